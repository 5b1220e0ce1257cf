/*
 * Opens a standalone window for trying regular expressions: a text field holds the text, the left
 * pane holds the pattern, and the right pane shows the text. The button copies the field into the
 * right pane and calls colorCheck. colorCheck clears earlier marks in the left pane. When the
 * whole text matches the pattern, it marks in green each place where the text appears literally
 * inside the pattern string. The nested RegExTesterMain class is the entry point.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.PatternSyntaxException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import net.miginfocom.swing.MigLayout;

public class RegExTester {
    private JTextField textToCheckField;
    private JTextPane leftPane;
    private JTextPane rightPane;
    private JPanel mainPanel;

    public RegExTester() {
        setupGUI();
    }

    private void setupGUI() {
        JFrame frame = new JFrame();
        // Closing this window exits the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLayout(new BorderLayout());
        frame.setSize(600, 200);
        frame.setLocationRelativeTo(null);
        // MigLayout wraps after two cells. The field and the button span both columns, and the
        // middle row, holding the two panes side by side, takes the extra height.
        mainPanel = new JPanel(new MigLayout("wrap 2", "fill, grow", "[][fill, grow][]"));
        textToCheckField = new JTextField("Text to check goes here");
        leftPane = new JTextPane();
        leftPane.setText("Regex goes here");
        rightPane = new JTextPane();
        rightPane.setText("Result appears here");
        JButton button = new JButton("Test it");
        mainPanel.add(textToCheckField, "span 2");
        mainPanel.add(leftPane);
        mainPanel.add(rightPane);
        mainPanel.add(button, "span 2");
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String textToCheck = textToCheckField.getText();
                rightPane.setText(textToCheck);
                colorCheck();
            }
        });
        frame.add(mainPanel);
        frame.setVisible(true);
    }

    private void colorCheck() {
        // startIndex stays 0, so offsets found in the pattern string equal offsets in the left
        // pane's document.
        int startIndex = 0;
        String regex = null;
        StyledDocument doc = leftPane.getStyledDocument();
        MutableAttributeSet keyWord = new SimpleAttributeSet();
        StyleConstants.setBackground(keyWord, Color.GREEN);
        // Marks of an earlier test are removed first, so the pattern shows only this test's.
        doc.setCharacterAttributes(0, doc.getLength(), new SimpleAttributeSet(), true);
        try {
            // Reads the entire left document. A BadLocationException from this call is caught
            // below.
            regex = leftPane.getText(startIndex, leftPane.getDocument().getLength());
            String theText = textToCheckField.getText();
            // String.matches needs the entire text to match, not a substring. An empty text has no
            // occurrence to mark.
            if (theText.matches(regex) && !theText.isEmpty()) {
                // Scans the pattern string for literal copies of the text. With the pattern
                // abc|abc and the text abc, the text matches; the first hit at 0 marks offsets 0
                // to 3 and moves tmpIndex to 3. The next hit at 4 marks 4 to 7, and tmpIndex 7
                // then reaches the pattern length, which ends the loop.
                int tmpIndex = 0;
                while (tmpIndex < regex.length()) {
                    if (regex.indexOf(theText, tmpIndex) != -1) {
                        int idx = regex.indexOf(theText, tmpIndex) + startIndex;
                        doc.setCharacterAttributes(idx, theText.length(), keyWord, false);
                        rightPane.getHighlighter().addHighlight(idx, idx, new CustomHighlightPainter(Color.GREEN));
                        tmpIndex = regex.indexOf(theText, tmpIndex) + theText.length();
                    } else {
                        // When no further copy exists, jumping to the end stops the loop.
                        tmpIndex = regex.length();
                    }
                }
                mainPanel.repaint();
            }
        } catch (BadLocationException | PatternSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Declared static, so main can be launched as gui.RegExTester$RegExTesterMain without an outer
     * instance.
     */
    public static class RegExTesterMain {
        public static void main(String[] args) {
            new RegExTester();
        }
    }
}
