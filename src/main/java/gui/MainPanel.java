/*
 * Builds the main window's content and routes each button to a private action. Opened files become
 * LogPanel tabs, and every open also updates the saved recently opened files list. The Settings
 * dialog pushes its values into the tabs already open. Three fields are shared between the
 * methods: tabbedPane holds only LogPanels, alerts is handed to each AlertDialog and replaced by
 * what it returns, and updateLabel is created in createButtonPanel. For that reason
 * createButtonPanel must run before any update check.
 */
package gui;

import components.MemoryInfoPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import logic.Settings;
import logic.UpdateChecker;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

import lordeVan.Alerts;
import lordeVan.Favorite;
import lordeVan.Favorites;
import lordeVan.Logger;
import lordeVan.RecentlyOpenedFile;
import lordeVan.RecentlyOpenedFiles;

/**
 * Content of the main window: a row of buttons that open log files and start the dialogs, and a
 * tabbed pane with one LogPanel per open file. LogPanel finds this panel as its tabbed pane's
 * parent.
 */
public class MainPanel extends JXPanel
{
    /**
     * Parent of the file chooser in openFileAction.
     */
    private JFrame frame;
    /**
     * Every tab component must be a LogPanel, because settingsAction and closeSelectedLogFile cast
     * to it without a check.
     */
    private JTabbedPane tabbedPane;
    /**
     * Stays null until createButtonPanel runs. UpdateChecker gets this label both at start and on
     * each click.
     */
    private JLabel updateLabel;
    /**
     * The saved alerts, then as the last AlertDialog returned them, ticking the same rows at the
     * next opening.
     */
    private ArrayList alerts;

    /**
     * The frame is stored before initialize, so the file chooser has its parent even when
     * favorites open during construction.
     */
    public MainPanel(JFrame frame)
    {
        this.frame = frame;
        initialize();
    }

    /**
     * Settings is loaded first, as it creates the lordevan folder that the saved lists are kept in.
     * Favorites marked "auto" open at start, and the update check runs once when it is set to run
     * automatically.
     */
    private void initialize()
    {
        Settings settings = Settings.getInstance();
        setLayout(new BorderLayout());
        tabbedPane = new JTabbedPane();
        // The button panel is built here, before the update check further down, because building
        // it assigns updateLabel. In the other order, checkForUpdate would get null.
        add(createButtonPanel(), BorderLayout.NORTH);
        add(tabbedPane);

        Alerts savedAlerts = new Alerts();
        savedAlerts.loadAlerts();
        alerts = savedAlerts.getAlerts();

        Favorites favorites = new Favorites();
        favorites.loadFavorites();

        for (Favorite favorite : favorites.getFavorites())
        {
            // The comparison is exact, so a load option such as "Auto" does not open at start.
            if (favorite.getLoadOption().equals("auto"))
            {
                // Opened as favorites, so settingsAction later leaves their own font, delay and
                // buffer size alone.
                openLogFile(favorite.getFavoritePath(), true);
            }
        }

        if (settings.isAutomaticallyCheckForUpdates())
        {
            UpdateChecker.getInstance().checkForUpdate(updateLabel);
        }
    }

    private JPanel createButtonPanel()
    {
        // Seven plain columns hold the seven buttons. The push gap then sends the memory panel and
        // the update label to the right edge.
        JPanel buttonPanel = new JPanel(new MigLayout("insets 2", "[][][][][][][]push[][]", "fill"));

        JButton openButton = createButton("Open", "Data/icons/OpenDoc.gif", "Open a log file");
        openButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                openFileAction();
            }
        });

        JButton recentButton = createButton("Recent", null, "Recently opened files");
        recentButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The dialog returns the chosen paths. They open as ordinary tabs, not favorites,
                // and the dialog is placed by the pressed button.
                openAll(new RecentlyOpenedFilesDialog(400, 200).showDialog((JButton) e.getSource()), false);
            }
        });

        JButton favoritesButton = createButton("Favorites", "Data/icons/NewBook.gif", "Favorites");
        favoritesButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Paths picked from the favorites dialog open with isFavorite true.
                openAll(new FavoritesDialog().showDialog(MainPanel.this), true);
            }
        });

        JButton settingsButton = createButton("Settings", "Data/icons/Gearwheel.gif", "Settings");
        settingsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                settingsAction();
            }
        });

        JButton alertsButton = createButton("Alerts", null, "Alerts");
        alertsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The list the dialog returns replaces the field, so the next opening starts from
                // this result.
                alerts = new AlertDialog(alerts).showDialog(MainPanel.this);
            }
        });

        JButton aboutButton = createButton("About", "Data/icons/Inform.gif", "About");
        aboutButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                new InfoDialog().showDialog(MainPanel.this, "About");
            }
        });

        JButton closeButton = createButton("Close", "Data/icons/Delete.gif", "Close the selected log file");
        closeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                closeSelectedLogFile();
            }
        });

        MemoryInfoPanel memoryInfoPanel = new MemoryInfoPanel(false);

        // Starts with the black circle icon. UpdateChecker is handed this label, so it can change
        // what is shown.
        updateLabel = new JLabel("Update", new ImageIcon("Data/icons/BlackCircle.gif"), JLabel.LEFT);
        updateLabel.setToolTipText("Click to check for update");
        updateLabel.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                UpdateChecker.getInstance().checkForUpdate(updateLabel);
            }
        });

        buttonPanel.add(openButton);
        buttonPanel.add(recentButton);
        buttonPanel.add(favoritesButton);
        buttonPanel.add(closeButton);
        buttonPanel.add(settingsButton);
        buttonPanel.add(alertsButton);
        buttonPanel.add(aboutButton);
        // The "!" fixes the memory panel at exactly 80 by 26 pixels.
        buttonPanel.add(memoryInfoPanel, "w 80!, h 26!");
        buttonPanel.add(updateLabel);

        return buttonPanel;
    }

    private JButton createButton(String text, String iconPath, String toolTipText)
    {
        JButton button = new JButton(text);
        // Small margins keep the row of buttons compact.
        button.setMargin(new Insets(2, 4, 2, 4));

        // A null path gives a text-only button, as for Recent and Alerts.
        if (iconPath != null)
        {
            button.setIcon(new ImageIcon(iconPath));
        }

        button.setToolTipText(toolTipText);
        return button;
    }

    private void openFileAction()
    {
        Settings settings = Settings.getInstance();
        // The chooser opens at the last path that was picked.
        JFileChooser fileChooser = new JFileChooser(settings.getLastUsedFilePath());

        if (fileChooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
        {
            String filePath = fileChooser.getSelectedFile().getPath();
            // The path is saved at once, so the next chooser starts there even if opening the file
            // fails.
            settings.setLastUsedFilePath(filePath);
            settings.saveSettings();
            openLogFile(filePath, false);
        }
    }

    private void openAll(ArrayList filePaths, boolean isFavorite)
    {
        // The list is raw. Each element is cast to String, so any other type throws
        // ClassCastException.
        for (Object filePath : filePaths)
        {
            openLogFile((String) filePath, isFavorite);
        }
    }

    /**
     * Opens the file in a new, selected tab and puts it at the top of the recently opened files.
     */
    private void openLogFile(String filePath, boolean isFavorite)
    {
        LogPanel logPanel = new LogPanel(filePath, isFavorite);
        // The tab title is only the file name, and the full path becomes the tooltip; for example
        // "/var/log/app.log" is titled "app.log".
        tabbedPane.addTab(new File(filePath).getName(), null, logPanel, filePath);
        tabbedPane.setSelectedComponent(logPanel);
        // This runs for every open, including favorites and those opened at start.
        addToRecentlyOpenedFiles(filePath);
        Logger.log("Opened " + filePath);
    }

    /**
     * Keeps one entry per path, newest first, cut to the number of files Settings stores.
     */
    private void addToRecentlyOpenedFiles(String filePath)
    {
        RecentlyOpenedFiles recentlyOpenedFiles = new RecentlyOpenedFiles();
        recentlyOpenedFiles.loadRecentlyOpenedFiles();
        ArrayList recentlyOpenedFilesList = recentlyOpenedFiles.getRecentlyOpenedFiles();

        // The loop walks backwards so that a removal does not shift an entry it has yet to check.
        // Walking forwards, two equal entries next to each other would leave the second one in the
        // list.
        for (int i = recentlyOpenedFilesList.size() - 1; i >= 0; i--)
        {
            if (((RecentlyOpenedFile) recentlyOpenedFilesList.get(i)).getFilePath().equals(filePath))
            {
                recentlyOpenedFilesList.remove(i);
            }
        }

        RecentlyOpenedFile recentlyOpenedFile = new RecentlyOpenedFile();
        recentlyOpenedFile.setFileName(new File(filePath).getName());
        recentlyOpenedFile.setFilePath(filePath);
        // The new entry goes to index 0, so the list is kept newest first.
        recentlyOpenedFilesList.add(0, recentlyOpenedFile);

        // Trimming drops the oldest entries from the end. For example, a limit of 5 with 6 entries
        // removes the last one, and a limit of 0 empties the list.
        while (recentlyOpenedFilesList.size() > Settings.getInstance().getNumberOfRecentlyOpenedFilesToStore())
        {
            recentlyOpenedFilesList.remove(recentlyOpenedFilesList.size() - 1);
        }

        // The list is saved after each open, so it survives a restart.
        recentlyOpenedFiles.saveRecentlyOpenedFiles();
    }

    /**
     * The saved colors reach every tab. Favorites keep their own font, delay, buffer size and last
     * updated setting.
     */
    private void settingsAction()
    {
        // A false result from the dialog leaves every tab as it was.
        if (!new SettingsDialog().showDialog(this, "Settings"))
        {
            return;
        }

        Settings settings = Settings.getInstance();

        for (int i = 0; i < tabbedPane.getTabCount(); i++)
        {
            LogPanel logPanel = (LogPanel) tabbedPane.getComponentAt(i);
            // Colors are stored as RGB ints, and each tab gets its own new Color object.
            logPanel.setLogBackgroundColor(new Color(settings.getLogBackgroundColor()));
            logPanel.setLogForegroundColor(new Color(settings.getLogForegroundColor()));

            if (!logPanel.isFavorite())
            {
                logPanel.setFont();
                logPanel.setTimerDelay(settings.getTimerLength());
                logPanel.setBufferSize(settings.getBufferSize());
                logPanel.setShowLastUpdatedData(settings.showLastUpdatedDateTime());
            }
        }
    }

    private void closeSelectedLogFile()
    {
        // This is null when there are no tabs, and then nothing happens.
        LogPanel logPanel = (LogPanel) tabbedPane.getSelectedComponent();

        if (logPanel != null)
        {
            // The file is closed before the tab is removed.
            logPanel.closeLogFile();
            tabbedPane.remove(logPanel);
        }
    }
}
