/*
 * Panel that records a line-wrap flag at construction, then calls an initialization step with no
 * body.
 */
package components;

import javax.swing.JPanel;

public class CustomBaseTextPane extends JPanel
{
  private boolean lineWrapTextPane;

  public CustomBaseTextPane(boolean lineWrapTextPane)
  {
    this.lineWrapTextPane = lineWrapTextPane;
    initialize();
  }

  private void initialize()
  {
  }
}
