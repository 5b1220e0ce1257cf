/*
 * Tails one text file into a read-only Swing text pane. A single-thread scheduled executor polls
 * on a fixed delay. It hands each read to the event thread, and the read appends the lines added
 * since the last one that pass the include and exclude filters. A document listener later colors
 * matching words, adds side-bar marks, trims the oldest lines, clears the updating flag and
 * scrolls to the end. The updating flag blocks a new read until the last insert has been handled.
 * A hard pause stops reads, while a soft pause only stops scrolling and trimming. For favorites,
 * filters, color displays, batch items and per-file settings are loaded from the favorites store
 * and saved back to it when changed.
 */
package gui;

import components.InfiniteProgressDialog;
import components.ProgressStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultCaret;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.Utilities;

import logic.DateTime;
import logic.ErrorHandler;
import logic.FileSettings;
import logic.Settings;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

import lordeVan.BatchFileItem;
import lordeVan.ColorConstants;
import lordeVan.ColorDisplay;
import lordeVan.ColorDisplays;
import lordeVan.Favorite;
import lordeVan.Favorites;
import lordeVan.Filter;
import lordeVan.Filters;
import lordeVan.Logger;
import lordeVan.MP3;

public class LogPanel extends JXPanel implements Observer
{
    private JScrollPane scrollPane;
    private JTextPane textPane;
    private String filePath;
    private JButton pauseButton;
    /**
     * -1 until the first read, which marks the first load.
     */
    private long fileSize = -1;
    /**
     * Paired with reader; both are replaced whenever getLogText reloads the file from the start,
     * and closeLogFile closes them.
     */
    private FileReader in;
    private BufferedReader reader;
    /**
     * Used twice: as the most lines kept in the pane before handleNumberOfLines trims, and on a
     * first load with includeTextWhenLoading as the number of characters read back from the end of
     * the file.
     */
    private int bufferSize;
    private boolean mouseDownOnScrollPane; // used to check if the user is dragging the scroll bar
    /**
     * Raw list of Filter objects; only favorites load it at start, so it stays null until then or
     * until the filter dialog returns a list.
     */
    private ArrayList filterList;
    /**
     * The full list of color displays; each entry's use flag marks whether it is active for this
     * panel.
     */
    private ArrayList<ColorDisplay> colorDisplaysList = new ArrayList<>();
    /**
     * Maps filter text to its case-sensitive flag; a line must contain every key to pass.
     */
    private HashMap<String,Boolean> includeFilters = new HashMap<>();
    /**
     * Maps filter text to its case-sensitive flag; a line containing any key is rejected.
     */
    private HashMap<String,Boolean> excludeFilters = new HashMap<>();
    /**
     * The active subset of colorDisplaysList that colorChecker applies;
     * compileIncludedColorDisplaysList appends to it, so it must be emptied before each rebuild or
     * entries repeat.
     */
    private ArrayList<ColorDisplay> includedColorDisplays = new ArrayList<>();
    /**
     * For a favorite this is the list object taken from the favorite, so adding and removing items
     * changes what is saved back.
     */
    private ArrayList<BatchFileItem> batchFileItemsList = new ArrayList<>();
    private JButton filterButton;
    private JButton colorDisplayButton;
    private JButton batchFileButton;
    /**
     * Start offset of the current match; together with findEndIndex it bounds the yellow find
     * highlight, and findNextText searches onward from findEndIndex.
     */
    private int findStartIndex = 0;
    private int findEndIndex = 0;
    /**
     * Already upper-cased when the search is case-insensitive; the empty string means no search
     * has been entered, and findNextText and findPrevious return at once.
     */
    private String textToFind = "";
    /**
     * Tag returned by addHighlight for the current find match, kept so the match can be removed
     * before the next one is drawn.
     */
    private Object lastFindHighlight;
    /**
     * Start offsets of the matches found so far, in order; findPrevious uses it as a stack. It is
     * null until the first performFind.
     */
    private ArrayList<Integer> findIndexList;
    private JPanel colorBarPanel;
    private JPopupMenu popupMenu;
    /**
     * Paints one tick per text highlight, placed by line position, and scrolls to the matching
     * spot when clicked.
     */
    private JPanel centerColorPanel;
    private boolean isFavorite;
    private String currentFontName;
    private boolean isHardPaused;
    /**
     * Set before a read starts and cleared by the document listener after the last insert, or by
     * getLogText when nothing was inserted; while set, polls and update() skip reading.
     */
    private boolean updating;
    /**
     * One player reused for all alerts; its file name changes only when a matching color display
     * has a different alert path.
     */
    private MP3 mp3 = new MP3();
    /**
     * The search text as typed, not upper-cased, used to prefill the find dialog and in the
     * end-of-search message.
     */
    private String lastFind = "";
    /**
     * Replaced, not reused, whenever setTimerDelay changes the poll interval.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Rebuilt on every batch button click, so it always reflects batchFileItemsList; the remove
     * and run actions hide it.
     */
    private JPopupMenu batchFilePopupMenu;
    /**
     * While set, reads continue but the view stops following new text and old lines are not
     * trimmed, so the text under the reader does not move.
     */
    private boolean isSoftPaused = false;
    private JLabel lastUpdatedValueLabel;
    private JLabel lastUpdatedLabel;
    private boolean showLastUpdatedData = false;
    private boolean isCaseSensitiveSearch;
    /**
     * When set, a first load shows the tail of the file; otherwise it starts at the end with a
     * banner line.
     */
    private boolean includeTextWhenLoading;


    /**
     * The reader is built before initialize() because initialize() does the first read. A file that
     * does not exist yet gets its reader from the first read after it appears. setFont()
     * comes after, so it restyles the text already loaded. Favorites skip it because their font
     * comes from their own file settings.
     */
    public LogPanel(String filePath, boolean isFavorite)
    {
        this.filePath = filePath;
        this.isFavorite = isFavorite;

        // If the file is missing here the reader stays null; the error is reported and
        // construction still completes.
        try
        {
            in = new FileReader(filePath);
            reader = new BufferedReader(in);
        }
        catch (FileNotFoundException e)
        {
            ErrorHandler.getInstance().errorMessage("Problem loading file " + filePath + "\n", e);
            e.printStackTrace();
        }

        initialize();
        if (!isFavorite)
        {
            setFont();
        }
    }

    /**
     * Builds the widgets and makes the first read. The button panel is created before
     * loadInitialFavoriteData because the compile methods change button icons and
     * setShowLastUpdatedData changes the labels. Favorite data is loaded before getLogText so the
     * first read already uses that file's filters, buffer size and load option.
     */
    private void initialize()
    {
        setLayout(new BorderLayout());

        Settings settings = Settings.getInstance();
        // Read before createButtonPanel, which sets the label visibility from this value.
        showLastUpdatedData = settings.showLastUpdatedDateTime();

        // Global default; for a favorite, overwriteSystemSettingsWithFileSettings replaces it
        // before the first read.
        bufferSize = settings.getBufferSize();
        scrollPane = new JScrollPane();

        // force the scrollbars to always be visible
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        includeTextWhenLoading = settings.includeTextWhenLoading();

        textPane = new JTextPane();
        // The polls insert on the event thread, where the default caret would follow each insert
        // to the end and end a soft pause. The insert listener below moves the caret itself.
        ((DefaultCaret) textPane.getCaret()).setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
        // unpause later restores the background from Settings, not from the value passed here.
        setLogBackgroundColor(new Color(settings.getLogBackgroundColor()));
        setLogForegroundColor(new Color(settings.getLogForegroundColor()));

        // Swing does not allow a document to be changed inside its own notification, so styling
        // and trimming are deferred with invokeLater until the insert has returned. Each insert,
        // including each 1000-line chunk, queues one such task.
        textPane.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void insertUpdate(final DocumentEvent e)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Only the inserted range, from its offset for its length, is scanned for
                        // color words.
                        colorChecker(e.getOffset(), e.getLength());
                        // Trimming runs after coloring. The removal fires removeUpdate, which does
                        // nothing, so it cannot loop back into this handler.
                        handleNumberOfLines();
                        // Clearing the flag here lets the next poll read; if it stayed set, every
                        // later poll would skip.
                        updating = false;

                        // The caret update policy never follows inserts, so this line is what
                        // keeps the view at the bottom while not soft-paused.
                        if (!isSoftPaused)
                        {
                            // when a new string is added, this code sets the caret to the bottom...
                            // which causes the window to scroll to the bottom
                            textPane.setCaretPosition(textPane.getDocument().getLength());
                        }
                    }
                });
            }

            // Fired by trimming and by clearing the pane; nothing needs to react to those.
            @Override public void removeUpdate(DocumentEvent e)
            {

            }

            // Fired by the attribute changes from colorChecker and the font methods; nothing needs
            // to react to those.
            @Override public void changedUpdate(DocumentEvent e)
            {

            }
        });

        // Placing the pane in a plain panel as the viewport view means lines are not wrapped to
        // the viewport width, so long lines scroll sideways under the always-shown horizontal bar.
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(textPane);
        scrollPane.add(panel);
        scrollPane.setViewportView(panel);

        scrollPane.getVerticalScrollBar().addAdjustmentListener(getVerticalScrollBarAdjustmentListener());
        scrollPane.getVerticalScrollBar().addMouseListener(getVerticalScrollBarMouseListener());
        // The 30-pixel unit step matches the 30 pixels per notch used by the wheel listener.
        scrollPane.getHorizontalScrollBar().setUnitIncrement(30);
        scrollPane.getVerticalScrollBar().setUnitIncrement(30);
        add(scrollPane);
        add(createButtonPanel(), BorderLayout.SOUTH);

        buildColorBarPanel();
        add(colorBarPanel, BorderLayout.EAST);

        // Only the user is blocked from editing; the reads insert through the document directly.
        textPane.setEditable(false);
        textPane.addMouseWheelListener(getTextAreaMouseWheelListener());
        textPane.addKeyListener(getTextAreaKeyListener());
        textPane.addMouseListener(getTextAreaMouseListener());

        createPopupMenu();

        if (isFavorite)
        {
            loadInitialFavoriteData();
        }

        try
        {
            // fileSize is still -1, so this read takes the reload branch in getLogText and
            // positions the reader.
            getLogText();
        }
        catch (IOException e)
        {
            ErrorHandler.getInstance().errorMessage("Problem getting the log text during initialization", e);
        }


        // A favorite is already scheduled with its own delay by loadInitialFavoriteData.
        if (!isFavorite)
        {
            // Starts polling; the first poll runs with no initial wait.
            setTimerDelay(settings.getTimerLength());
        }
    }

    /**
     * Applies the settings font family and size to all current text and to the pane. Because
     * replace is false the attributes are merged, so colors and styles set by colorChecker are
     * kept.
     */
    public void setFont()
    {
        Settings settings = Settings.getInstance();
        StyledDocument doc = textPane.getStyledDocument();
        MutableAttributeSet keyWord = new SimpleAttributeSet();
        StyleConstants.setFontFamily(keyWord, settings.getFileFont());
        currentFontName = settings.getFileFont();
        StyleConstants.setFontSize(keyWord, settings.getDefaultFontSize());
        doc.setCharacterAttributes(0, textPane.getDocument().getLength(),keyWord, false);
        textPane.setFont(doc.getFont(keyWord));
    }

    /**
     * Used when applying a favorite's or the dialog's file settings, which carry both family and
     * size.
     */
    public void changeFont(String fontName, int fontSize)
    {
        StyledDocument doc = textPane.getStyledDocument();
        MutableAttributeSet keyWord = new SimpleAttributeSet();
        StyleConstants.setFontFamily(keyWord, fontName);
        StyleConstants.setFontSize(keyWord, fontSize);
        doc.setCharacterAttributes(0, textPane.getDocument().getLength(), keyWord, false);
        textPane.setFont(doc.getFont(keyWord));
        currentFontName = fontName;
    }

    /**
     * Returns without change when the settings font already equals currentFontName. Otherwise it
     * applies fontName at the default size and records the settings font, not fontName, as
     * current, so a later call returns early while the settings font is unchanged.
     */
    public void changeFont(String fontName)
    {
        Settings settings = Settings.getInstance();

        if (settings.getFileFont().equals(currentFontName))
        {
            return;
        }

        StyledDocument doc = textPane.getStyledDocument();
        MutableAttributeSet keyWord = new SimpleAttributeSet();
        StyleConstants.setFontFamily(keyWord, fontName);
        StyleConstants.setFontSize(keyWord, settings.getDefaultFontSize());
        doc.setCharacterAttributes(0, textPane.getDocument().getLength(), keyWord, false);
        textPane.setFont(doc.getFont(keyWord));
        currentFontName = settings.getFileFont();
    }

    /**
     * The labels must already exist, so this works only after createButtonPanel. Clearing the text
     * when hidden stops an old time from showing when the labels are turned back on.
     */
    public void setShowLastUpdatedData(boolean showLastUpdatedData)
    {
        this.showLastUpdatedData = showLastUpdatedData;
        lastUpdatedLabel.setVisible(showLastUpdatedData);
        lastUpdatedValueLabel.setVisible(showLastUpdatedData);

        if (!showLastUpdatedData)
        {
            lastUpdatedValueLabel.setText("");
        }
    }

    public void setLogBackgroundColor(Color color)
    {
        textPane.setBackground(color);
    }

    public void setLogForegroundColor(Color color)
    {
        textPane.setForeground(color);
    }

    /**
     * Clears every use flag so that, after loading, only the entries named in the favorite are
     * active.
     */
    private void resetColorDisplayBeingUsed()
    {
        for (int i = 0; i < colorDisplaysList.size(); i++)
        {
            ColorDisplay colorDisplay = colorDisplaysList.get(i);
            colorDisplay.setUseColorDisplay(false);
        }
    }

    /**
     * Clears every use flag so that, after loading, only the filters named in the favorite are
     * active.
     */
    private void resetFiltersBeingUsed()
    {
        for (int i = 0; i < filterList.size(); i++)
        {
            Filter filter = (Filter) filterList.get(i);
            filter.setUseFilter(false);
        }
    }

    /**
     * Each helper reloads the favorites store on its own. The settings step runs last; its
     * setTimerDelay call is what starts polling for a favorite, since initialize skips it.
     */
    private void loadInitialFavoriteData()
    {
        loadInitialColorDisplays();
        loadInitialFilters();
        loadInitialBatchFileData();
        overwriteSystemSettingsWithFileSettings();
    }

    /**
     * Matches the favorite's saved color displays to the global list by text and switches those
     * on. Favorite entries with no match are dropped from the favorite's list in memory, walking
     * backwards so remove(j) does not skip an entry. For example, with global texts ERROR and WARN
     * and saved texts WARN and DEBUG, DEBUG is dropped and only WARN is used. Setting k or i to
     * the size ends the loop early.
     */
    private void loadInitialColorDisplays()
    {
        Favorites favorites = new Favorites();
        favorites.loadFavorites();
        ArrayList<Favorite> favoritesList = favorites.getFavorites();
        ColorDisplays colDisplays = new ColorDisplays();
        colDisplays.loadColorDisplays();

        colorDisplaysList = colDisplays.getColorDisplays();
        resetColorDisplayBeingUsed();

        for (int i = 0; i < favoritesList.size(); i++)
        {
            Favorite favorite = favoritesList.get(i);

            if (favorite.getFavoritePath().equals(getFilePath()) && favorite.getFavoritePath().equals(filePath))
            {
                ArrayList colDisListFromFav = favorite.getColorDisplaysList();

                if (null == colDisListFromFav)
                {
                    // Returning here skips compileIncludedColorDisplaysList, leaving
                    // includedColorDisplays empty, which matches the flags that were just reset.
                    return;
                }

                for (int j = colDisListFromFav.size() - 1; j >= 0; j--)
                {
                    ColorDisplay favColDis = (ColorDisplay) colDisListFromFav.get(j);
                    boolean favColDisExistsInRealList = false;

                    for (int k = 0; k < colorDisplaysList.size(); k++)
                    {
                        ColorDisplay colDis = colorDisplaysList.get(k);

                        if (favColDis.getText().equals(colDis.getText()))
                        {
                            favColDisExistsInRealList = true;
                            colDis.setUseColorDisplay(true);
                            colorDisplaysList.set(k, colDis);
                            k = colorDisplaysList.size();
                        }
                    }

                    if (!favColDisExistsInRealList)
                    {
                        colDisListFromFav.remove(j);
                    }
                }

                i = favoritesList.size();
            }
        }

        compileIncludedColorDisplaysList();
    }

    /**
     * Works like loadInitialColorDisplays: saved filters are matched to the global list by filter
     * text, matches are switched on, unmatched saved ones are dropped from the favorite's list
     * walking backwards, and the maps are then built from the flags.
     */
    private void loadInitialFilters()
    {
        Favorites favorites = new Favorites();
        favorites.loadFavorites();
        ArrayList<Favorite> favoritesList = favorites.getFavorites();
        Filters filters = new Filters();
        filters.loadFilters();

        filterList = filters.getFilters();
        resetFiltersBeingUsed();

        for (int i = 0; i < favoritesList.size(); i++)
        {
            Favorite favorite = favoritesList.get(i);

            if (favorite.getFavoritePath().equals(getFilePath()) && favorite.getFavoritePath().equals(filePath))
            {
                ArrayList filtersFromFav = favorite.getFiltersList();

                if (null == filtersFromFav)
                {
                    return;
                }

                for (int j = filtersFromFav.size() - 1; j >= 0; j--)
                {
                    Filter favFilter = (Filter) filtersFromFav.get(j);
                    boolean favFilterExistsInRealList = false;

                    for (int k = 0; k < filterList.size(); k++)
                    {
                        Filter fltr = (Filter) filterList.get(k);

                        if (favFilter.getFilterText().equals(fltr.getFilterText()))
                        {
                            favFilterExistsInRealList = true;
                            fltr.setUseFilter(true);
                            filterList.set(k, fltr);
                            k = filterList.size();
                        }
                    }

                    if (!favFilterExistsInRealList)
                    {
                        filtersFromFav.remove(j);
                    }
                }
                i = favoritesList.size();
            }
        }

        compileIncludedExcludedFiltersList();
    }

    /**
     * Takes the favorite's list object itself, so later changes to batchFileItemsList change it in
     * place.
     */
    private void loadInitialBatchFileData()
    {
        Favorites favorites = new Favorites();
        favorites.loadFavorites();
        ArrayList<Favorite> favoritesList = favorites.getFavorites();

        for (int i = 0; i < favoritesList.size(); i++)
        {
            Favorite favorite = favoritesList.get(i);
            if (favorite.getFavoritePath().equals(getFilePath()) && favorite.getFavoritePath().equals(filePath))
            {
                batchFileItemsList = favorite.getBatchFileItemsList();
                break;
            }
        }
    }

    /**
     * Applies the favorite's own buffer size, poll delay, font, label option and load option over
     * the global defaults. The loop does not stop at a match, so with duplicate paths the last one
     * wins.
     */
    private void overwriteSystemSettingsWithFileSettings()
    {
        Favorites favorites = new Favorites();
        favorites.loadFavorites();
        ArrayList<Favorite> favoritesList = favorites.getFavorites();

        for (int i = 0; i < favoritesList.size(); i++)
        {
            Favorite favorite = favoritesList.get(i);

            if (favorite.getFavoritePath().equals(getFilePath()))
            {
                FileSettings fileSettings = favorite.getFileSettings();
                bufferSize = fileSettings.getBufferSize();
                setTimerDelay(fileSettings.getDelay());
                changeFont(fileSettings.getFileFont(), fileSettings.getFontSize());
                setShowLastUpdatedData(fileSettings.showLastUpdatedDateTime());
                includeTextWhenLoading = fileSettings.includeTextWhenLoading();
            }
        }
    }

    private void createPopupMenu()
    {
        popupMenu = new JPopupMenu();
        JMenuItem addToFavoritesMenuItem = new JMenuItem("Add to favorites", new ImageIcon("Data/icons/NewBook.gif"));
        JMenuItem clearWindowTextMenuItem = new JMenuItem("Clear window text", new ImageIcon("Data/icons/DocumentDelete.gif"));
        JMenuItem copyMenuItem = new JMenuItem("Copy", new ImageIcon("Data/icons/Copy.gif"));
        JMenuItem findMenuItem = new JMenuItem("Find", new ImageIcon("Data/icons/DocumentMag.gif"));
        JMenuItem printMenuItem = new JMenuItem("Print", new ImageIcon("Data/icons/Print.gif"));
        JMenuItem openFileMenuItem = new JMenuItem("Open file", new ImageIcon("Data/icons/OpenDoc.gif"));
        JMenuItem removeAllMarkersMenuItem = new JMenuItem("Clear all markers", new ImageIcon("Data/icons/RemoveHighlight.gif"));
        JMenuItem fileInfoMenuItem = new JMenuItem("File info", new ImageIcon("Data/icons/Inform.gif"));

        addToFavoritesMenuItem.addActionListener(getAddToFavoritesActionListener());
        clearWindowTextMenuItem.addActionListener(getClearWindowTextActionListener());
        copyMenuItem.addActionListener(getCopyActionListener());
        findMenuItem.addActionListener(getFindActionListener());
        printMenuItem.addActionListener(getPrintActionListener());
        openFileMenuItem.addActionListener(getOpenFileActionListener());
        removeAllMarkersMenuItem.addActionListener(getRemoveAllMarkersActionListener());
        fileInfoMenuItem.addActionListener(getFileInfoActionListener());

        popupMenu.add(addToFavoritesMenuItem);
        popupMenu.add(copyMenuItem);
        popupMenu.add(findMenuItem);
        popupMenu.add(printMenuItem);
        popupMenu.add(openFileMenuItem);
        popupMenu.add(fileInfoMenuItem);
        popupMenu.add(removeAllMarkersMenuItem);
        popupMenu.add(clearWindowTextMenuItem);
    }

    private ActionListener getRemoveAllMarkersActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                removeAllMarkers();
            }
        };
    }

    private ActionListener getFileInfoActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                displayFileInfo();
            }
        };
    }

    private ActionListener getOpenFileActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                openFile();
            }
        };
    }

    /**
     * printTextArea restores progress and pause state on its own exits; this handler does so when
     * it throws.
     */
    private ActionListener getPrintActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    printTextArea();
                }
                catch (Exception e1)
                {
                    ProgressStatus.getInstance().setComplete(true);
                    unpause();
                    ErrorHandler.getInstance().errorMessage("Problem printing text from text area", e1);
                    e1.printStackTrace();
                }
            }
        };
    }

    private ActionListener getFindActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                performFind();
            }
        };
    }

    private ActionListener getCopyActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                copySelectedText();
            }
        };
    }

    private ActionListener getClearWindowTextActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                clearWindowText();
            }
        };
    }

    private ActionListener getAddToFavoritesActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                addFileToFavorites();
            }
        };
    }

    private ActionListener getFileSettingsActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                fileSettingsAction();
            }
        };
    }

    /**
     * The size is whole kilobytes by integer division, so 1500 bytes shows as 1 KB and a missing
     * file as 0.
     */
    private void displayFileInfo()
    {
        File f = new File(filePath);
        String fileName = f.getName();
        JOptionPane.showMessageDialog(this, "File name: " + fileName + "\n" + "File path: " + filePath + "\n" + "File size: " + getFileSize() + " KB");
    }

    /**
     * Stops on an exact path match to avoid duplicate entries. On success isFavorite is set, so
     * later filter, color and batch changes in this panel are saved to the store.
     */
    private void addFileToFavorites()
    {
        Favorites favorites = new Favorites();
        favorites.loadFavorites();
        ArrayList<Favorite> favoritesList = favorites.getFavorites();
        boolean favoriteAlreadyExists = false;

        for (int i = 0; i < favoritesList.size(); i++)
        {
            Favorite fav = favoritesList.get(i);
            if (fav.getFavoritePath().equals(filePath))
            {
                favoriteAlreadyExists = true;
                i = favoritesList.size(); // forces exit of loop
            }
        }

        if (favoriteAlreadyExists)
        {
            JOptionPane.showMessageDialog(this, "This file already exists in your list of favorites");
        }
        else
        {
            Favorite favorite = new Favorite();
            favorite.setFavoritePath(filePath);
            // Stores only the entries in use, as the filter and color dialogs do. On the next load
            // the entries with matching text are switched on. Filters are null until loaded.
            favorite.setColorDisplaysList(includedColorDisplays);
            favorite.setFiltersList(filterList == null ? null : getUsedFilterList());
            favorite.setBatchFileItemsList(batchFileItemsList);
            favoritesList.add(favorite);
            favorites.setFavorites(favoritesList);
            favorites.saveFavorites();
            isFavorite = true;
            JOptionPane.showMessageDialog(this, "File added to favorites");
        }
    }

    /**
     * Builds the starting settings from the favorite's entry, or from the global defaults for a
     * non-favorite, and shows the dialog. On OK the values are applied at once; the new load
     * option takes effect only at the next reload. Changes are saved only for a favorite.
     */
    private void fileSettingsAction()
    {
        FileSettings fileSettings = new FileSettings();

        if (isFavorite)
        {
            Favorites favorites = new Favorites();
            favorites.loadFavorites();
            ArrayList<Favorite> favoritesList = favorites.getFavorites();

            for (int i = 0; i < favoritesList.size(); i++)
            {
                Favorite favorite = favoritesList.get(i);
                if (favorite.getFavoritePath().equals(getFilePath()))
                {
                    fileSettings = favorite.getFileSettings();
                    break;
                }
            }
        }
        else
        {
            Settings defaultSettings = Settings.getInstance();
            fileSettings.setBufferSize(defaultSettings.getBufferSize());
            fileSettings.setDelay(defaultSettings.getTimerLength());
            fileSettings.setFileFont(defaultSettings.getFileFont());
            fileSettings.setFontSize(defaultSettings.getDefaultFontSize());
            fileSettings.setIncludeTextWhenLoading(defaultSettings.includeTextWhenLoading());
            fileSettings.setShowLastUpdatedDateTime(defaultSettings.showLastUpdatedDateTime());
        }

        SettingsDialog dialog = new SettingsDialog(fileSettings);
        // True when the dialog was confirmed; on cancel nothing is applied.
        boolean updatedSettings = dialog.showDialog(this, "Settings for current log file");

        if (updatedSettings)
        {
            fileSettings = dialog.getFileSettings();

            if (isFavorite)
            {
                Favorites favorites = new Favorites();
                favorites.loadFavorites();
                ArrayList<Favorite> favoritesList = favorites.getFavorites();

                for (int i = 0; i < favoritesList.size(); i++)
                {
                    Favorite favorite = favoritesList.get(i);

                    if (favorite.getFavoritePath().equals(getFilePath()))
                    {
                        bufferSize = fileSettings.getBufferSize();
                        setTimerDelay(fileSettings.getDelay());
                        changeFont(fileSettings.getFileFont(), fileSettings.getFontSize());
                        setShowLastUpdatedData(fileSettings.showLastUpdatedDateTime());
                        includeTextWhenLoading = fileSettings.includeTextWhenLoading();
                        favorite.setFileSettings(fileSettings);
                        break;
                    }
                }

                // Written even when no entry matched, in which case the store is saved unchanged.
                favorites.saveFavorites();
            }
            else
            {
                bufferSize = fileSettings.getBufferSize();
                setTimerDelay(fileSettings.getDelay());
                changeFont(fileSettings.getFileFont(), fileSettings.getFontSize());
                setShowLastUpdatedData(fileSettings.showLastUpdatedDateTime());
                includeTextWhenLoading = fileSettings.includeTextWhenLoading();
            }
        }
    }

    /**
     * Tracks whether the user holds the scroll bar, so the adjustment listener can tell user drags
     * from the scrolling caused by caret moves on insert.
     */
    private MouseListener getVerticalScrollBarMouseListener()
    {
        return new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                mouseDownOnScrollPane = true;
            }

            @Override public void mouseReleased(MouseEvent e)
            {
                mouseDownOnScrollPane = false;
            }
        };
    }

    // soft pauses when the user drags the vertical scroll bar away from the bottom
    private AdjustmentListener getVerticalScrollBarAdjustmentListener()
    {
        return new AdjustmentListener()
        {
            @Override public void adjustmentValueChanged(AdjustmentEvent e)
            {
                JScrollBar vertScrollBar = scrollPane.getVerticalScrollBar();
                int max = vertScrollBar.getMaximum();
                int vis = vertScrollBar.getVisibleAmount();
                int val = vertScrollBar.getValue();

                // The bar is at the bottom when value equals maximum minus visible amount; with
                // maximum 1000 and visible 200, that is value 800. Reaching the bottom by any
                // means clears the soft pause, while leaving it pauses only during a drag.
                if (val != max - vis)
                {
                    if (mouseDownOnScrollPane) // check if user is making changes to the vertical scroll bar
                    {
                        softPause();
                    }
                }
                else
                {
                    unSoftPause();
                }
            }
        };
    }

    /**
     * The popup trigger is checked on press, release and click because platforms differ in which
     * mouse event reports it.
     */
    private MouseListener getTextAreaMouseListener()
    {
        return new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                checkPopup(e);
            }

            @Override
            public void mousePressed(MouseEvent e)
            {
                mouseClickEvent(e);

                checkPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                checkPopup(e);
            }

            private void checkPopup(MouseEvent e)
            {
                if (e.isPopupTrigger())
                {
                    // The y value is taken relative to the viewport two parents above the pane,
                    // not the pane itself, so in a long document the menu still opens near the
                    // pointer.
                    double y = e.getYOnScreen() - e.getComponent().getParent().getParent().getLocationOnScreen().getY();
                    popupMenu.show(LogPanel.this, e.getX(), (int) y);
                }
            }
        };
    }

    /**
     * A control-left click toggles a yellow marker on the clicked row.
     */
    private void mouseClickEvent(MouseEvent e)
    {
        if (e.getButton() == MouseEvent.BUTTON1 && e.isControlDown())
        {
            setMarker();
        }
    }

    /**
     * A scheduled delay cannot be changed in place, so the old executor is stopped (interrupting a
     * running poll) and a new one scheduled with no initial wait. Fixed delay times the next poll
     * from the end of the previous one, so slow reads do not pile up.
     */
    public void setTimerDelay(int delay)
    {
        executor.shutdownNow();
        executor = Executors.newSingleThreadScheduledExecutor();
        // The delay must be positive, as scheduleWithFixedDelay rejects zero or less.
        executor.scheduleWithFixedDelay(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (!isHardPaused && !updating)
                    {
                        // Set on the executor thread before handing off, so a poll that fires
                        // during a slow read is skipped.
                        updating = true;
                        getLogTextOnEventThread();
                    }
                }
                catch (Exception e)
                {
                    // Catching here keeps the schedule alive, as an exception thrown out of a
                    // scheduled task would stop all later runs.
                    e.printStackTrace();
                }
            }
        }, 0, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes effect at the next trim and, as a character count, at the next reload.
     */
    public void setBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
    }

    private KeyListener getTextAreaKeyListener()
    {
        return new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                textPaneKeyPressedEvent(e);
            }
        };
    }

    /**
     * Escape clears the find position and highlight, so the next F3 searches from the start. F3
     * hard-pauses first so the text does not change under the search; Shift+F3 goes back. Before
     * any search, textToFind is empty, so both find methods return before touching the null
     * findIndexList.
     */
    private void textPaneKeyPressedEvent(KeyEvent e)
    {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            findStartIndex = 0;
            findEndIndex = 0;
            if (textPane.getHighlighter() != null && lastFindHighlight != null)
            {
                textPane.getHighlighter().removeHighlight(lastFindHighlight);
            }
        }

        if (e.getKeyCode() == KeyEvent.VK_F)
        {
            if (e.isControlDown())
            {
                performFind();
            }
        }
        else if (e.getKeyCode() == KeyEvent.VK_F3)
        {
            pause();

            if (e.isShiftDown())
            {
                findPrevious();
            }
            else
            {
                findNextText();
            }
        }
    }

    /**
     * Control plus wheel zooms; otherwise each notch scrolls 30 pixels, so a rotation of -2 moves
     * up 60. Scrolling up soft-pauses. Scrolling down does not unpause here; the adjustment
     * listener does that when the bar reaches the bottom.
     */
    private MouseWheelListener getTextAreaMouseWheelListener()
    {
        return new MouseWheelListener()
        {
            @Override
            public void mouseWheelMoved(MouseWheelEvent e)
            {
                if (e.isControlDown())
                {
                    changeFontByWheel(e.getWheelRotation());
                }
                else
                {
                    if (e.getWheelRotation() < 0)
                    {
                        softPause();
                    }

                    scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getValue() + e.getWheelRotation() * 30);
                }
            }
        };
    }

    /**
     * Fixed-height north and south strips inset the center strip from the panel's top and bottom,
     * and the center strip draws the highlight ticks.
     */
    private void buildColorBarPanel()
    {
        colorBarPanel = new JPanel();
        colorBarPanel.setLayout(new BorderLayout());
        final JPanel northPanel = new JPanel();
        JPanel southPanel = new JPanel();
        northPanel.setPreferredSize(new Dimension(10, 20));
        southPanel.setPreferredSize(new Dimension(10, 35));

        centerColorPanel = new JPanel()
        {
            @Override
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);

                Highlighter highlighter = textPane.getHighlighter();
                Highlighter.Highlight[] currentHighlights = highlighter.getHighlights();

                for (int i = 0; i < currentHighlights.length; i++)
                {
                    Highlighter.Highlight h = currentHighlights[i];

                    if (h.getPainter() instanceof CustomHighlightPainter)
                    {
                        CustomHighlightPainter custPainter = (CustomHighlightPainter) h.getPainter();
                        g.setColor(custPainter.getColor());
                    }
                    else
                    {
                        g.setColor(Color.black);
                    }

                    // Obtain Element at the current index
                    Element root = textPane.getDocument().getDefaultRootElement();
                    float pct = root.getElementIndex(h.getStartOffset())
                            / (float) root.getElementCount();
                    float yPos = (pct * getHeight());

                    g.fillRect(0, (int) yPos, getWidth() - 1, 2);
                }
            }
        };

        centerColorPanel.addMouseListener(getColorBarPanelMouseListener());
        centerColorPanel.setCursor(new Cursor(Cursor.HAND_CURSOR));

        colorBarPanel.add(northPanel, BorderLayout.NORTH);
        colorBarPanel.add(centerColorPanel, BorderLayout.CENTER);
        colorBarPanel.add(southPanel, BorderLayout.SOUTH);
    }

    /**
     * A press maps the click's fraction of the strip height onto the scroll maximum. For y 150 in
     * a 300-pixel strip with maximum 2000, the value is set to 1000. It soft-pauses first, so the
     * next insert does not snap the view back to the bottom.
     */
    private MouseListener getColorBarPanelMouseListener()
    {
        return new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                softPause();
                double pct = ((double) e.getY() / (double) centerColorPanel.getHeight());
                double scrollPosition = scrollPane.getVerticalScrollBar().getMaximum() * pct;
                scrollPane.getVerticalScrollBar().setValue((int) Math.round(scrollPosition));
            }

            @Override
            public void mouseReleased(MouseEvent e)
            {
                // The scroll value tops out at maximum minus visible amount, which is the bottom.
                if (scrollPane.getVerticalScrollBar().getValue() >= scrollPane.getVerticalScrollBar().getMaximum() - scrollPane.getVerticalScrollBar().getVisibleAmount())
                {
                    unSoftPause();
                }
            }
        };
    }

    // setting up the buttons at the bottom of the text window
    private JPanel createButtonPanel()
    {
        // The 14 buttons and separators fill the first 14 columns, the first fixed at 85 pixels
        // for the pause button. skip 1 leaves the growing 15th column empty, which pushes the two
        // last-updated labels into the right-aligned columns 16 and 17.
        JPanel buttonPanel = new JPanel(new MigLayout("", "[fill, 85!][][][][][][][][][][][][][][fill, grow][right][right]", "fill"));
        pauseButton = new JButton("Pause");
        pauseButton.setOpaque(true);
        pauseButton.setBackground(new Color(ColorConstants.DUSTY_ROSE_GREEN));
        pauseButton.addActionListener(getPauseButtonActionListener());

        filterButton = new JButton();
        filterButton.setIcon(new ImageIcon("Data/icons/FlowGraph2.gif"));
        filterButton.setMnemonic(KeyEvent.VK_R);
        filterButton.setToolTipText("Filter setup");
        filterButton.addActionListener(getFilterButtonActionListener());

        colorDisplayButton = new JButton();
        colorDisplayButton.setIcon(new ImageIcon("Data/icons/Palette2.gif"));
        colorDisplayButton.setMnemonic(KeyEvent.VK_P);
        colorDisplayButton.setToolTipText("Word color setup");
        colorDisplayButton.addActionListener(getColorDisplayButtonActionListener());

        batchFileButton = new JButton();
        batchFileButton.setIcon(new ImageIcon("Data/icons/GearwheelDocument.gif"));
        batchFileButton.setMnemonic(KeyEvent.VK_B);
        batchFileButton.setToolTipText("Batch/executable");
        batchFileButton.addActionListener(getBatchFileButtonActionListener());

        JButton addToFavoritesButton = new JButton();
        addToFavoritesButton.setIcon(new ImageIcon("Data/icons/NewBook.gif"));
        addToFavoritesButton.setMnemonic(KeyEvent.VK_B);
        addToFavoritesButton.setToolTipText("Add to favorites");
        addToFavoritesButton.addActionListener(getAddToFavoritesActionListener());

        JButton fileSettingsButton = new JButton();
        fileSettingsButton.setMnemonic(KeyEvent.VK_E);
        fileSettingsButton.setIcon(new ImageIcon("Data/icons/Gearwheel.gif"));
        fileSettingsButton.setToolTipText("File settings");
        fileSettingsButton.addActionListener(getFileSettingsActionListener());

        JButton removeMarkersButton = new JButton();
        removeMarkersButton.setMnemonic(KeyEvent.VK_M);
        removeMarkersButton.setIcon(new ImageIcon("Data/icons/RemoveHighlight.gif"));
        removeMarkersButton.setToolTipText("Remove all markers");
        removeMarkersButton.addActionListener(getRemoveAllMarkersActionListener());

        JButton clearTextButton = new JButton();
        clearTextButton.setMnemonic(KeyEvent.VK_T);
        clearTextButton.setIcon(new ImageIcon("Data/icons/DocumentDelete.gif"));
        clearTextButton.setToolTipText("Clear window text");
        clearTextButton.addActionListener(getClearWindowTextActionListener());

        JButton findButton = new JButton();
        findButton.setMnemonic(KeyEvent.VK_F);
        findButton.setIcon(new ImageIcon("Data/icons/DocumentMag.gif"));
        findButton.setToolTipText("Search File");
        findButton.addActionListener(getFindActionListener());

        JButton printButton = new JButton();
        printButton.setIcon(new ImageIcon("Data/icons/Print.gif"));
        printButton.setMnemonic(KeyEvent.VK_P);
        printButton.setToolTipText("Print data");
        printButton.addActionListener(getPrintActionListener());

        JButton openFileButton = new JButton();
        openFileButton.setIcon(new ImageIcon("Data/icons/OpenDoc.gif"));
        openFileButton.setMnemonic(KeyEvent.VK_O);
        openFileButton.setToolTipText("Open file");
        openFileButton.addActionListener(getOpenFileActionListener());

        JButton infoButton = new JButton();
        infoButton.setIcon(new ImageIcon("Data/icons/Inform.gif"));
        infoButton.setMnemonic(KeyEvent.VK_I);
        infoButton.setToolTipText("File info");
        infoButton.addActionListener(getFileInfoActionListener());

        lastUpdatedLabel = new JLabel("<html><b>Last Updated: </b></html>");
        lastUpdatedValueLabel = new JLabel();

        buttonPanel.add(pauseButton);
        buttonPanel.add(filterButton);
        buttonPanel.add(colorDisplayButton);
        buttonPanel.add(batchFileButton);
        buttonPanel.add(fileSettingsButton);
        buttonPanel.add(new JSeparator(SwingConstants.VERTICAL));
        buttonPanel.add(addToFavoritesButton);
        buttonPanel.add(removeMarkersButton);
        buttonPanel.add(clearTextButton);
        buttonPanel.add(new JSeparator(SwingConstants.VERTICAL));
        buttonPanel.add(findButton);
        buttonPanel.add(printButton);
        buttonPanel.add(openFileButton);
        buttonPanel.add(infoButton);
        buttonPanel.add(lastUpdatedLabel, "skip 1");
        buttonPanel.add(lastUpdatedValueLabel);

        lastUpdatedLabel.setVisible(showLastUpdatedData);
        lastUpdatedValueLabel.setVisible(showLastUpdatedData);

        return buttonPanel;
    }

    private ActionListener getFilterButtonActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                filterButtonAction();
            }
        };
    }

    private ActionListener getColorDisplayButtonActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                colorDisplayButtonAction();
            }
        };
    }

    private ActionListener getBatchFileButtonActionListener()
    {
        return new ActionListener()
        {
            @Override public void actionPerformed(ActionEvent e)
            {
                batchFileAction();
            }
        };
    }

    private ActionListener getPauseButtonActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                pauseButtonAction();
            }
        };
    }

    /**
     * Toggles the hard pause; unpausing also clears the find state and soft pause.
     */
    private void pauseButtonAction()
    {
        if (isHardPaused)
        {
            unpause();
        }
        else
        {
            pause();
        }
    }

    /**
     * Lists one row per batch item plus a final add row, shown at the right edge of the batch
     * button.
     */
    private void batchFileAction()
    {
        batchFilePopupMenu = new JPopupMenu("Batch Files");

        for (BatchFileItem batchFileItem : batchFileItemsList)
        {
            batchFilePopupMenu.add(createBatchFileMenuItem(batchFileItem));
        }

        batchFilePopupMenu.add(createAddBatchFileMenuItem());
        batchFilePopupMenu.show(batchFileButton, batchFileButton.getWidth(), 0);
    }

    private JPanel createAddBatchFileMenuItem()
    {
        JPanel panel = new JPanel(new MigLayout("insets 0", "fill,grow", ""));
        final JButton button = new JButton(new AddBatchFileAction());
        button.setMinimumSize(new Dimension(100, 12));
        button.setBorder(null);
        button.setToolTipText("Add a batch/executable file");
        button.setFont(button.getFont().deriveFont(Font.BOLD));
        panel.add(button);

        button.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseEntered(MouseEvent e)
            {
                button.setForeground(Color.blue);
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                button.setForeground(Color.black);
            }
        });

        return panel;
    }

    /**
     * Builds one row: the run button fills the width, followed by 20-pixel edit and remove
     * buttons. The tooltip shows the path, followed by the parameters when they are not empty.
     */
    private JPanel createBatchFileMenuItem(final BatchFileItem batchFileItem)
    {
        JPanel panel = new JPanel(new MigLayout("insets 0", "[fill,grow]0[fill,20!]0[fill,20!]", ""));
        final JButton itemButton = new JButton(new BatchFileAction(batchFileItem));
        itemButton.setBorder(BorderFactory.createEmptyBorder(1, 4, 1, 4));
        final JButton removeButton = new JButton("x");
        removeButton.setBorder(BorderFactory.createEmptyBorder());
        final JButton editParamsButton = new JButton("...");
        editParamsButton.setBorder(BorderFactory.createEmptyBorder());
        String tooltipText = batchFileItem.getPath();

        if (!batchFileItem.getParameters().equals(""))
        {
            tooltipText = tooltipText + " " + batchFileItem.getParameters();
        }

        itemButton.setToolTipText(tooltipText);
        removeButton.setToolTipText("Remove from list");
        removeButton.setFont(removeButton.getFont().deriveFont(Font.BOLD));
        editParamsButton.setToolTipText("Edit parameters");
        editParamsButton.setFont(editParamsButton.getFont().deriveFont(Font.BOLD));
        panel.add(itemButton);
        panel.add(editParamsButton);
        panel.add(removeButton);

        removeButton.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseEntered(MouseEvent e)
            {
                removeButton.setForeground(Color.red);
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                removeButton.setForeground(Color.black);
            }
        });

        editParamsButton.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseEntered(MouseEvent e)
            {
                editParamsButton.setForeground(Color.blue);
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                editParamsButton.setForeground(Color.black);
            }
        });

        // An empty name falls back to the file name. The whole list is written to the entry with
        // this path; for a non-favorite no entry matches and only the item in memory changes.
        editParamsButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                BatchFilePropertiesDialog dialog = new BatchFilePropertiesDialog(batchFileItem);
                dialog.showDialog(LogPanel.this);

                if (dialog.isOkClicked())
                {
                    String name = dialog.getItemName();
                    String params = dialog.getParameters();

                    if (name.equals(""))
                    {
                        name = batchFileItem.getFileName();
                    }

                    batchFileItem.setName(name);
                    batchFileItem.setParameters(params);
                    Favorites favorites = new Favorites();
                    favorites.loadFavorites();
                    ArrayList<Favorite> favoritesList = favorites.getFavorites();

                    for (Favorite favorite : favoritesList)
                    {
                        if (favorite.getFavoritePath().equals(filePath))
                        {
                            favorite.setBatchFileItemsList(batchFileItemsList);
                            break;
                        }
                    }

                    favorites.saveFavorites();
                }
            }
        });

        // Removes the item by List.remove(Object) and hides the popup, as its rows are not rebuilt
        // until the next click.
        removeButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                batchFileItemsList.remove(batchFileItem);
                batchFilePopupMenu.setVisible(false);

                Favorites favorites = new Favorites();
                favorites.loadFavorites();
                ArrayList<Favorite> favoritesList = favorites.getFavorites();

                for (Favorite favorite : favoritesList)
                {
                    if (favorite.getFavoritePath().equals(filePath))
                    {
                        favorite.setBatchFileItemsList(batchFileItemsList);
                        break;
                    }
                }

                favorites.saveFavorites();
            }
        });

        return panel;
    }

    /**
     * Both maps are reset before the null check, so when the dialog returns null no filters apply
     * and every line passes. Only new reads are affected; text already shown is not filtered
     * again.
     */
    private void filterButtonAction()
    {
        FilterDialog dialog = new FilterDialog(filterList);
        filterList = dialog.showDialog(this);
        includeFilters = new HashMap<>();
        excludeFilters = new HashMap<>();

        if (filterList == null)
        {
            return;
        }

        compileIncludedExcludedFiltersList();

        // save filter changes to favorites
        if (isFavorite)
        {
            Favorites favorites = new Favorites();
            favorites.loadFavorites();
            ArrayList<Favorite> favoritesList = favorites.getFavorites();

            for (int i = 0; i < favoritesList.size(); i++)
            {
                Favorite favorite = favoritesList.get(i);

                if (favorite.getFavoritePath().equals(filePath))
                {
                    // Only the filters in use are saved; loadInitialFilters switches them on again
                    // by text on the next load.
                    favorite.setFiltersList(getUsedFilterList());
                    favoritesList.set(i, favorite);
                    favorites.setFavorites(favoritesList);
                    favorites.saveFavorites();
                    i = favoritesList.size();
                }
            }
        }
    }

    private ArrayList getUsedFilterList()
    {
        ArrayList<Filter> usedFilterList = new ArrayList<>();

        for (int i = 0; i < filterList.size(); i++)
        {
            Filter filter = (Filter) filterList.get(i);

            if (filter.isUseFilter())
            {
                usedFilterList.add(filter);
            }
        }

        return usedFilterList;
    }

    /**
     * Like filterButtonAction: a null result leaves includedColorDisplays empty, so colorChecker
     * returns at once. Coloring applies only to text inserted after this.
     */
    private void colorDisplayButtonAction()
    {
        ColorDisplaysDialog dialog = new ColorDisplaysDialog(colorDisplaysList);
        colorDisplaysList = dialog.showDialog(this);
        includedColorDisplays = new ArrayList<>();

        if (colorDisplaysList == null)
        {
            return;
        }

        compileIncludedColorDisplaysList();

        // save color display changes to favorites
        if (isFavorite)
        {
            Favorites favorites = new Favorites();
            favorites.loadFavorites();
            ArrayList<Favorite> favoritesList = favorites.getFavorites();

            for (int i = 0; i < favoritesList.size(); i++)
            {
                Favorite favorite = favoritesList.get(i);

                if (favorite.getFavoritePath().equals(filePath))
                {
                    favorite.setColorDisplaysList(includedColorDisplays);
                    favoritesList.set(i, favorite);
                    favorites.setFavorites(favoritesList);
                    favorites.saveFavorites();
                    i = favoritesList.size();
                }
            }
        }
    }

    /**
     * Appends every entry whose use flag is set; callers start from an empty list. The icon shows
     * whether any color display is active.
     */
    private void compileIncludedColorDisplaysList()
    {
        for (int i = 0; i < colorDisplaysList.size(); i++)
        {
            ColorDisplay colDis = colorDisplaysList.get(i);

            if (colDis.isUseColorDisplay())
            {
                includedColorDisplays.add(colDis);
            }
        }

        if (includedColorDisplays.size() == 0)
        {
            colorDisplayButton.setIcon(new ImageIcon("Data/icons/Palette2.gif"));
        }
        else
        {
            colorDisplayButton.setIcon(new ImageIcon("Data/icons/Palette.gif"));
        }
    }

    /**
     * Only use flags with the option "including" or "excluding" count. Two filters with the same
     * text share one key, and the later one's case flag wins.
     */
    private void compileIncludedExcludedFiltersList()
    {
        for (int i = 0; i < filterList.size(); i++)
        {
            Filter filter = (Filter) filterList.get(i);

            if (filter.isUseFilter() && filter.getIncludeExcludeOption().equals("including"))
            {
                includeFilters.put(filter.getFilterText(), filter.isCaseSensitive());
            }
            else if (filter.isUseFilter() && filter.getIncludeExcludeOption().equals("excluding"))
            {
                excludeFilters.put(filter.getFilterText(), filter.isCaseSensitive());
            }
        }

        if (includeFilters.size() == 0 && excludeFilters.size() == 0)
        {
            filterButton.setIcon(new ImageIcon("Data/icons/FlowGraph2.gif"));
        }
        else
        {
            filterButton.setIcon(new ImageIcon("Data/icons/FlowGraph.gif"));
        }
    }

    /**
     * Hard-pauses so the text does not change while printing. Every exit path marks progress
     * complete and unpauses; when print() throws, the print action's handler does.
     */
    public void printTextArea() throws Exception
    {
        pause();
        ProgressStatus.getInstance().setMessage("Preparing printing... please wait");
        InfiniteProgressDialog.getInstance(getMainPanel()).showDialog();

        // With no selection the whole pane is printed. A selection is copied as plain text into a
        // new pane, so its colors and markers are not printed.
        if (textPane.getSelectedText() == null)
        {
            int result = JOptionPane.showConfirmDialog(this, "Are you sure you want to send the text in the window to the printer?\nThis may print many pages.", "Warning", JOptionPane.YES_NO_CANCEL_OPTION);

            if (result != JOptionPane.YES_OPTION)
            {
                ProgressStatus.getInstance().setComplete(true);
                unpause();
                return;
            }

            textPane.print();
        }
        else
        {
            int result = JOptionPane.showConfirmDialog(this, "Are you sure you want to send the selected text to the printer?", "Confirm", JOptionPane.YES_NO_CANCEL_OPTION);

            if (result != JOptionPane.YES_OPTION)
            {
                ProgressStatus.getInstance().setComplete(true);
                unpause();
                return;
            }

            JTextPane tempTextpane = new JTextPane();
            tempTextpane.setText(textPane.getSelectedText());
            tempTextpane.print();
        }

        ProgressStatus.getInstance().setComplete(true);
        unpause();
    }

    /**
     * The rose background shows at a glance that reads are stopped.
     */
    public void pause()
    {
        pauseButton.setText("Unpause");
        isHardPaused = true;
        textPane.setBackground(new Color(ColorConstants.DUSTY_ROSE));
    }

    public void softPause()
    {
        isSoftPaused = true;
    }

    public void unSoftPause()
    {
        isSoftPaused = false;
    }

    /**
     * Besides resuming reads, this clears the find position and highlight and the soft pause, then
     * repaints the strip so the find tick disappears.
     */
    public void unpause()
    {
        pauseButton.setText("Pause");
        isHardPaused = false;
        textPane.setBackground(new Color(Settings.getInstance().getLogBackgroundColor()));
        findStartIndex = 0;
        findEndIndex = 0;

        if (textPane.getHighlighter() != null && lastFindHighlight != null)
        {
            textPane.getHighlighter().removeHighlight(lastFindHighlight);
        }

        unSoftPause();
        colorBarPanel.repaint();
    }

    public String getFilePath()
    {
        return filePath;
    }

    /**
     * Removes every highlight not drawn by CustomHighlightPainter, which covers markers and the
     * find highlight, but keeps the side-bar color marks.
     */
    private void removeAllMarkers()
    {
        Highlighter highlighter = textPane.getHighlighter();
        Highlighter.Highlight[] currentHighlights = highlighter.getHighlights();

        // this for loop goes in reverse to make sure it removes all of the markers
        for (int i = currentHighlights.length - 1; i >= 0; i--)
        {
            Highlighter.Highlight h = currentHighlights[i];

            if (!(h.getPainter() instanceof CustomHighlightPainter))
            {
                textPane.getHighlighter().removeHighlight(h);
            }
        }

        colorBarPanel.repaint();
    }

    /**
     * Reads the lines added since the last call and appends the ones that pass the filters. A file
     * that shrinks, or a first load (fileSize still -1), clears the pane and seeks again. A missing
     * file blanks the pane and is loaded again, as a first load, once it is back.
     */
    private void getLogText() throws IOException
    {
        File f = new File(filePath);

        if (f.exists())
        {
            // A length below the last recorded size means the file was truncated or replaced; for
            // example, a recorded 5000 with a current 1200 reloads from the start.
            if (fileSize > f.length() || fileSize == -1)
            {
                Logger.log("File " + f.getName() + " has been reset and/or loaded.");
                textPane.setText("");

                try
                {
                    // A file that did not exist when the tab opened has no reader yet.
                    if (reader != null)
                    {
                        // A BufferedReader cannot move back, so reloading from the start needs a
                        // new reader.
                        reader.close();
                    }
                    in = new FileReader(filePath);
                    reader = new BufferedReader(in);
                    removeAllMarkers();
                }
                catch (FileNotFoundException e)
                {
                    ErrorHandler.getInstance().errorMessage("Problem creating file reader for " + filePath + "\n", e);
                    e.printStackTrace();
                }

                // Skipping the most possible returns the number of characters read, which is the
                // file's length in characters, and leaves the reader at the end.
                long endOfFile = reader.skip(Long.MAX_VALUE);

                if (includeTextWhenLoading)
                {
                    // To show the tail, the reader is reopened and skips all but bufferSize
                    // characters. With 10000 characters and bufferSize 500 it skips 9500, so the
                    // shown text can begin partway through a line; short files clamp to 0 and load
                    // whole.
                    endOfFile = endOfFile - bufferSize;
                    endOfFile = endOfFile < 0 ? 0 : endOfFile;
                    reader.close();
                    in = new FileReader(filePath);
                    reader = new BufferedReader(in);
                }
                else
                {
                    // The reader is already at the end here, so the skip below reads nothing more;
                    // the banner is written only for a non-empty file.
                    if (f.length() > 0)
                    {
                        textPane.setText("~~~ Started tailing file: " + DateTime.getInstance().getCurrentDateAndTime() + " ~~~\n\n");
                    }
                }

                reader.skip(endOfFile);
            }

            // Recorded before reading, so the next poll compares against the length seen at this
            // read.
            fileSize = f.length();

            StringBuffer stringBuffer = new StringBuffer();
            String data;
            int inputLineCounter = 0;

            // After the end is reached, later calls to readLine return lines appended since. A
            // last line without its terminator yet is returned as it stands.
            while ((data = reader.readLine()) != null)
            {
                // Blank lines are dropped entirely and never counted.
                if (!data.equals(""))
                {
                    String val = data + '\n';

                    try
                    {
                        if (passesFilter(val))
                        {
                            stringBuffer.append(val);
                            inputLineCounter++;
                        }

                        // Only passing lines are counted. Every 1000 of them the buffer is
                        // inserted and emptied, so a large burst is added in chunks rather than
                        // one string.
                        if (inputLineCounter >= 1000)
                        {
                            // this makes sure that the buffer does not get too large
                            Logger.log("( " + f.getName() + ") String buffer full... needs to dump to window");
                            postStringBufferToWindow(val, stringBuffer);
                            inputLineCounter = 0;
                        }
                    }
                    catch (Exception e)
                    {
                        ErrorHandler.getInstance().errorMessage("Problem getting text from file", e);
                        // On an error the lines gathered so far are still inserted rather than
                        // lost.
                        postStringBufferToWindow(val, stringBuffer);
                    }
                    finally
                    {
                        // The time is refreshed for every non-blank line read, including lines the
                        // filters drop.
                        if (showLastUpdatedData)
                        {
                            lastUpdatedValueLabel.setText(DateTime.getInstance().getCurrentDateAndTime());
                        }
                    }

                    refreshMainPanel();
                }
            }

            if (stringBuffer.length() > 0)
            {
                // The final insert triggers the document listener, which clears updating. The text
                // has no attributes of its own, so it follows the pane's foreground and font.
                int end = Math.max(textPane.getDocument().getLength(), 0);

                try
                {
                    textPane.getDocument().insertString(end, stringBuffer.toString(), null);
                }
                catch (BadLocationException ex)
                {
                    ex.printStackTrace();
                }
            }
            else
            {
                // Nothing was inserted, so the listener will not fire; clearing the flag here
                // keeps polling from stopping.
                updating = false;
            }
        }
        else
        {
            // Setting fileSize to -1 makes the file's reappearance take the reload branch, as on a
            // first load.
            textPane.setText("");
            fileSize = -1;
            updating = false;
        }
    }

    public boolean isFavorite()
    {
        return isFavorite;
    }

    // writes the buffered lines to the end of the document and empties the buffer
    private void postStringBufferToWindow(String val, StringBuffer stringBuffer)
    {
        // Each insert fires the document listener, which colors and trims that chunk later on the
        // event thread.
        int end = Math.max(textPane.getDocument().getLength(), 0);

        try
        {
            Logger.log("Posting string buffer to window");
            textPane.getDocument().insertString(end, stringBuffer.toString(), null);
            stringBuffer.delete(0, stringBuffer.length());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * The last paragraph is the empty one after the final newline, hence the minus one. With
     * bufferSize 100 and 105 elements there are 104 lines, so count is 4. Element 3 ends after the
     * fourth line, and removing up to its end offset leaves 100 lines. Soft pause skips trimming,
     * so lines are trimmed at the first insert after it ends.
     */
    private void handleNumberOfLines()
    {
        if (isSoftPaused)
        {
            return;
        }

        // trims the oldest lines once the document holds more lines than the buffer size
        Element root = textPane.getDocument().getDefaultRootElement();

        if (root.getElementCount() - 1 > bufferSize)
        {
            Logger.log("Reached buffer size... handling number of lines in window");
            int endOffsetTotal = 0;
            Document doc = textPane.getDocument();

            try
            {
                int count = root.getElementCount() - 1 - bufferSize;
                Element line = root.getElement(count - 1);
                endOffsetTotal = line.getEndOffset();

                Highlighter highlighter = textPane.getHighlighter();
                Highlighter.Highlight[] currentHighlights = highlighter.getHighlights();

                // this for loop goes in reverse to make sure it removes all of the markers
                for (int i = currentHighlights.length - 1; i >= 0; i--)
                {
                    int highlightOffset = currentHighlights[i].getEndOffset();

                    // Highlights ending inside the removed text would collapse to offset 0, so
                    // they are removed before the removal shifts the offsets. A side bar mark at
                    // the start of the first kept line sits at endOffsetTotal and stays.
                    if (highlightOffset < endOffsetTotal)
                    {
                        highlighter.removeHighlight(currentHighlights[i]);
                    }
                }

                doc.remove(0, endOffsetTotal);
            }
            catch (BadLocationException e)
            {
                ErrorHandler.getInstance().errorMessage("Problem removing lines", e);
            }
        }
    }

    /**
     * All include keys must appear (AND); any exclude key rejects. Case-insensitive keys compare
     * upper-cased text. For example, with an insensitive include ERROR and a case-sensitive
     * exclude timeout, "error: Timeout" passes. Empty maps let every line through; the line still
     * carries its newline.
     */
    private boolean passesFilter(String dataLine)
    {
        boolean passesFilter = true;

        if (includeFilters != null)
        {
            for (String filterText : includeFilters.keySet())
            {
                if (includeFilters.get(filterText))
                {
                    if (!dataLine.contains(filterText))
                    {
                        passesFilter = false;
                    }
                }
                else
                {
                    if (!dataLine.toUpperCase().contains(filterText.toUpperCase()))
                    {
                        passesFilter = false;
                    }
                }
            }
        }

        if (excludeFilters != null)
        {
            for (String filterText : excludeFilters.keySet())
            {
                if (excludeFilters.get(filterText))
                {
                    if (dataLine.contains(filterText))
                    {
                        passesFilter = false;
                    }
                }
                else
                {
                    if (dataLine.toUpperCase().contains(filterText.toUpperCase()))
                    {
                        passesFilter = false;
                    }
                }
            }
        }

        return passesFilter;
    }

    private ActionListener getScrollBarTimerActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                scrollToBottomOfPane();
            }
        };
    }

    private ActionListener getTextTimerActionListener()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    if (!updating)
                    {
                        updating = true;
                        getLogText();
                    }
                }
                catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        };
    }

    private void scrollToBottomOfPane()
    {
        scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMaximum());
    }

    /**
     * Repaints the container holding this panel, once for each non-blank line read.
     */
    private void refreshMainPanel()
    {
        if (getParent() != null)
        {
            getParent().repaint(); // refreshes editor panel to make sure new text gets shown
        }
    }

    /**
     * The rotation is negated so wheeling up enlarges. From size 12, a rotation of -1 gives 13; a
     * size below 1 is refused. The new size is applied to the pane font and merged into all
     * current text.
     */
    private void changeFontByWheel(int wheelRotation)
    {
        wheelRotation = wheelRotation * -1;
        Font currentFont = textPane.getFont();

        if (currentFont.getSize() + wheelRotation < 1)
        {
            return;
        }

        float newSize = currentFont.getSize() + wheelRotation;
        textPane.setFont(currentFont.deriveFont(newSize));
        StyledDocument doc = textPane.getStyledDocument();
        MutableAttributeSet keyWord = new SimpleAttributeSet();
        StyleConstants.setFontSize(keyWord, (int) newSize);
        doc.setCharacterAttributes(0, textPane.getDocument().getLength(), keyWord, false);
    }

    /**
     * Polling stops first and any running poll is interrupted. A read already queued on the event
     * thread then sees the shut-down executor and skips, so no read uses the closed reader.
     */
    public void closeLogFile()
    {
        executor.shutdownNow();

        try
        {
            if (reader != null)
            {
                in.close();
                reader.close();
            }
        }
        catch (IOException e)
        {
            ErrorHandler.getInstance().errorMessage("Problem closing file " + filePath + "\n", e);
            e.printStackTrace();
        }
    }

    private void copySelectedText()
    {
        textPane.copy();
    }

    /**
     * For each active color display, searches the inserted text and applies its color and styles
     * to every match. An alert sound plays once per display per insert containing the text. When
     * the display is shown in the side bar, a zero-width highlight at each match start gives the
     * strip its tick. For "a ERR b ERR" inserted at 100, matches land at 102 and 108. The scan
     * steps past each match, so overlapping matches are not counted.
     */
    private void colorChecker(int startIndex, int documentLength)
    {
        StyledDocument doc = textPane.getStyledDocument();
        MutableAttributeSet keyWord = new SimpleAttributeSet();

        if (includedColorDisplays == null || includedColorDisplays.size() == 0)
        {
            return;
        }

        for (int j = 0; j < includedColorDisplays.size(); j++)
        {
            ColorDisplay colorDisplay = includedColorDisplays.get(j);
            StyleConstants.setForeground(keyWord, colorDisplay.getColor());
            // The attribute set is reused for every display, so the styles from the previous
            // display are cleared before this one's are set; the foreground is simply overwritten.
            resetKeyWordFontStyles(keyWord);
            String fontStyle = colorDisplay.getFontStyle();

            if (fontStyle.contains("bold"))
            {
                StyleConstants.setBold(keyWord, true);
            }

            if (fontStyle.contains("italic"))
            {
                StyleConstants.setItalic(keyWord, true);
            }

            if (fontStyle.contains("underline"))
            {
                StyleConstants.setUnderline(keyWord, true);
            }

            if (fontStyle.contains("strike through"))
            {
                StyleConstants.setStrikeThrough(keyWord, true);
            }

            String theText = colorDisplay.getText();

            try
            {
                String textData = textPane.getText(startIndex, documentLength);

                if (!colorDisplay.isCaseSensitive())
                {
                    textData = textData.toUpperCase();
                    theText = theText.toUpperCase();
                }

                if (textData.contains(theText))
                {
                    String alertPath = colorDisplay.getAlertPath();

                    if (alertPath != null && !alertPath.equals(""))
                    {
                        if (!alertPath.equals(mp3.getFileName()))
                        {
                            mp3.setFileName(alertPath);
                        }

                        mp3.play();
                    }

                    int tmpIndex = 0;

                    while (tmpIndex < textData.length())
                    {
                        if (textData.indexOf(theText, tmpIndex) != -1)
                        {
                            int idx = textData.indexOf(theText, tmpIndex) + startIndex;
                            doc.setCharacterAttributes(idx, theText.length(), keyWord, false);

                            if (colorDisplay.isShowInSideBar())
                            {
                                textPane.getHighlighter().addHighlight(idx, idx, new CustomHighlightPainter(colorDisplay.getColor()));
                            }

                            tmpIndex = textData.indexOf(theText, tmpIndex) + theText.length();
                        }
                        else
                        {
                            tmpIndex = textData.length();
                        }
                    }

                    repaint();
                }
            }
            catch (Exception e)
            {
            }
        }
    }

    private void resetKeyWordFontStyles(MutableAttributeSet keyWord)
    {
        StyleConstants.setBold(keyWord, false);
        StyleConstants.setItalic(keyWord, false);
        StyleConstants.setUnderline(keyWord, false);
        StyleConstants.setStrikeThrough(keyWord, false);
    }

    /**
     * Searches from the end of the previous match to the end of the document, upper-casing the
     * text when the search is case-insensitive to match the stored textToFind. In "abc abc",
     * searching for abc finds 0 to 3, then continues from 3 and finds 4 to 7. Each match start is
     * pushed onto findIndexList; when nothing more is found, a message is shown and the position
     * stays.
     */
    private void findNextText()
    {
        if (textToFind.equals(""))
        {
            return;
        }

        Highlighter highlighter = textPane.getHighlighter();

        try
        {
            // Moving the caret explicitly scrolls the view to it, even though the caret ignores
            // document updates.
            textPane.setCaretPosition(findEndIndex);
            int length = textPane.getDocument().getLength() - findEndIndex;
            String textData;

            if (isCaseSensitiveSearch)
            {
                textData = textPane.getText(findEndIndex, length);
            }
            else
            {
                textData = textPane.getText(findEndIndex, length).toUpperCase();
            }

            if (textData.contains(textToFind))
            {
                if (lastFindHighlight != null)
                {
                    highlighter.removeHighlight(lastFindHighlight);
                }

                findStartIndex = textData.indexOf(textToFind) + findEndIndex;
                findEndIndex = findStartIndex + textToFind.length();
                textPane.setCaretPosition(findEndIndex);
                lastFindHighlight = highlighter.addHighlight(findStartIndex, findEndIndex, new DefaultHighlighter.DefaultHighlightPainter(Color.yellow));
                findIndexList.add(findStartIndex);
                repaint();
            }
            else
            {
                JOptionPane.showMessageDialog(this, "Finished searching for " + lastFind);
            }
        }
        catch (Exception e)
        {
            ErrorHandler.getInstance().errorMessage("Problem performing find on " + textToFind + "\n", e);
            e.printStackTrace();
        }
    }

    /**
     * Needs at least two recorded matches: the second to last is the previous match, and the last
     * is popped. With [0, 4, 9] at 9 it moves to 4 and leaves [0, 4]. With only one entry the end
     * message is shown.
     */
    private void findPrevious()
    {
        if (textToFind.equals(""))
        {
            return;
        }

        if (findIndexList.size() != 0 && findIndexList.size() - 2 > -1)
        {
            try
            {
                Highlighter highlighter = textPane.getHighlighter();

                if (lastFindHighlight != null)
                {
                    highlighter.removeHighlight(lastFindHighlight);
                }

                findStartIndex = findIndexList.get(findIndexList.size() - 2);
                findEndIndex = findStartIndex + textToFind.length();
                textPane.setCaretPosition(findEndIndex);
                lastFindHighlight = highlighter.addHighlight(findStartIndex, findEndIndex, new DefaultHighlighter.DefaultHighlightPainter(Color.yellow));

                if (findIndexList.size() - 1 > -1)
                {
                    findIndexList.remove(findIndexList.size() - 1);
                }

                repaint();
            }
            catch (Exception e)
            {
                ErrorHandler.getInstance().errorMessage("Problem performing find on " + textToFind + "\n", e);
                e.printStackTrace();
            }
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Finished searching for " + textToFind);
        }
    }

    /**
     * Hard-pauses, then reads the dialog's result after setVisible returns. An empty entry keeps
     * the previous search and leaves the panel paused. Otherwise the search restarts from offset 0
     * with a fresh match list.
     */
    public void performFind()
    {
        pause();
        FindDialog findDialog = new FindDialog(getParentFrame(this), "Find", lastFind);
        findDialog.setVisible(true);
        String textToFind = findDialog.getTextToFind();
        isCaseSensitiveSearch = findDialog.isCaseSensitiveSearch();

        if (!textToFind.equals(""))
        {
            if (lastFindHighlight != null)
            {
                textPane.getHighlighter().removeHighlight(lastFindHighlight);
            }

            if (isCaseSensitiveSearch)
            {
                this.textToFind = textToFind;
            }
            else
            {
                this.textToFind = textToFind.toUpperCase();
            }

            lastFind = textToFind;
            findStartIndex = 0;
            findEndIndex = 0;
            textPane.requestFocusInWindow();
            findIndexList = new ArrayList<>();
            findNextText();
        }
    }

    /**
     * Returns null when the component is in no Frame.
     */
    private static Frame getParentFrame(Component childComponent)
    {
        Frame owner;

        if (childComponent instanceof Frame)
        {
            owner = (Frame) childComponent;
        }
        else
        {
            owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, childComponent);
        }

        return owner;
    }

    /**
     * Requires this panel to sit directly in a JTabbedPane whose parent is a MainPanel; otherwise
     * a cast fails.
     */
    public MainPanel getMainPanel()
    {
        JTabbedPane tabbedPane = (JTabbedPane) getParent();
        return (MainPanel) tabbedPane.getParent();
    }

    /**
     * Whole kilobytes, truncated; File.length returns 0 for a missing file.
     */
    public long getFileSize()
    {
        File f = new File(filePath);
        long bytes = f.length();
        return bytes / 1024;
    }

    /**
     * The configured program must exist and be executable. Passing an array to exec gives the log
     * path as one argument, so spaces in either path are not split.
     */
    public void openFile()
    {
        String openFileProgramPath = Settings.getInstance().getOpenLogPath();

        if (openFileProgramPath.trim().equals(""))
        {
            JOptionPane.showMessageDialog(this, "You must specify a program to use to open the log file.\n This is done in the general settings.");
        }
        else
        {
            if (!Files.exists(Paths.get(openFileProgramPath)))
            {
                JOptionPane.showMessageDialog(this, "The path for opening log files does not exist.\n Please check what is selected in Settings.");
                return;
            }

            if (!Files.isExecutable(Paths.get(openFileProgramPath)))
            {
                JOptionPane.showMessageDialog(this, "The path for opening log files does not point to an executable.\n Please update the path in settings..");
                return;
            }

            try
            {
                String[] commands = {openFileProgramPath, filePath};
                Runtime.getRuntime().exec(commands);
            }
            catch (IOException e)
            {
                JOptionPane.showMessageDialog(this, "There was a problem opening the log file.\nPlease be sure you have selected the proper utility for opening log files in the general settings", "Problem opening file", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Unlike removeAllMarkers, this also removes the side-bar color marks. fileSize is kept, so
     * only lines added after this appear.
     */
    private void clearWindowText()
    {
        textPane.setText("");
        Highlighter highlighter = textPane.getHighlighter();
        highlighter.removeAllHighlights();
    }

    /**
     * Toggles a yellow highlight over the row at the caret: a highlight with exactly the row's
     * start and end is removed, otherwise one is added. Markers share the find highlight's painter
     * type, so removeAllMarkers clears both.
     */
    public void setMarker()
    {
        Highlighter highlighter = textPane.getHighlighter();
        Highlighter.Highlight[] currentHighlights = highlighter.getHighlights();
        Highlighter.HighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(Color.yellow);
        int caretPos = textPane.getCaretPosition();

        try
        {
            int point1 = Utilities.getRowStart(textPane, caretPos);
            int point2 = Utilities.getRowEnd(textPane, caretPos);

            boolean highlighterExists = false;

            for (int i = 0; i < currentHighlights.length; i++)
            {
                int startOffset = currentHighlights[i].getStartOffset();
                int endOffset = currentHighlights[i].getEndOffset();

                if (startOffset == point1 && endOffset == point2)
                {
                    highlighterExists = true;
                    highlighter.removeHighlight(currentHighlights[i]);
                }
            }

            if (!highlighterExists)
            {
                highlighter.addHighlight(point1, point2, painter);
            }

            colorBarPanel.repaint();
        }
        catch (BadLocationException e)
        {
            ErrorHandler.getInstance().errorMessage("Problem setting marker", e);
        }
    }

    /**
     * The polls read on the event thread, as update() does, because the read changes the text pane
     * that the event thread also changes and paints.
     */
    private void getLogTextOnEventThread() throws Exception
    {
        try
        {
            // invokeAndWait blocks the single executor thread until the read ends, so two polled
            // reads never overlap. A failure inside the read reaches the poll's catch.
            SwingUtilities.invokeAndWait(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // A read queued before the tab was closed is skipped, as its file is closed.
                        if (!executor.isShutdown())
                        {
                            getLogText();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (InterruptedException e)
        {
            // setTimerDelay or closeLogFile stopped this schedule while it waited.
        }
    }

    /**
     * Observer refresh for this file only. invokeAndWait runs the read on the event thread and
     * blocks the notifying thread until it ends. It does nothing while hard-paused or while a read
     * is still being handled, as the polls do; the next poll reads the change.
     */
    @Override
    public void update(Observable o, Object arg)
    {
        if (isHardPaused || updating)
        {
            return;
        }

        // Notifications carry a file path; those for other files are ignored.
        if (filePath.equals(arg.toString()))
        {
            updating = true;

            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            getLogText();
                        }
                        catch (IOException e)
                        {
                            ErrorHandler.getInstance().errorMessage("Problem problem getting log text during log timer action", e);
                        }
                    }
                });
            }
            catch (Exception e)
            {
                ErrorHandler.getInstance().errorMessage("Problem problem getting log text during log timer action", e);
            }
        }
    }

    /**
     * Runs a batch item as a process in its own directory, merging its error output into standard
     * output and echoing each line with a ">" prefix from a background worker. The parameter
     * string is passed as one single argument; "-a -b" arrives as one value, not two.
     */
    private class BatchFileAction extends AbstractAction
    {
        private BatchFileItem batchFileItem;

        private BatchFileAction(BatchFileItem batchFileItem)
        {
            // The item's name becomes the menu button's label.
            super(batchFileItem.getName());
            this.batchFileItem = batchFileItem;
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                String parameters = batchFileItem.getParameters();
                ArrayList<String> paramsList = new ArrayList<>();
                paramsList.add(batchFileItem.getPath());

                if (!parameters.equals(""))
                {
                    paramsList.add(parameters);
                }

                final ProcessBuilder pb = new ProcessBuilder(paramsList);

                pb.redirectErrorStream(true);
                String pathMinusFileName = getFilePathMinusFileName();
                File f = new File(pathMinusFileName);

                pb.directory(f);
                SwingWorker worker = new SwingWorker()
                {
                    @Override
                    protected Object doInBackground() throws Exception
                    {
                        batchFilePopupMenu.setVisible(false);
                        Process p = pb.start();
                        InputStream is = p.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));

                        for (String line = br.readLine(); line != null; line = br.readLine())
                        {
                            System.out.println(">" + line);
                        }

                        br.close();

                        return null;
                    }

                    @Override protected void done()
                    {
                        super.done();
                    }
                };

                worker.execute();
                System.out.println(batchFileItem.getFileName() + " executed");
            }
            catch (Exception e1)
            {
                ErrorHandler.getInstance().errorMessage("There was a problem executing this file: " + batchFileItem.getPath(), e1);
            }
        }

        private String getFilePathMinusFileName()
        {
            // Strips the file name and the one separator before it: for path "/opt/tools/run.sh"
            // and file name "run.sh", 17 - 6 - 1 = 10 gives "/opt/tools". The file name must be
            // the last part of the path.
            return batchFileItem.getPath().substring(0, batchFileItem.getPath().length() - batchFileItem.getFileName().length() - 1);
        }
    }

    /**
     * The "+" row: picks a file, lets the user name it and set parameters, and adds it to the
     * list, saving the list when this file is a favorite.
     */
    private class AddBatchFileAction extends AbstractAction
    {
        private AddBatchFileAction()
        {
            super("+");
        }

        @Override
        public void actionPerformed(ActionEvent e)
        {
            Settings settings = Settings.getInstance();
            JFileChooser fileChooser = new JFileChooser(settings.getLastUsedFilePath());
            int option = fileChooser.showOpenDialog(LogPanel.this);

            // Any result other than cancel continues. The item is added even when the properties
            // dialog is not confirmed, and then its name and parameters are not set.
            if (option != JFileChooser.CANCEL_OPTION)
            {
                // String.valueOf on the chosen File gives its path string, which is also
                // remembered as the chooser's next start path.
                String filePath = String.valueOf(fileChooser.getSelectedFile());
                settings.setLastUsedFilePath(filePath);
                settings.saveSettings();
                BatchFileItem fileItem = new BatchFileItem();
                fileItem.setPath(filePath);
                fileItem.setFileName(getFileNameFromPath(filePath));
                BatchFilePropertiesDialog dialog = new BatchFilePropertiesDialog(fileItem);
                dialog.showDialog(LogPanel.this);

                if (dialog.isOkClicked())
                {
                    String name = dialog.getItemName();
                    String parameters = dialog.getParameters();

                    if (name.equals(""))
                    {
                        name = fileItem.getFileName();
                    }

                    fileItem.setName(name);

                    if (!parameters.equals(""))
                    {
                        fileItem.setParameters(parameters);
                    }
                }

                batchFileItemsList.add(fileItem);

                if (isFavorite)
                {
                    Favorites favorites = new Favorites();
                    favorites.loadFavorites();
                    ArrayList<Favorite> favoritesList = favorites.getFavorites();

                    for (int i = 0; i < favoritesList.size(); i++)
                    {
                        Favorite favorite = favoritesList.get(i);

                        if (favorite.getFavoritePath().equals(getFilePath()))
                        {
                            favorite.setBatchFileItemsList(batchFileItemsList);
                            favorites.saveFavorites();
                            // Returns after saving the first entry with this path, leaving the
                            // method.
                            return;
                        }
                    }
                }
            }
        }

        private String getFileNameFromPath(String filePath)
        {
            File f = new File(filePath);
            return f.getName();
        }
    }
}
