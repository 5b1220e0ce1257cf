/*
 * Starts the regex tester window, types a text and a pattern, and presses Test it. Each run checks
 * the text shown in the result pane, its highlights, and the background colours in the pattern
 * pane.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Window;

import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.Highlighter;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.Test;

import support.Gui;

class RegExTesterTest extends Gui {

	@Test
	void testItShowsTheTextAndMarksItWhereThePatternMatchesTheWholeText() {
		onEdt(() -> RegExTester.RegExTesterMain.main(new String[0]));
		// The window is taken from the Test it button's top-level ancestor.
		Window window = anyButton("Test it").getTopLevelAncestor() instanceof Window w ? w : null;
		JTextPane pattern = get(() -> findAll(window, JTextPane.class, p -> true).get(0));
		JTextPane result = get(() -> findAll(window, JTextPane.class, p -> true).get(1));
		onEdt(() -> {
			find(window, JTextField.class, f -> true).setText("error 42");
			// "error \d+|" is ten characters, so offset 10 is where the second alternative starts.
			// The mark and the green background fall there and not on the first alternative.
			pattern.setText("error \\d+|error 42");
		});
		click(window, "Test it");
		assertEquals("error 42", get(result::getText));
		Highlighter.Highlight[] marks = get(result.getHighlighter()::getHighlights);
		assertEquals(1, marks.length);
		assertEquals(10, marks[0].getStartOffset());
		assertEquals(Color.GREEN, get(() -> StyleConstants.getBackground(pattern.getStyledDocument().getCharacterElement(10).getAttributes())));
		assertNotEquals(Color.GREEN, get(() -> StyleConstants.getBackground(pattern.getStyledDocument().getCharacterElement(0).getAttributes())));

		// With "warning", offset 10 must lose its green background and one highlight must remain.
		onEdt(() -> find(window, JTextField.class, f -> true).setText("warning"));
		click(window, "Test it");
		assertEquals("warning", get(result::getText));
		assertEquals(1, get(result.getHighlighter()::getHighlights).length);
		assertNotEquals(Color.GREEN, get(() -> StyleConstants.getBackground(pattern.getStyledDocument().getCharacterElement(10).getAttributes())));

		// Test it on an unbalanced pattern must not stop the later runs. Empty text with a* must
		// still give an empty result.
		onEdt(() -> pattern.setText("error ("));
		click(window, "Test it");
		onEdt(() -> {
			find(window, JTextField.class, f -> true).setText("");
			pattern.setText("a*");
		});
		click(window, "Test it");
		assertEquals("", get(result::getText));
	}
}
