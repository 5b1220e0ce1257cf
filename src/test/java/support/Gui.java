/*
 * Helpers for tests that run the program's Swing windows from the test thread. Steps that touch
 * components go through get, which runs them on the event thread and returns their result or
 * rethrows their failure. waitUntil repeats such a step every 50 ms for up to 20 s. The finders
 * walk the component tree depth first, and window, dialogWith and anyButton search all open
 * windows. openLog shows the usual order: clickLater on a button that opens a modal chooser, then
 * chooseFile to answer it, then a wait for the result to appear.
 */
package support;

import static org.junit.jupiter.api.Assertions.fail;

import gui.LogPanel;
import gui.MainFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import logic.Settings;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Drives the program's windows from a test thread: actions that open a modal dialog run later on
 * the event thread, and the test then finds the dialog and answers it as a user would.
 */
public class Gui {

	/**
	 * The folder whose saved list files clearSavedLists removes. File.delete just returns false
	 * when a file is absent, so no existence check is needed.
	 */
	public static final File HOME = new File(System.getProperty("user.home"), "lordevan");

	/** Each test starts with no saved lists, fast polling and the default display settings. */
	@BeforeEach
	public void clearSavedLists() {
		// The settings object is shared across the whole test run, so every value is set and saved
		// again before each test rather than left as an earlier test changed it.
		Settings settings = Settings.getInstance();
		settings.setTimerLength(100);
		settings.setBufferSize(100);
		settings.setIncludeTextWhenLoading(false);
		settings.setShowLastUpdatedDateTime(false);
		settings.setNumberOfRecentlyOpenedFilesToStore(5);
		settings.setAutomaticallyCheckForUpdates(false);
		settings.setDefaultFontSize(12);
		settings.setLogBackgroundColor(Color.WHITE.getRGB());
		settings.setLogForegroundColor(Color.BLACK.getRGB());
		settings.saveSettings();
		for (String name : new String[] {"favorites.xml", "filters.xml", "colorDisplays.xml", "recentlyOpenedFiles.xml", "batchFileItems.xml"}) {
			new File(HOME, name).delete();
		}
	}

	/**
	 * Disposing every window, not only the main frame, also clears dialogs that a failed test left
	 * open, so the next test's searches of showing windows do not find them.
	 */
	@AfterEach
	public void closeWindows() {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
		});
	}

	/**
	 * Returns only after the action has finished. Because it is built on get, it runs directly
	 * when already on the event thread.
	 */
	public static void onEdt(Runnable runnable) {
		get(() -> {
			runnable.run();
			return null;
		});
	}

	/**
	 * Called on the event thread, the callable runs inline, because invokeAndWait would throw
	 * there. A checked exception from the callable is wrapped in a RuntimeException. invokeAndWait
	 * reports that throw as an InvocationTargetException, which the outer catch wraps once more.
	 */
	public static <T> T get(Callable<T> callable) {
		// The result is produced on the event thread and read on the caller's thread, so it passes
		// through this holder.
		AtomicReference<T> result = new AtomicReference<>();
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				return callable.call();
			}
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(callable.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return result.get();
	}

	/** For a click that opens a modal dialog and so returns only when the dialog closes. */
	public static void later(Runnable runnable) {
		// invokeLater returns at once, so the test thread stays free to find and answer the dialog
		// while the event thread is blocked inside it.
		SwingUtilities.invokeLater(runnable);
	}

	/**
	 * The condition is checked before the time, and the test fails only after a failed check made
	 * past the 20 s deadline.
	 */
	public static void waitUntil(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!get(condition)) {
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + what);
			}
			pause(50);
		}
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only descendants of root are searched, not root itself. Matches come back depth first, so a
	 * container comes before the components inside it. The predicate only ever sees components
	 * already cast to the requested type.
	 */
	public static <T extends Component> List<T> findAll(Container root, Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && test.test(type.cast(child))) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(findAll((Container) child, type, test));
			}
		}
		return found;
	}

	/**
	 * With several matches, it takes the first in findAll's depth-first order.
	 */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		List<T> found = findAll(root, type, test);
		if (found.isEmpty()) {
			fail("No " + type.getSimpleName() + " found");
		}
		return found.get(0);
	}

	/** A button by its text or its tooltip. */
	public static AbstractButton button(Container root, String label) {
		return find(root, AbstractButton.class, b -> label.equals(b.getText()) || label.equals(b.getToolTipText()));
	}

	/** A button that shows only one of the icon files, by the file's name. */
	public static AbstractButton iconButton(Container root, String iconName) {
		// String.valueOf turns a missing description into the text null instead of throwing. A
		// description ending in open.png therefore matches iconName open.png.
		return get(() -> find(root, AbstractButton.class, b -> b.getIcon() instanceof ImageIcon && String.valueOf(((ImageIcon) b.getIcon()).getDescription()).endsWith(iconName)));
	}

	/** A button in any showing window, popups included. */
	public static AbstractButton anyButton(String label) {
		// The holder keeps its button across polls. Each match overwrites it, so when several
		// showing buttons share the label, the last one found wins.
		AtomicReference<AbstractButton> button = new AtomicReference<>();
		waitUntil("a button " + label, () -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					findAll(window, AbstractButton.class, b -> b.isShowing() && (label.equals(b.getText()) || label.equals(b.getToolTipText()))).forEach(button::set);
				}
			}
			return button.get() != null;
		});
		return button.get();
	}

	/** Waits for a showing window of the given type. */
	public static <T extends Window> T window(Class<T> type) {
		// When several showing windows have the type, the last in getWindows order is returned.
		AtomicReference<T> found = new AtomicReference<>();
		waitUntil("a " + type.getSimpleName(), () -> {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					found.set(type.cast(window));
				}
			}
			return found.get() != null;
		});
		return found.get();
	}

	public static void click(Container root, String label) {
		AbstractButton button = get(() -> button(root, label));
		// onEdt waits for the click's handlers to finish. A click that opens a modal dialog needs
		// clickLater instead, or the test thread would block until the dialog closed.
		onEdt(button::doClick);
	}

	public static void clickLater(Container root, String label) {
		AbstractButton button = get(() -> button(root, label));
		later(button::doClick);
	}

	/** Waits for a showing dialog that holds a component of the given type. */
	public static JDialog dialogWith(Class<? extends Component> type) {
		AtomicReference<JDialog> dialog = new AtomicReference<>();
		waitUntil("a dialog with a " + type.getSimpleName(), () -> {
			for (Window window : Window.getWindows()) {
				// The first test covers a content pane that is itself of the type, which findAll
				// alone misses because it skips the root.
				if (window instanceof JDialog && window.isShowing() && (type.isInstance(((JDialog) window).getContentPane()) || !findAll(((JDialog) window).getContentPane(), type, c -> true).isEmpty())) {
					dialog.set((JDialog) window);
				}
			}
			return dialog.get() != null;
		});
		return dialog.get();
	}

	public static JOptionPane optionPane() {
		JDialog dialog = dialogWith(JOptionPane.class);
		return get(() -> find(dialog.getContentPane(), JOptionPane.class, p -> true));
	}

	/** Answers the showing message, confirm or input dialog and returns its message. */
	public static String answer(Object value, String inputText) {
		// A JOptionPane dialog closes when its value property changes, so the input text is set
		// first, where the dialog can read it on closing.
		JOptionPane pane = optionPane();
		return get(() -> {
			if (inputText != null) {
				pane.setInputValue(inputText);
			}
			pane.setValue(value);
			return String.valueOf(pane.getMessage());
		});
	}

	public static String answerMessage() {
		return answer(JOptionPane.OK_OPTION, null);
	}

	public static void chooseFile(File file) {
		JDialog dialog = dialogWith(JFileChooser.class);
		onEdt(() -> {
			JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class, c -> true);
			// approveSelection ends the chooser with the approve result, as its approve button
			// would.
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	public static void type(JDialog dialog, String text) {
		// Fills the first text field in depth-first order.
		onEdt(() -> find(dialog.getContentPane(), JTextField.class, f -> true).setText(text));
	}

	public static JFrame openMainFrame() {
		return get(() -> {
			MainFrame frame = new MainFrame();
			// Replaces whatever close action the frame set, so closing it disposes the window.
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			frame.setVisible(true);
			return frame;
		});
	}

	public static JTabbedPane tabs(JFrame frame) {
		return get(() -> find(frame.getContentPane(), JTabbedPane.class, t -> true));
	}

	/** Opens the file with the main window's Open button and returns its tab. */
	public static LogPanel openLog(JFrame frame, File file) {
		clickLater(frame.getContentPane(), "Open");
		chooseFile(file);
		// The chooser closes before the tab exists, so this polls until the selected tab is a
		// LogPanel whose stored path equals the file's path.
		waitUntil("the tab of " + file, () -> tabs(frame).getSelectedComponent() instanceof LogPanel && ((LogPanel) tabs(frame).getSelectedComponent()).getFilePath().equals(file.getPath()));
		return (LogPanel) get(() -> tabs(frame).getSelectedComponent());
	}

	public static JTextPane textPane(JComponent logPanel) {
		return get(() -> find(logPanel, JTextPane.class, p -> true));
	}

	public static String text(JComponent logPanel) {
		JTextPane pane = textPane(logPanel);
		return get(pane::getText);
	}

	public static void waitForText(JComponent logPanel, String text) {
		JTextPane pane = textPane(logPanel);
		// The text is read inside the condition, which runs on the event thread. A partial match
		// is enough.
		waitUntil("\"" + text + "\" in the tab", () -> pane.getText().contains(text));
	}
}
