/*
 * Drives the main window end to end. Before each test, a fresh main frame opens and a one-line log
 * file is created in a temporary folder. The tests click the frame's buttons and dialogs through
 * the shared Gui helpers. They then check tabs, text panes, dialogs and files written under HOME
 * or the working directory. Several tests open a second main frame to show that favorites, alerts
 * and settings are read back from storage. One test answers update checks from a local HTTP
 * server, reached through the proxy system properties. Many checks append lines to a watched file
 * and wait until the panel shows them.
 */
package gui;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import logic.Settings;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.TableXYDataset;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lordeVan.RecentlyOpenedFile;
import lordeVan.RecentlyOpenedFiles;
import support.Gui;

class MainPanelTest extends Gui {

	/**
	 * JUnit gives each test a fresh folder, so file names such as app.log never clash between
	 * tests.
	 */
	@TempDir
	File folder;
	/**
	 * The app.log file that each test starts with.
	 */
	File log;
	/**
	 * The main window that each test starts with.
	 */
	JFrame frame;

	@BeforeEach
	void openMainWindow() throws IOException {
		// The file is created before the frame opens, so every test has an existing file to open.
		log = logFile("app.log");
		frame = openMainFrame();
	}

	/**
	 * Writes the single line "first" with default options, so an existing file of the same name is
	 * overwritten rather than appended to.
	 */
	File logFile(String name) throws IOException {
		File file = new File(folder, name);
		Files.writeString(file.toPath(), "first\n");
		return file;
	}

	static void clickComponent(JComponent component) {
		// A synthetic left click with click count 1 at (1,1) reaches the component's mouse
		// listeners without a real pointer over it.
		later(() -> component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false, MouseEvent.BUTTON1)));
	}

	JTable table(JDialog dialog) {
		// The predicate accepts every table, so the first JTable found in the content pane is
		// returned.
		return get(() -> find(dialog.getContentPane(), JTable.class, t -> true));
	}

	@Test
	void openStartsAtTheLastFolderAndPutsTheFileAtTheTopOfTheRecentFiles() throws IOException {
		// Storing a file from the temp folder as the last path makes the chooser start in that
		// folder. Both sides of the check are canonical, so a temp folder reached through a link
		// still compares equal.
		Settings.getInstance().setLastUsedFilePath(logFile("earlier.log").getPath());
		clickLater(frame.getContentPane(), "Open");
		JDialog dialog = dialogWith(JFileChooser.class);
		assertEquals(folder.getCanonicalFile(), get(() -> find(dialog.getContentPane(), JFileChooser.class, c -> true).getCurrentDirectory().getCanonicalFile()));
		// Choosing app.log must give exactly one tab, titled with the file name and carrying the
		// full path as its tooltip.
		chooseFile(log);

		JTabbedPane tabs = tabs(frame);
		waitUntil("the tab", () -> tabs.getTabCount() == 1);
		assertEquals("app.log", get(() -> tabs.getTitleAt(0)));
		assertEquals(log.getPath(), get(() -> tabs.getToolTipTextAt(0)));
		// A separate instance that loads the stored list shows that the opened file was saved
		// first.
		RecentlyOpenedFiles recent = new RecentlyOpenedFiles();
		recent.loadRecentlyOpenedFiles();
		assertEquals(log.getPath(), ((RecentlyOpenedFile) recent.getRecentlyOpenedFiles().get(0)).getFilePath());
	}

	@Test
	void favoritesDialogOpensTheTickedFilesWhichKeepTheirOwnFiltersAndFileSettings() throws IOException {
		clickLater(frame.getContentPane(), "Favorites");
		JDialog dialog = dialogWith(FavoritesDialog.class);
		// The NewRow button adds a favorite through a file chooser.
		later(iconButton(dialog, "NewRow.gif")::doClick);
		chooseFile(log);
		JTable table = table(dialog);
		waitUntil("the new favorite", () -> table.getRowCount() == 1);
		onEdt(() -> {
			// Column 3 gets "auto" and column 0 is ticked. The restart below expects the favorite
			// to open again without any click.
			table.setValueAt("auto", 0, 3);
			table.setValueAt(true, 0, 0);
		});
		// Ok opens the ticked favorite as the selected tab, which must be a favorite LogPanel.
		click(dialog, "Ok");
		waitUntil("the favorite tab", () -> tabs(frame).getTabCount() == 1);
		LogPanel panel = (LogPanel) get(() -> tabs(frame).getSelectedComponent());
		assertTrue(panel.isFavorite());

		clickLater(panel, "Filter setup");
		JDialog filters = dialogWith(FilterDialog.class);
		later(iconButton(filters, "NewRow.gif")::doClick);
		// The new filter's text is "keep". Ticking it in the next step makes the panel drop lines
		// without that text.
		answer(JOptionPane.OK_OPTION, "keep");
		onEdt(() -> table(filters).setValueAt(true, 0, 0));
		click(filters, "Ok");
		clickLater(panel, "File settings");
		JDialog fileSettings = dialogWith(SettingsDialog.class);
		// The first text field becomes 2. The wait below shows it is saved as the favorite's
		// bufferSize in favorites.xml.
		onEdt(() -> find(fileSettings.getContentPane(), JTextField.class, f -> true).setText("2"));
		click(fileSettings, "Ok");
		waitUntil("the saved file settings", () -> Files.readString(new File(HOME, "favorites.xml").toPath()).contains("<bufferSize>2</bufferSize>"));
		clickLater(frame.getContentPane(), "Favorites");
		click(dialogWith(FavoritesDialog.class), "Ok");

		// A second main frame reads the stored favorites as a restarted program would.
		JFrame restarted = openMainFrame();
		waitUntil("the auto favorite", () -> tabs(restarted).getTabCount() == 1);
		LogPanel reopened = (LogPanel) get(() -> tabs(restarted).getSelectedComponent());
		// Worked example: of first, keep 1, drop, keep 2 and keep 3, the filter leaves the three
		// keep lines. A buffer size of 2 then leaves only "keep 2" and "keep 3".
		Files.writeString(log.toPath(), "keep 1\ndrop\nkeep 2\nkeep 3\n", StandardOpenOption.APPEND);
		waitUntil("the favorite's filter and buffer size", () -> text(reopened).equals("keep 2\nkeep 3\n"));
	}

	@Test
	void recentFilesKeepTheLastOnesAndOkOpensTheSelected() throws IOException {
		// Worked example with a limit of 2: opening app, second, third, then app again stores
		// app.log then third.log. second.log falls out, and app.log is listed once although it was
		// opened twice.
		Settings.getInstance().setNumberOfRecentlyOpenedFilesToStore(2);
		File second = logFile("second.log");
		File third = logFile("third.log");
		openLog(frame, log);
		openLog(frame, second);
		openLog(frame, third);
		openLog(frame, log);

		clickLater(frame.getContentPane(), "Recent");
		JDialog dialog = dialogWith(JTable.class);
		JTable table = table(dialog);
		assertEquals(List.of("app.log", "third.log"), get(() -> List.of(table.getValueAt(0, 0), table.getValueAt(1, 0))));
		// Row 1 is third.log. Four tabs are already open, so Ok must add a fifth tab with
		// third.log's path.
		onEdt(() -> table.setRowSelectionInterval(1, 1));
		click(dialog, "Ok");
		waitUntil("the selected file's tab", () -> tabs(frame).getTabCount() == 5 && tabs(frame).getToolTipTextAt(4).equals(third.getPath()));
	}

	@Test
	void settingsReachTheOpenTabsButFavoritesKeepTheirOwnFileSettings() throws IOException {
		LogPanel plain = openLog(frame, log);
		// This text is in the plain tab before the settings change, so the new foreground can be
		// checked on existing text.
		Files.writeString(log.toPath(), "shown before\n", StandardOpenOption.APPEND);
		waitUntil("the line", () -> text(plain).contains("shown before"));
		LogPanel favorite = openLog(frame, logFile("favorite.log"));
		// The second panel becomes a favorite, which gives it its own file settings. The
		// confirmation message is dismissed.
		clickLater(favorite, "Add to favorites");
		answerMessage();

		clickLater(frame.getContentPane(), "Settings");
		JDialog dialog = dialogWith(SettingsDialog.class);
		// Emptying field 4 makes Ok fail its number check, and the dialog must stay open.
		onEdt(() -> findAll(dialog.getContentPane(), JTextField.class, f -> true).get(4).setText(""));
		clickLater(dialog, "Ok");
		assertEquals("The delay, buffer size, number of recently opened files and font size must be numbers.", answerMessage());
		assertTrue(get(dialog::isShowing));
		onEdt(() -> {
			List<JTextField> fields = findAll(dialog.getContentPane(), JTextField.class, f -> true);
			// Field 0 is set to 2 and field 4 to 20. The checks below show these as the buffer
			// size and the font size. The first colour label is the background and the second the
			// text colour.
			fields.get(0).setText("2");
			fields.get(4).setText("20");
			List<ColorChooserLabel> colors = findAll(dialog.getContentPane(), ColorChooserLabel.class, l -> true);
			colors.get(0).setBackground(Color.YELLOW);
			colors.get(1).setBackground(Color.RED);
		});
		click(dialog, "Ok");
		// The background reaches both tabs and the text colour recolours existing text. Font size
		// 20 reaches only the plain tab; the favorite keeps 12. The new default is written to
		// settings.properties.
		waitUntil("the new background", () -> textPane(plain).getBackground().equals(Color.YELLOW));
		assertEquals(Color.RED, get(() -> {
			StyledDocument doc = textPane(plain).getStyledDocument();
			return StyleConstants.getForeground(doc.getCharacterElement(doc.getText(0, doc.getLength()).indexOf("shown before")).getAttributes());
		}));
		assertEquals(Color.YELLOW, get(textPane(favorite)::getBackground));
		assertEquals(20, get(() -> textPane(plain).getFont().getSize()));
		assertEquals(12, get(() -> textPane(favorite).getFont().getSize()));
		assertTrue(Files.readString(new File(HOME, "settings.properties").toPath()).contains("default.font.size=20"));

		Files.writeString(log.toPath(), "s1\ns2\ns3\n", StandardOpenOption.APPEND);
		// With buffer size 2, appending s1, s2 and s3 leaves only the last two lines, and the
		// earlier lines are trimmed.
		waitUntil("trimming to 2 lines", () -> text(plain).equals("s2\ns3\n"));
	}

	@Test
	void aboutShowsVersionAndDateAndTheLinksShowTheirAddresses() {
		clickLater(frame.getContentPane(), "About");
		JDialog dialog = dialogWith(InfoDialog.class);
		List<JLabel> labels = get(() -> findAll(dialog.getContentPane(), JLabel.class, l -> true));
		assertTrue(labels.stream().anyMatch(l -> l.getText().equals("3.5.3")));
		assertTrue(labels.stream().anyMatch(l -> l.getText().equals("5th June 2014")));
		// Each link label shows a message ending in its address when clicked: first the label
		// starting with the web scheme, then the one containing @.
		clickComponent(labels.stream().filter(l -> l.getText().startsWith("http://")).findFirst().get());
		assertTrue(answerMessage().endsWith("Web page: http://www.product-site.example"));
		clickComponent(labels.stream().filter(l -> l.getText().contains("@")).findFirst().get());
		assertTrue(answerMessage().endsWith("You can send emails to developer@mail.example"));
	}

	@Test
	void updateLabelTellsWhatTheUpdateServerAnswers() throws Exception {
		// The body is a version line and a level line. The handler reads whatever the test set
		// last, so one server serves every case.
		AtomicReference<String> answer = new AtomicReference<>("3.5.3\nnormal\n");
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/updateCheck_LordeVan.html", exchange -> {
			byte[] body = answer.get().getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Routing plain HTTP through this server as proxy lets it answer the program's update
		// request without a real network.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			// Automatic checking is switched on before the frame opens, so a check runs at start.
			Settings.getInstance().setAutomaticallyCheckForUpdates(true);
			JFrame started = openMainFrame();
			JLabel label = get(() -> find(started.getContentPane(), JLabel.class, l -> "Update".equals(l.getText())));
			waitUntil("the check at start", () -> "Program is up to date".equals(label.getToolTipText()));

			// Each new answer followed by a click checks again. A higher version marked critical
			// gives one tooltip, a minor one gives another.
			answer.set("3.6.0\ncritical\n");
			clickComponent(label);
			waitUntil("a critical update", () -> "Critical update available".equals(label.getToolTipText()));
			answer.set("3.5.4\nminor\n");
			clickComponent(label);
			waitUntil("an update", () -> "Update available".equals(label.getToolTipText()));

			// Once the server is stopped, the check fails: an error message appears and the
			// tooltip goes back to its prompt.
			server.stop(0);
			clickComponent(label);
			assertEquals("Problem checking for update.", answerMessage());
			assertEquals("Click to check for update", get(label::getToolTipText));
		} finally {
			// Runs even when an assertion fails, so the port is freed and later tests connect
			// directly.
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	void memoryChartShowsMaxTotalAndUsedMemoryOnHoverAndTheShownPopupFitsAGrownReading() {
		ChartPanel chart = get(() -> find(frame.getContentPane(), ChartPanel.class, c -> true));
		// Moving the mouse to (5,5) over the memory chart brings up the readings popup.
		onEdt(() -> chart.dispatchEvent(new MouseEvent(chart, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 5, 5, 0, false)));
		AtomicReference<JLabel> label = new AtomicReference<>();
		// Scans every window for a showing label with the three readings. The label only counts
		// once it is tall enough for three lines of its font and as wide as the longest prefix.
		// The last match found is kept even when it is too small.
		Callable<Boolean> readingsInFull = () -> {
			for (Window window : Window.getWindows()) {
				for (JLabel l : findAll(window, JLabel.class, c -> c.isShowing() && c.getText().matches("<html>Max Memory: \\d+<br>Total Memory: \\d+<br>Used Memory: \\d+"))) {
					label.set(l);
					if (l.getHeight() >= 3 * l.getFontMetrics(l.getFont()).getHeight() && l.getWidth() >= l.getFontMetrics(l.getFont()).stringWidth("Total Memory: ")) {
						return true;
					}
				}
			}
			return false;
		};
		waitUntil("the memory popup", readingsInFull);
		// The stacked chart's top is the total memory that the popup shows.
		assertTrue(get(() -> {
			// Series 0 and 1 are added at the newest item and cast to long to match the whole
			// number in the text.
			TableXYDataset readings = (TableXYDataset) chart.getChart().getXYPlot().getDataset();
			int last = readings.getItemCount() - 1;
			return label.get().getText().contains("Total Memory: " + (long) (readings.getYValue(0, last) + readings.getYValue(1, last)) + "<br>");
		}));
		// A larger font stands in for readings that grow while the popup is shown.
		onEdt(() -> label.get().setFont(label.get().getFont().deriveFont(30f)));
		// After the font grows, the same check must pass again, so the popup has to resize while
		// it is shown.
		waitUntil("the shown popup to fit the grown readings", readingsInFull);
	}

	@Test
	void alertsAreSavedWithOkAndCancelDropsTheEdits() throws IOException {
		// alerts.xml sits under Data in the working directory. It is deleted first, so the file
		// read after Ok holds only this test's alerts.
		File saved = new File("Data/alerts.xml");
		saved.delete();
		clickLater(frame.getContentPane(), "Alerts");
		JDialog dialog = dialogWith(AlertDialog.class);
		JTable table = table(dialog);
		later(iconButton(dialog, "NewRow.gif")::doClick);
		answer(JOptionPane.OK_OPTION, "disk full");
		// Adding the same text twice is refused with a message, so only one "disk full" row
		// exists.
		later(iconButton(dialog, "NewRow.gif")::doClick);
		answer(JOptionPane.OK_OPTION, "disk full");
		assertEquals("You have already defined an alert for \"disk full\"", answerMessage());
		later(iconButton(dialog, "NewRow.gif")::doClick);
		answer(JOptionPane.OK_OPTION, "temp");
		// Deleting with no row selected shows a message. Row 1 ("temp") is then selected and
		// deleted, which leaves "disk full" in row 0 to be ticked.
		later(iconButton(dialog, "DeleteRow.gif")::doClick);
		assertEquals("You must have at least one row selected to remove an alert.", answerMessage());
		onEdt(() -> table.setRowSelectionInterval(1, 1));
		onEdt(iconButton(dialog, "DeleteRow.gif")::doClick);
		onEdt(() -> table.setValueAt(true, 0, 0));
		click(dialog, "Ok");
		String xml = Files.readString(saved.toPath());
		assertTrue(xml.contains("<alertText>disk full</alertText>") && xml.contains("<useAlert>true</useAlert>") && !xml.contains("temp"));

		// A new frame loads the saved alerts, and the tick must survive. A row added and then
		// cancelled must leave the file unchanged.
		clickLater(openMainFrame().getContentPane(), "Alerts");
		JDialog again = dialogWith(AlertDialog.class);
		assertEquals(true, get(() -> table(again).getValueAt(0, 0)));
		later(iconButton(again, "NewRow.gif")::doClick);
		answer(JOptionPane.OK_OPTION, "temp");
		click(again, "Cancel");
		assertEquals(xml, Files.readString(saved.toPath()));
	}

	@Test
	void closeRemovesTheTabAndClosesTheFile() throws Exception {
		LogPanel panel = openLog(frame, log);
		click(frame.getContentPane(), "Close");
		assertEquals(0, get(tabs(frame)::getTabCount));
		// The panel's private reader is read by reflection. ready throws IOException on a closed
		// reader, which shows that Close closed the file.
		Field in = LogPanel.class.getDeclaredField("in");
		in.setAccessible(true);
		assertThrows(IOException.class, ((Reader) in.get(panel))::ready);

		// Standard error is captured while the file grows for 500 ms. Empty output means the
		// closed panel no longer reacts to it. The stream is restored in finally.
		PrintStream standardErr = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			Files.writeString(log.toPath(), "after close\n", StandardOpenOption.APPEND);
			pause(500);
		} finally {
			System.setErr(standardErr);
		}
		assertEquals("", printed.toString());
	}

	@Test
	void aFailureIsWrittenToErrorsTxtAndShownInTheErrorDialog() throws IOException {
		// The file does not exist. Opening it must log the error to errors.txt and show it in the
		// error dialog, yet still open a tab. That tab picks up the file once it is created, first
		// empty and then with a line appended.
		File missing = new File(folder, "missing.log");
		clickLater(frame.getContentPane(), "Open");
		chooseFile(missing);
		JDialog dialog = dialogWith(ErrorPanel.class);
		assertEquals("Problem loading file " + missing + "\n", get(() -> find(dialog.getContentPane(), ErrorPanel.class, p -> true).getErrorDescription()));
		assertTrue(Files.readString(Path.of("errors.txt")).contains("ERROR: Problem loading file " + missing));
		click(dialog, "Ok");

		waitUntil("the tab of the missing file", () -> tabs(frame).getTabCount() == 1);
		LogPanel panel = (LogPanel) get(() -> tabs(frame).getSelectedComponent());
		Files.writeString(missing.toPath(), "");
		pause(300);
		Files.writeString(missing.toPath(), "created\n", StandardOpenOption.APPEND);
		waitUntil("the line of the created file", () -> text(panel).contains("created"));
	}

	@Test
	void withLoggingOnActionsAreAppendedToLogTxt() throws IOException {
		// Logging writes to log.txt in the working directory. It is switched off in finally so
		// later tests do not append to it.
		Settings.getInstance().setLogging(true);
		try {
			openLog(frame, log);
			waitUntil("the log line", () -> Files.readString(Path.of("log.txt")).contains("File app.log has been reset and/or loaded."));
		} finally {
			Settings.getInstance().setLogging(false);
		}
	}
}
