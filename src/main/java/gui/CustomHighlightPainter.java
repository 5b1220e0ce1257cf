package gui;

import java.awt.Color;

import javax.swing.text.DefaultHighlighter;

/**
 * Highlight painter of a color display hit. Its own type tells these highlights from markers and
 * find matches, and getColor gives the color of the hit's side bar tick.
 */
public class CustomHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter
{
    /**
     * This color fills the highlight and is what getColor returns.
     */
    public CustomHighlightPainter(Color color)
    {
        super(color);
    }
}
