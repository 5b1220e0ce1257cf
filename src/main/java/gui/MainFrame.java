/*
 * Creates the application's main window: it sets the icon, adds a MainPanel, and sizes and places
 * the frame from values in the Settings singleton, shrinking the frame to fit the usable screen
 * area. When the window closes, it writes the current position and size back to Settings and saves
 * them.
 */
package gui;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

import logic.Settings;

import lordeVan.Logger;

public class MainFrame extends JFrame {
    public MainFrame() {
        setFrameIcon();
        initialize();
    }

    private void setFrameIcon() {
        ImageIcon icon = new ImageIcon("Data/icons/spade_small.gif");
        setIconImage(icon.getImage());
    }

    private void initialize() {
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        MainPanel panel = new MainPanel(this);
        getContentPane().add(panel);
        Settings settings = Settings.getInstance();
        // The size from settings is set first and may then be clamped. The clamp reads the
        // settings again, not the frame's current size.
        setSize(settings.getMainWindowWidth(), settings.getMainWindowHeight());
        checkFrameSizeToScreenResolution(settings);
        int xPos = settings.getWindowPosition_x();
        int yPos = settings.getWindowPosition_y();
        // Negative stored coordinates are raised to 0, so the frame's top-left corner is never
        // placed above or left of the screen origin.
        if (xPos < 0) {
            xPos = 0;
        }
        if (yPos < 0) {
            yPos = 0;
        }
        setLocation(xPos, yPos);
        setTitle("Tail Ace");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                formWindowClosing();
            }
        });
    }

    /**
     * Window listeners run before the EXIT_ON_CLOSE action ends the process, so the geometry saved
     * here is written out for the next start.
     */
    private void formWindowClosing() {
        Settings settings = Settings.getInstance();
        settings.setWindowPosition_x(getX());
        settings.setWindowPosition_y(getY());
        settings.setMainWindowWidth(getWidth());
        settings.setMainWindowHeight(getHeight());
        settings.saveSettings();
        Logger.log("Closing tail ace");
    }

    /**
     * Compares the stored size with getMaximumWindowBounds, which is the screen area minus system
     * bars, and clamps each dimension separately. For example, a stored 1600x1200 on a 1920x1040
     * area becomes 1600x1040. setSize runs only when a dimension was reduced; otherwise the size
     * from initialize stays.
     */
    private void checkFrameSizeToScreenResolution(Settings settings) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle screenRect = ge.getMaximumWindowBounds();
        double screenWidth = screenRect.getWidth();
        double screenHeight = screenRect.getHeight();
        int frameWidth = settings.getMainWindowWidth();
        int frameHeight = settings.getMainWindowHeight();
        boolean change = false;
        if (frameHeight > screenHeight) {
            frameHeight = (int) screenHeight;
            change = true;
        }
        if (frameWidth > screenWidth) {
            frameWidth = (int) screenWidth;
            change = true;
        }
        if (change) {
            setSize(frameWidth, frameHeight);
        }
    }
}
