/*
 * Starts the program through Main with a stored window wider than the usable screen. Checks the
 * Liquid look and feel, a width cut to the screen width, and the stored height and position kept.
 * Closing the window must write its new size to settings.properties under HOME.
 */
package lordeVan;

import static org.junit.jupiter.api.Assertions.*;

import com.birosoft.liquid.LiquidLookAndFeel;

import gui.MainFrame;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileReader;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.UIManager;

import logic.Settings;

import org.junit.jupiter.api.Test;

import support.Gui;

class MainTest extends Gui {

	@Test
	void startOpensTheSavedWindowCappedToTheScreenAndClosingSavesIt() throws Exception {
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		Settings settings = Settings.getInstance();
		// The width is set 500 past the usable area so the cap is visible, while a height of 300
		// fits.
		settings.setMainWindowWidth(screen.width + 500);
		settings.setMainWindowHeight(300);
		settings.setWindowPosition_x(10);
		settings.setWindowPosition_y(20);

		Main.main(new String[0]);
		waitUntil("the main window", () -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof MainFrame && f.isShowing()));
		MainFrame frame = (MainFrame) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof MainFrame && f.isShowing()).findFirst().get();
		assertEquals(LiquidLookAndFeel.class, UIManager.getLookAndFeel().getClass());
		assertEquals(new Dimension(screen.width, 300), get(frame::getSize));
		assertEquals(new Point(10, 20), get(frame::getLocation));

		onEdt(() -> {
			frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			// The size changes to 640x480 just before the closing event, so the saved values must
			// come from the window at close.
			frame.setSize(640, 480);
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		});
		Properties saved = new Properties();
		saved.load(new FileReader(new File(HOME, "settings.properties")));
		assertEquals("640", saved.getProperty("main.window.width"));
		assertEquals("480", saved.getProperty("main.window.height"));
	}
}
