/*
 * Runs the demo main of each progress dialog, and of the glass pane, on the event thread, then
 * presses its Test button. Each test waits until the message shows and then until the dialog
 * closes itself. Afterwards it checks the end state left in the ProgressStatus singleton, which
 * all the tests share.
 */
package components;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.jdesktop.swingx.JXLabel;
import org.junit.jupiter.api.Test;

import support.Gui;

class ProgressDialogsTest extends Gui {

	/** Starts a demo, presses its Test button and returns the progress dialog it shows. */
	static JDialog startDemo(Consumer<String[]> main, Class<? extends JDialog> type) {
		// The demo window must exist before its Test button can be found and clicked.
		onEdt(() -> main.accept(new String[0]));
		onEdt(anyButton("Test")::doClick);
		return window(type);
	}

	static String message(JDialog dialog) {
		// The message is the first plain JLabel. JXLabel is skipped because in the progressive
		// dialog it serves as the bar.
		return get(() -> find(dialog.getContentPane(), JLabel.class, l -> !(l instanceof JXLabel)).getText());
	}

	@Test
	void infiniteProgressDialogClosesItselfWhenTheWorkIsComplete() {
		JDialog dialog = startDemo(InfiniteProgressDialog::main, InfiniteProgressDialog.class);
		waitUntil("the message", () -> "Loading... please wait".equals(message(dialog)));
		waitUntil("the dialog to close", () -> !dialog.isShowing());
		assertEquals("Got to timer", ProgressStatus.getInstance().getMessage());
	}

	@Test
	void progressiveProgressDialogGrowsItsBarToTheEnd() {
		JDialog dialog = startDemo(ProgressiveProgressDialog::main, ProgressiveProgressDialog.class);
		JXLabel bar = get(() -> find(dialog.getContentPane(), JXLabel.class, l -> true));
		// The regex asks for a nonzero leading digit, so "40 %" passes and "0 %" does not.
		waitUntil("the bar to grow", () -> bar.getWidth() > 0 && message(dialog).matches("[1-9]\\d* %"));
		waitUntil("the dialog to close", () -> !dialog.isShowing());
		// A percent of 1 means the value reached the maximum.
		assertEquals(1f, ProgressStatus.getInstance().getPercent());

		// A dialog with no parent still shows, and it closes only once the test sets complete.
		ProgressiveProgressDialog withoutParent = get(() -> ProgressiveProgressDialog.getInstance(null));
		onEdt(withoutParent::showDialog);
		assertTrue(get(withoutParent::isShowing));
		ProgressStatus.getInstance().setComplete(true);
		waitUntil("the dialog without a parent to close", () -> !withoutParent.isShowing());
	}

	@Test
	void glassPaneDemoShowsTheGlassPaneOverThePanelUntilComplete() {
		onEdt(() -> InfiniteProgressGlassPane.main(new String[0]));
		AbstractButton test = anyButton("Test");
		JFrame frame = (JFrame) get(test::getTopLevelAncestor);
		onEdt(test::doClick);
		Component glassPane = get(frame::getGlassPane);
		assertTrue(glassPane instanceof SpecialGlassPane);
		waitUntil("the message over the panel", () -> glassPane.isShowing() && "Loading... please wait".equals(find((SpecialGlassPane) glassPane, JLabel.class, l -> !(l instanceof JXLabel)).getText()));
		waitUntil("the glass pane to clear", () -> !glassPane.isShowing());
	}
}
