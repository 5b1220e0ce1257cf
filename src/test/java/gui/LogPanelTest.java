/*
 * Runs LogPanel end to end inside the main frame. Each test writes a temporary log, opens it as a
 * tab, appends text, and waits for the tab's text or state to change. Settings is a singleton, so
 * values a test sets can carry over to later tests; the open program path is reset in a finally
 * block. Saved lists are checked by reading their files under HOME. Small helpers send synthetic
 * mouse, wheel and key events and split highlights by painter type.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import components.InfiniteProgressDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.Highlighter;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import lordeVan.Filter;
import lordeVan.Filters;

import logic.Settings;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import support.Gui;

class LogPanelTest extends Gui {

	/**
	 * JUnit gives each test a fresh folder, so the log files of different tests never meet.
	 */
	@TempDir
	File folder;
	File log;
	JFrame frame;

	@BeforeEach
	void openMainWindow() throws IOException {
		log = new File(folder, "app.log");
		// These lines exist before opening, so the tests can check that old content is left out
		// unless text is included when loading.
		Files.writeString(log.toPath(), "old one\nold two\n");
		frame = openMainFrame();
	}

	static void append(File file, String text) throws IOException {
		Files.writeString(file.toPath(), text, StandardOpenOption.APPEND);
	}

	/**
	 * Reads the panel's private field "in" by reflection and returns it as a Reader.
	 */
	static Reader reader(LogPanel panel) throws ReflectiveOperationException {
		Field in = LogPanel.class.getDeclaredField("in");
		in.setAccessible(true);
		return (Reader) in.get(panel);
	}

	@Test
	void tailShowsAppendedLinesWithoutBlankOnesAndFollowsATruncatedFile() throws Exception {
		LogPanel panel = openLog(frame, log);
		// A new tab shows only the started-tailing line, not the file's old lines.
		waitForText(panel, "~~~ Started tailing file:");
		assertFalse(text(panel).contains("old one"));

		append(log, "new one\n\nnew two\n");
		waitForText(panel, "new two");
		// The empty line between the two appended lines is dropped.
		assertTrue(text(panel).endsWith("\nnew one\nnew two\n"));

		Reader before = reader(panel);
		// Truncating to empty clears the tab. The pause keeps the truncation and the new text
		// apart, so the panel sees them separately.
		Files.writeString(log.toPath(), "");
		waitUntil("the tab to clear", () -> !text(panel).contains("new one"));
		pause(300);
		append(log, "after truncation\n");
		waitForText(panel, "after truncation");
		// ready() throwing shows that the reader held before the truncation was closed.
		assertThrows(IOException.class, before::ready);

		// Deleting the file blanks the tab. Once the file is created again, tailing picks up the
		// new lines.
		assertTrue(log.delete());
		waitUntil("the tab to blank", () -> text(panel).isEmpty());
		pause(300);
		Files.writeString(log.toPath(), "");
		pause(300);
		append(log, "after re-creation\n");
		waitForText(panel, "after re-creation");
	}

	@Test
	void bufferSizeKeepsTheLastLinesAndIncludeTextShowsTheEndOfTheFile() throws IOException {
		// Worked example: the tab first shows "old two", then the 12 appended lines make 13.
		// Keeping the last 10 leaves a3 to a12.
		Settings.getInstance().setBufferSize(10);
		Settings.getInstance().setIncludeTextWhenLoading(true);
		Settings.getInstance().setShowLastUpdatedDateTime(true);
		LogPanel panel = openLog(frame, log);
		waitForText(panel, "old two");
		assertFalse(text(panel).contains("old one"));

		append(log, "a1\na2\na3\na4\na5\na6\na7\na8\na9\na10\na11\na12\n");
		waitUntil("trimming to 10 lines", () -> text(panel).equals("a3\na4\na5\na6\na7\na8\na9\na10\na11\na12\n"));
		// The last updated label must show a time like hh:mm:ss.
		waitUntil("the last updated time", () -> !findAll(panel, JLabel.class, l -> l.isVisible() && l.getText().matches(".*\\d\\d:\\d\\d:\\d\\d.*")).isEmpty());
	}

	@Test
	void pauseStopsReadingUntilUnpausedAndScrollingUpHoldsTheView() throws IOException {
		LogPanel panel = openLog(frame, log);
		JTextPane pane = textPane(panel);
		click(panel, "Pause");
		// Pausing tints the text pane with this color.
		assertEquals(new Color(0xF9DBDE), get(pane::getBackground));
		append(log, "while paused\n");
		pause(500);
		assertFalse(text(panel).contains("while paused"));

		click(panel, "Unpause");
		waitForText(panel, "while paused");
		// After unpausing, the button's text goes back to Pause.
		assertEquals("Pause", get(() -> button(panel, "Pause").getText()));

		// Eighty lines are enough to make the view scroll.
		append(log, "line\n".repeat(80) + "last\n");
		waitForText(panel, "last");
		JScrollBar bar = get(() -> find(panel, JScrollPane.class, p -> true).getVerticalScrollBar());
		waitUntil("the view to follow the end", () -> bar.getValue() > 0);
		// One wheel notch up moves off the bottom, and the view must then stay put while new lines
		// arrive.
		wheel(pane, 0, -1);
		int held = get(bar::getValue);
		append(log, "held\n");
		waitForText(panel, "held");
		pause(300);
		assertEquals(held, get(bar::getValue));
		// The value is set to the maximum and read back on the event thread, which returns the
		// clamped bottom value.
		int bottom = get(() -> {
			bar.setValue(bar.getMaximum());
			return bar.getValue();
		});
		append(log, "followed\n");
		waitUntil("the view to follow again", () -> bar.getValue() > bottom);
	}

	static void wheel(JComponent component, int modifiers, int rotation) {
		// The event is at (5, 5) with unit scrolling by 1; a negative rotation scrolls up.
		onEdt(() -> component.dispatchEvent(new MouseWheelEvent(component, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), modifiers, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, rotation)));
	}

	static void press(JComponent component, int x, int y, int modifiers, int button, boolean popupTrigger) {
		// A single click. popupTrigger decides whether the press should open the context menu.
		onEdt(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), modifiers, x, y, 1, popupTrigger, button)));
	}

	static void key(JComponent component, int keyCode, int modifiers) {
		// Sent through later, like the clicks that open dialogs, since Ctrl+F opens one.
		later(() -> component.dispatchEvent(new KeyEvent(component, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED)));
	}

	static List<Highlighter.Highlight> highlights(JTextPane pane, boolean colorDisplayHits) {
		// True selects color display hits, which use CustomHighlightPainter. False selects markers
		// and find matches.
		return get(() -> Arrays.stream(pane.getHighlighter().getHighlights()).filter(h -> h.getPainter() instanceof CustomHighlightPainter == colorDisplayHits).collect(Collectors.toList()));
	}

	static String saved(String name) throws IOException {
		return Files.readString(new File(HOME, name).toPath());
	}

	JTable table(JDialog dialog) {
		return get(() -> find(dialog.getContentPane(), JTable.class, t -> true));
	}

	/** Adds a row with the dialog's new-row button and the text asked for, and ticks it. */
	JTable addTickedRow(JDialog dialog, String text) {
		// Sent through later because the button opens an input dialog, which answer fills in on
		// the next line.
		later(iconButton(dialog, "NewRow.gif")::doClick);
		answer(JOptionPane.OK_OPTION, text);
		JTable table = table(dialog);
		waitUntil("the new row", () -> table.getRowCount() > 0);
		// Column 0 is the use tick in each dialog's table.
		onEdt(() -> table.setValueAt(true, table.getRowCount() - 1, 0));
		return table;
	}

	@Test
	void filterAddedTickedAndConfirmedShowsOnlyTheLinesThatPass() throws IOException {
		LogPanel panel = openLog(frame, log);
		clickLater(panel, "Filter setup");
		JDialog dialog = dialogWith(FilterDialog.class);
		addTickedRow(dialog, "ERROR");
		click(dialog, "Ok");
		// Pressing Ok saves the list to filters.xml.
		assertTrue(saved("filters.xml").contains("<filterText>ERROR</filterText>"));

		append(log, "x ERROR\ny fine\nz error\n");
		waitForText(panel, "z error");
		// "x ERROR" and "z error" both pass, so a new filter ignores case; "y fine" is hidden.
		assertFalse(text(panel).contains("y fine"));
	}

	@Test
	void excludingAndCaseSensitiveFiltersApplyTogether() throws IOException {
		Filter include = new Filter();
		include.setIncludeExcludeOption("including");
		include.setFilterText("app");
		Filter exclude = new Filter();
		exclude.setIncludeExcludeOption("excluding");
		exclude.setFilterText("DEBUG");
		exclude.setCaseSensitive(true);
		// The filters are saved before opening, so the dialog lists them as rows 0 and 1.
		new Filters(new ArrayList<>(List.of(include, exclude))).saveFilters();
		LogPanel panel = openLog(frame, log);
		clickLater(panel, "Filter setup");
		JDialog dialog = dialogWith(FilterDialog.class);
		JTable table = table(dialog);
		onEdt(() -> {
			table.setValueAt(true, 0, 0);
			table.setValueAt(true, 1, 0);
		});
		click(dialog, "Ok");

		append(log, "APP DEBUG one\nother two\napp debug three\nApp four\n");
		waitForText(panel, "App four");
		// Worked example: "APP DEBUG one" contains DEBUG and is excluded, and "other two" lacks
		// "app". "app debug three" passes because the exclude is case sensitive, and "App four"
		// passes because the include is not.
		assertTrue(text(panel).endsWith("\napp debug three\nApp four\n"));
	}

	@Test
	void wordColorStylesTheTextMarksTheSideBarAndPlaysTheSound() throws Exception {
		File home = new File(System.getenv("HOME"));
		File played = new File(home, "played.raw");
		played.delete();
		// This ALSA setting writes sound output to played.raw, so a non-empty file proves the
		// alert played.
		Files.writeString(new File(home, ".asoundrc").toPath(), "pcm.!default { type file slave.pcm \"null\" file \"" + played + "\" format \"raw\" }\n");
		File sound = new File(folder, "alert.mp3");
		Files.copy(getClass().getResourceAsStream("/alert.mp3"), sound.toPath());
		LogPanel panel = openLog(frame, log);
		clickLater(panel, "Word color setup");
		JDialog dialog = dialogWith(ColorDisplaysDialog.class);
		JTable table = addTickedRow(dialog, "WARN");
		onEdt(() -> {
			// Columns 4 and 7 are show in side bar and alert sound, in the order of
			// ColorDisplaysTableModel.
			table.setValueAt(true, 0, 4);
			table.setValueAt(sound.getPath(), 0, 7);
		});
		click(dialog, "Ok");
		assertTrue(saved("colorDisplays.xml").contains("<text>WARN</text>"));

		append(log, "disk WARN now\n");
		waitForText(panel, "disk WARN now");
		JTextPane pane = textPane(panel);
		waitUntil("the styled word", () -> {
			StyledDocument doc = pane.getStyledDocument();
			AttributeSet style = doc.getCharacterElement(doc.getText(0, doc.getLength()).indexOf("WARN")).getAttributes();
			// The assertion expects a new row's default style and color to give bold blue text.
			return StyleConstants.isBold(style) && Color.blue.equals(StyleConstants.getForeground(style));
		});
		assertEquals(Color.blue, ((CustomHighlightPainter) highlights(pane, true).get(0).getPainter()).getColor());
		click(panel, "Remove all markers");
		// Remove all markers leaves the color display hit in place.
		assertEquals(1, highlights(pane, true).size());
		waitUntil("the alert sound", () -> played.length() > 0);
	}

	@Test
	void batchItemRunsInItsFolderWithItsParametersAndIsKeptWithTheFavorite() throws Exception {
		File script = new File(folder, "run.sh");
		// The script echoes its first argument and its working directory, proving both the
		// parameters and the folder it runs in.
		Files.writeString(script.toPath(), "#!/bin/sh\necho \"ran $1 in $(pwd)\"\n");
		script.setExecutable(true);
		LogPanel panel = openLog(frame, log);
		clickLater(panel, "Add to favorites");
		// Dismisses the confirmation message after adding to favorites.
		answerMessage();

		clickLater(panel, "Batch/executable");
		later(anyButton("+")::doClick);
		chooseFile(script);
		JDialog properties = dialogWith(BatchFilePropertiesDialog.class);
		onEdt(() -> {
			// The first field is the menu name and the second the parameters.
			List<JTextField> fields = findAll(properties.getContentPane(), JTextField.class, f -> true);
			fields.get(0).setText("Run it");
			fields.get(1).setText("hello");
		});
		click(properties, "Ok");
		waitUntil("the favorite's batch item", () -> saved("favorites.xml").contains("<parameters>hello</parameters>"));

		PrintStream standardOut = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// The batch output is caught by swapping System.out, which is restored in finally.
		System.setOut(new PrintStream(output, true));
		try {
			clickLater(panel, "Batch/executable");
			later(anyButton("Run it")::doClick);
			// The canonical path is used because pwd prints the resolved directory.
			waitUntil("the batch output", () -> output.toString().contains(">ran hello in " + folder.getCanonicalPath()));
		} finally {
			System.setOut(standardOut);
		}

		clickLater(panel, "Batch/executable");
		// The "x" button removes the item, and it disappears from the saved favorite.
		later(anyButton("x")::doClick);
		waitUntil("the removal", () -> !saved("favorites.xml").contains("run.sh"));
	}

	@Test
	void fileSettingsApplyToTheTabAndAreSavedIntoItsFavorite() throws IOException {
		LogPanel panel = openLog(frame, log);
		clickLater(panel, "Add to favorites");
		answerMessage();
		clickLater(panel, "File settings");
		JDialog dialog = dialogWith(SettingsDialog.class);
		List<ColorChooserLabel> colors = get(() -> findAll(dialog.getContentPane(), ColorChooserLabel.class, l -> true));
		// The file settings dialog starts with a white background and a black foreground.
		assertEquals(List.of(Color.WHITE, Color.BLACK), get(() -> List.of(colors.get(0).getBackground(), colors.get(1).getBackground())));
		// The only text field here is the buffer size, as the saved value of 2 shows.
		onEdt(() -> find(dialog.getContentPane(), JTextField.class, f -> true).setText("2"));
		click(dialog, "Ok");
		waitUntil("the favorite's file settings", () -> saved("favorites.xml").contains("<bufferSize>2</bufferSize>"));

		append(log, "b1\nb2\nb3\nb4\n");
		// With a buffer of 2 lines, b1 to b4 leave only b3 and b4.
		waitUntil("trimming to 2 lines", () -> text(panel).equals("b3\nb4\n"));
	}

	@Test
	void aSecondAddToFavoritesOfTheSameFileIsRefusedAndOnlyTheTickedEntriesAreKept() throws IOException {
		LogPanel panel = openLog(frame, log);
		clickLater(panel, "Word color setup");
		JDialog colors = dialogWith(ColorDisplaysDialog.class);
		addTickedRow(colors, "WARN");
		JTable colorTable = addTickedRow(colors, "INFO");
		// The second row is unticked, so only WARN, and later ERROR, should reach the favorite.
		onEdt(() -> colorTable.setValueAt(false, 1, 0));
		click(colors, "Ok");
		clickLater(panel, "Filter setup");
		JDialog filters = dialogWith(FilterDialog.class);
		addTickedRow(filters, "ERROR");
		JTable filterTable = addTickedRow(filters, "DEBUG");
		onEdt(() -> filterTable.setValueAt(false, 1, 0));
		click(filters, "Ok");
		clickLater(panel, "Add to favorites");
		assertEquals("File added to favorites", answerMessage());
		clickLater(panel, "Add to favorites");
		// A second add of the same path is refused, and the saved favorite stays as it was.
		assertEquals("This file already exists in your list of favorites", answerMessage());
		String favorites = saved("favorites.xml");
		assertTrue(favorites.contains(log.getPath()) && favorites.contains("WARN") && favorites.contains("ERROR"));
		assertFalse(favorites.contains("INFO") || favorites.contains("DEBUG"));
	}

	@Test
	void ctrlClickTogglesAMarkerThatTheSideBarShowsAndScrollsTo() throws IOException {
		LogPanel panel = openLog(frame, log);
		StringBuilder lines = new StringBuilder();
		for (int i = 1; i <= 200; i++) {
			lines.append("line ").append(i).append('\n');
		}
		append(log, lines.toString());
		waitForText(panel, "line 200");
		JTextPane pane = textPane(panel);
		// A Ctrl-press on the first line toggles a marker: on, then off, then on again.
		press(pane, 5, 5, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, false);
		assertEquals(1, highlights(pane, false).size());
		press(pane, 5, 5, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, false);
		assertEquals(0, highlights(pane, false).size());
		press(pane, 5, 5, InputEvent.CTRL_DOWN_MASK, MouseEvent.BUTTON1, false);

		// The side bar is the panel with the hand cursor.
		JPanel sideBar = get(() -> find(panel, JPanel.class, p -> p.getCursor().getType() == Cursor.HAND_CURSOR));
		BufferedImage image = get(() -> {
			BufferedImage painted = new BufferedImage(sideBar.getWidth(), sideBar.getHeight(), BufferedImage.TYPE_INT_RGB);
			sideBar.paint(painted.getGraphics());
			return painted;
		});
		// The marker on the first line paints a black tick at the top of the side bar.
		assertEquals(Color.black.getRGB(), image.getRGB(0, 0));
		JScrollBar scrollBar = get(() -> find(panel, JScrollPane.class, p -> true).getVerticalScrollBar());
		// After 200 lines the view sits at the bottom. A press at the top of the side bar must
		// scroll back to 0.
		waitUntil("the view at the bottom", () -> scrollBar.getValue() > 0);
		press(sideBar, 0, 0, 0, MouseEvent.BUTTON1, false);
		assertEquals(0, get(scrollBar::getValue));

		click(panel, "Remove all markers");
		assertEquals(0, highlights(pane, false).size());
	}

	@Test
	void findHighlightsEachMatchAndSaysWhenItIsFinished() throws IOException {
		LogPanel panel = openLog(frame, log);
		append(log, "alpha beta\ngamma Beta\n");
		waitForText(panel, "gamma Beta");
		JTextPane pane = textPane(panel);
		String content = get(() -> pane.getDocument().getText(0, pane.getDocument().getLength()));
		int first = content.indexOf("beta");
		int second = content.indexOf("Beta");
		onEdt(() -> pane.dispatchEvent(new KeyEvent(pane, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));

		key(pane, KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK);
		FindDialog find = window(FindDialog.class);
		onEdt(() -> find(find.getContentPane(), JTextField.class, f -> true).setText("BETA"));
		click(find, "Ok");
		// Finding "BETA" ignores case, so the first match is the lower-case "beta".
		waitUntil("the first match", () -> highlights(pane, false).size() == 1 && highlights(pane, false).get(0).getStartOffset() == first);
		key(pane, KeyEvent.VK_F3, 0);
		waitUntil("the next match", () -> highlights(pane, false).get(0).getStartOffset() == second);
		key(pane, KeyEvent.VK_F3, InputEvent.SHIFT_DOWN_MASK);
		waitUntil("the previous match", () -> highlights(pane, false).get(0).getStartOffset() == first);
		// The first F3 goes to the second match. The next finds nothing more and reports that the
		// search is finished.
		key(pane, KeyEvent.VK_F3, 0);
		key(pane, KeyEvent.VK_F3, 0);
		assertEquals("Finished searching for BETA", answerMessage());
		key(pane, KeyEvent.VK_ESCAPE, 0);
		waitUntil("the match to clear", () -> highlights(pane, false).isEmpty());

		clickLater(panel, "Search File");
		FindDialog cancelled = window(FindDialog.class);
		// Cancelling the find dialog, or closing its window, must leave no highlight. The pause
		// gives a late highlight time to show up.
		click(cancelled, "Cancel");
		assertTrue(highlights(pane, false).isEmpty());
		clickLater(panel, "Search File");
		FindDialog closed = window(FindDialog.class);
		onEdt(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		waitUntil("the find dialog to close", () -> !closed.isShowing());
		pause(300);
		assertTrue(highlights(pane, false).isEmpty());
	}

	/** A printer that Java lists but cannot print to, as when CUPS has a printer and lpr is missing. */
	static class UnreachablePrinterLookup extends PrintServiceLookup {
		/**
		 * The proxy printer is named "unreachable", is equal only to itself and accepts every
		 * flavor. It answers false to other boolean questions and null to the rest.
		 */
		final PrintService printer = (PrintService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PrintService.class}, (proxy, method, args) -> switch (method.getName()) {
			case "getName", "toString" -> "unreachable";
			case "equals" -> proxy == args[0];
			case "hashCode" -> 1;
			case "getAttributes" -> new HashPrintServiceAttributeSet();
			case "getSupportedAttributeCategories" -> new Class<?>[0];
			case "isDocFlavorSupported" -> true;
			default -> method.getReturnType() == boolean.class ? false : null;
		});

		@Override
		public PrintService[] getPrintServices(DocFlavor flavor, javax.print.attribute.AttributeSet attributes) {
			return new PrintService[] {printer};
		}

		@Override
		public PrintService[] getPrintServices() {
			return new PrintService[] {printer};
		}

		@Override
		public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, javax.print.attribute.AttributeSet attributes) {
			return new MultiDocPrintService[0];
		}

		@Override
		public PrintService getDefaultPrintService() {
			return printer;
		}
	}

	@Test
	void printAsksFirstWhileTheProgressDialogIsShownAndAFailedPrintUnpauses() throws IOException {
		LogPanel panel = openLog(frame, log);
		JTextPane pane = textPane(panel);
		onEdt(() -> pane.select(0, 3));
		clickLater(panel, "Print data");
		InfiniteProgressDialog progress = window(InfiniteProgressDialog.class);
		// With text selected, the question is about the selected text. Answering no closes the
		// progress dialog, and the panel is unpaused again.
		assertEquals("Are you sure you want to send the selected text to the printer?", answer(JOptionPane.NO_OPTION, null));
		waitUntil("the progress dialog to close", () -> !progress.isShowing());
		assertEquals("Pause", get(() -> button(panel, "Pause").getText()));

		// Registering the lookup makes the print dialog list the proxy printer.
		PrintServiceLookup.registerServiceProvider(new UnreachablePrinterLookup());
		// An empty selection makes the question cover all the text in the window.
		onEdt(() -> pane.select(0, 0));
		clickLater(panel, "Print data");
		InfiniteProgressDialog failing = window(InfiniteProgressDialog.class);
		assertTrue(answer(JOptionPane.YES_OPTION, null).startsWith("Are you sure you want to send the text in the window to the printer?"));
		JDialog printDialog = dialogWith(JComboBox.class);
		onEdt(() -> find(printDialog.getContentPane(), JComboBox.class, c -> true).setSelectedItem("unreachable"));
		later(button(printDialog, "Print")::doClick);
		JDialog error = dialogWith(ErrorPanel.class);
		assertEquals("Problem printing text from text area", get(() -> find(error.getContentPane(), ErrorPanel.class, p -> true).getErrorDescription()));
		click(error, "Ok");
		waitUntil("the progress dialog to close", () -> !failing.isShowing());
		assertEquals("Pause", get(() -> button(panel, "Pause").getText()));
	}

	@Test
	void openFileRunsTheProgramFromSettingsOnlyWhenItIsAnExistingExecutable() throws IOException {
		LogPanel panel = openLog(frame, log);
		Settings settings = Settings.getInstance();
		File program = new File(folder, "viewer.sh");
		File opened = new File(folder, "opened.txt");
		try {
			// Four cases are tried in turn: an empty path, a missing file, a file that is not
			// executable, and an executable. Each of the first three gets its own message.
			settings.setOpenLogPath("");
			clickLater(panel, "Open file");
			assertTrue(answerMessage().startsWith("You must specify a program to use to open the log file."));
			settings.setOpenLogPath(program.getPath());
			clickLater(panel, "Open file");
			assertTrue(answerMessage().startsWith("The path for opening log files does not exist."));
			// The script writes its first argument to opened.txt, which shows the panel passes the
			// log path.
			Files.writeString(program.toPath(), "#!/bin/sh\necho \"$1\" > " + opened + "\n");
			clickLater(panel, "Open file");
			assertTrue(answerMessage().startsWith("The path for opening log files does not point to an executable."));
			program.setExecutable(true);
			click(panel, "Open file");
			waitUntil("the program to open the log", () -> opened.exists() && Files.readString(opened.toPath()).equals(log.getPath() + "\n"));
		} finally {
			settings.setOpenLogPath("");
		}
	}

	@Test
	void fileInfoCopyCtrlWheelAndClear() throws Exception {
		Files.writeString(log.toPath(), "x".repeat(2100));
		LogPanel panel = openLog(frame, log);
		clickLater(panel, "File info");
		// Here 2100 bytes are shown as 2 KB.
		assertEquals("File name: app.log\nFile path: " + log.getPath() + "\nFile size: 2 KB", answerMessage());

		append(log, "\ncopy me\n");
		waitForText(panel, "copy me");
		JTextPane pane = textPane(panel);
		onEdt(() -> pane.select(pane.getText().indexOf("copy me"), pane.getText().indexOf("copy me") + 7));
		// A right-button press marked as a popup trigger opens the context menu that holds Copy.
		press(pane, 5, 5, InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3, true);
		onEdt(anyButton("Copy")::doClick);
		assertEquals("copy me", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		int size = get(() -> pane.getFont().getSize());
		// A Ctrl wheel notch up makes the font one point larger.
		wheel(pane, InputEvent.CTRL_DOWN_MASK, -1);
		assertEquals(size + 1, get(() -> pane.getFont().getSize()));

		click(panel, "Clear window text");
		assertEquals("", text(panel));
	}
}
