/*
 * A Swing panel that edits either the application-wide Settings singleton or one FileSettings
 * object, and shows itself inside a modal dialog. The constructor picks the mode. initialize then
 * builds the tabs and the Ok/Cancel buttons, attaches numeric filters to the text fields, and
 * fills every field from the chosen source. showDialog blocks until Ok or Cancel hides the dialog,
 * then reports whether Ok stored the values. In system mode Ok writes to Settings and saves it; in
 * file mode it changes the FileSettings object, which the caller reads back through
 * getFileSettings.
 */
package gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

import logic.ErrorHandler;
import logic.FileSettings;
import logic.Settings;

import net.miginfocom.swing.MigLayout;

/**
 * One instance keeps its fields and its dialog across calls to showDialog, so the same panel can
 * be shown again without being rebuilt.
 */
@SuppressWarnings("serial")
public class SettingsDialog extends JPanel {

    private JTextField delayTextField;
    private JTextField bufferTextField;
    private JCheckBox autoCheckForUpdatesCheckBox;

    /**
     * Shared singleton; in system mode it is both the source that fills the fields and the target
     * Ok writes to.
     */
    private Settings settings = Settings.getInstance();
    private CellConstraints cc = new CellConstraints();
    private JDialog dialog;
    /**
     * Reset to false at the start of each showDialog and set to true only by a successful Ok, so
     * closing the window any other way reports no change.
     */
    private boolean updatedSettings;
    private JTextField recentlyOpenedFilesTextField;
    private JComboBox fontSelectionComboBox;
    private JLabel fontPreviewLabel;
    private JTextField defaultFontSizeTextField;
    private JCheckBox includeTextFromBottomOfFiles;
    private JCheckBox showLastUpdatedDateTimeCheckBox;
    /**
     * Fixed by the constructor. It decides which tabs and rows exist, which load method runs and
     * where Ok writes.
     */
    private boolean useSystemDefaultSettings;
    /**
     * Replaced by the second constructor; in system mode this fresh instance is never read or
     * written.
     */
    private FileSettings fileSettings = new FileSettings();
    /**
     * The file picker and the two colour labels are loaded and saved only in system mode.
     */
    private FilePicker filePicker;
    private ColorChooserLabel logBackgroundColorPickerLabel;
    private ColorChooserLabel logForegroundColorPickerLabel;

    /**
     * System mode: fields come from Settings and Ok saves them there.
     */
    public SettingsDialog(){
        useSystemDefaultSettings = true;
        initialize();
    }

    /**
     * File mode: the given object is kept by reference, so Ok changes the caller's instance
     * directly.
     */
    public SettingsDialog(FileSettings fileSettings){
        this.fileSettings = fileSettings;
        useSystemDefaultSettings = false;
        initialize();
    }

    /**
     * Order matters. The tab builders create the fields, and the listeners and the load step that
     * follow would hit null fields if they ran first.
     */
    private void initialize() {
        setLayout(new BorderLayout());

        JTabbedPane tabbedPane = new JTabbedPane();
        add(tabbedPane);
        tabbedPane.addTab("General", createGeneralTab());
        tabbedPane.addTab("Display", createDisplayTab());

        // The updating tab is built in both modes so its checkbox always exists, but it is only
        // shown in system mode.
        JComponent updatingTab = createUpdatingTab();
        if(useSystemDefaultSettings){
            tabbedPane.addTab("Updating", updatingTab);
        }

        add(createButtonPanel(), BorderLayout.SOUTH);
        // Runs after createGeneralTab because it needs the delay, buffer and recent-files fields
        // that method creates.
        addKeyListenersToButtons();

        if(useSystemDefaultSettings){
            loadSystemDefaultSettings();
        }
        else{
            loadFileSettings();
        }
    }

    /**
     * Two-column layout with a label in the first column and a growing field in the second; the
     * recent-files and program rows appear only in system mode.
     */
    private JComponent createGeneralTab() {
        JPanel panel = new JPanel(new MigLayout("wrap 2", "[fill][fill, grow]", ""));

        JLabel refreshDelayLabel = new JLabel("Refresh delay (seconds):");
        refreshDelayLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel bufferSizeLabel = new JLabel("Buffer size:");
        bufferSizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel numberOfRecentlyOpenedFilesLabel = new JLabel("Recently opened files count:");
        numberOfRecentlyOpenedFilesLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel openLogFileLabel = new JLabel("Program to open log file:");
        openLogFileLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        delayTextField = new JTextField();
        bufferTextField = new JTextField();
        recentlyOpenedFilesTextField = new JTextField();
        delayTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        bufferTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        recentlyOpenedFilesTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        includeTextFromBottomOfFiles = new JCheckBox("Include some text from file when beginning to log *");
        // The leading spaces indent the footnote under the checkbox text that carries the
        // asterisk.
        JLabel includeTextInfoLabel = new JLabel("          * This may slow down opening some larger files for logging.");

        filePicker = new FilePicker();

        panel.add(bufferSizeLabel);
        panel.add(bufferTextField);
        panel.add(refreshDelayLabel);
        panel.add(delayTextField);
        if(useSystemDefaultSettings){
            panel.add(numberOfRecentlyOpenedFilesLabel);
            panel.add(recentlyOpenedFilesTextField);
            panel.add(openLogFileLabel);
            panel.add(filePicker);
        }
        // "span 2" lets the checkbox and its note take a full row each.
        panel.add(includeTextFromBottomOfFiles, "span 2");
        panel.add(includeTextInfoLabel, "span 2");


        return panel;
    }

    /**
     * Three columns: label, growing control, and a third cell that holds the font preview on the
     * first row.
     */
    private JComponent createDisplayTab(){
        JPanel panel = new JPanel(new MigLayout("wrap 3", "[][fill, grow][]", ""));


        GraphicsEnvironment gEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String envfonts[] = gEnv.getAvailableFontFamilyNames();

        JLabel fontSelectionLabel = new JLabel("File text font:");
        fontSelectionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        fontSelectionComboBox = new JComboBox(envfonts);
        fontPreviewLabel = new JLabel("Font Preview");
        JLabel defaultFontSizeLabel = new JLabel("Default font size:");

        defaultFontSizeTextField = new JTextField();
        defaultFontSizeTextField.setHorizontalAlignment(SwingConstants.RIGHT);

        showLastUpdatedDateTimeCheckBox = new JCheckBox("Show last updated date time");

        JLabel logBackgroundColorLabel = new JLabel("Log background color:");
        // White and black are placeholders; in system mode loadSystemDefaultSettings replaces them
        // with the stored colours.
        logBackgroundColorPickerLabel = new ColorChooserLabel(Color.WHITE);
        JLabel logForegroundColorLabel = new JLabel("Log foreground color:");
        logForegroundColorPickerLabel = new ColorChooserLabel(Color.BLACK);

        panel.add(fontSelectionLabel);
        panel.add(fontSelectionComboBox);
        panel.add(fontPreviewLabel);
        panel.add(defaultFontSizeLabel);
        panel.add(defaultFontSizeTextField);
        // "skip 1" leaves the third cell of the font-size row empty, so each colour label starts a
        // new row.
        panel.add(logBackgroundColorLabel, "skip 1");
        panel.add(logBackgroundColorPickerLabel);
        panel.add(logForegroundColorLabel, "skip 1");
        panel.add(logForegroundColorPickerLabel);
        panel.add(showLastUpdatedDateTimeCheckBox, "skip1, span 3");

        // Changing the font name keeps the preview's current style and size. setSelectedItem
        // during loading also fires this listener, so the preview follows the loaded font.
        fontSelectionComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Font f = fontPreviewLabel.getFont();
                String newFontName = (String)fontSelectionComboBox.getSelectedItem();
                int currentStyle = f.getStyle();
                int currentSize = f.getSize();
                fontPreviewLabel.setFont(new Font(newFontName, currentStyle, currentSize));
            }
        });

        // The font-size field has no listener from addKeyListenersToButtons. This listener filters
        // it to digits itself and then resizes the preview.
        defaultFontSizeTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(final KeyEvent e) {
                // keyTyped fires before the character reaches the document, so the work is
                // deferred until the text includes it.
                SwingUtilities.invokeLater(new Runnable(){
                    @Override
                    public void run() {
                        Font f = fontPreviewLabel.getFont();
                        String newFontName = f.getName();
                        int currentStyle = f.getStyle();
                        int currentSize;

                        numberFieldCheckAction(defaultFontSizeTextField, false);

                        // An emptied field gives a preview size of 0 instead of a parse error. For
                        // example, "1a2" is first cleaned to "12", giving size 12.
                        if(defaultFontSizeTextField.getText().trim().equals("")){
                            currentSize = 0;
                        }
                        else{
                            currentSize = Integer.valueOf(defaultFontSizeTextField.getText());
                        }
                        fontPreviewLabel.setFont(new Font(newFontName, currentStyle, currentSize));
                    }

                });
            }
        });

        return panel;
    }

    /**
     * FormLayout with 5-pixel borders around one growing centre cell, (2,2), which holds the
     * checkbox.
     */
    private JComponent createUpdatingTab(){
        JPanel panel = new JPanel();

        panel.setLayout(new FormLayout("LEFT:5, LEFT:0:G, LEFT:5"
                , "TOP:5, TOP:20, TOP:0:G"));

        autoCheckForUpdatesCheckBox = new JCheckBox("Automatically check for updates");

        panel.add(autoCheckForUpdatesCheckBox, cc.xy(2, 2, "FILL, FILL"));

        return panel;

    }

    /**
     * Returns true only if Ok stored the values. Closing the window or pressing Cancel returns
     * false.
     */
    public boolean showDialog(Component parent, String title) {
        updatedSettings = false;
        Frame owner;
        if (parent instanceof Frame) {
            owner = (Frame) parent;
        } else {
            // If parent is not a Frame, the nearest enclosing Frame is used, which may be null.
            owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
        }

        // The dialog is reused while its owner matches. When the owner differs, a new dialog is
        // made with no owner frame, and adding this panel to it takes the panel out of the old
        // one.
        if (dialog == null || dialog.getOwner() != owner) {
            if(dialog != null && dialog.getOwner() != owner){
                owner = null;
            }
            dialog = new JDialog(owner, true);
            dialog.getContentPane().add(this);
        }
        dialog.setTitle(title);
        dialog.setSize(500, 275);
        dialog.setLocationRelativeTo(parent);
        // For a modal dialog, this call blocks until okButtonAction or cancelButtonAction hides
        // it, so updatedSettings is final when read next.
        dialog.setVisible(true);
        return updatedSettings;
    }

    /**
     * Only the delay field keeps decimal points; the buffer and recent-files fields keep digits
     * only.
     */
    private void addKeyListenersToButtons() {
        delayTextField.addKeyListener(getNumberFieldKeyListener(delayTextField, true));
        bufferTextField.addKeyListener(getNumberFieldKeyListener(bufferTextField, false));
        recentlyOpenedFilesTextField.addKeyListener(getNumberFieldKeyListener(recentlyOpenedFilesTextField, false));
    }

    private void loadSystemDefaultSettings() {
        // The timer is stored in milliseconds and shown in seconds, for example 1500 becomes
        // "1.5".
        delayTextField.setText(String.valueOf(settings.getTimerLength() / 1000.0));
        bufferTextField.setText(String.valueOf(settings.getBufferSize()));
        autoCheckForUpdatesCheckBox.setSelected(settings.isAutomaticallyCheckForUpdates());
        recentlyOpenedFilesTextField.setText(String.valueOf(settings.getNumberOfRecentlyOpenedFilesToStore()));
        fontSelectionComboBox.setSelectedItem(String.valueOf(settings.getFileFont()));
        defaultFontSizeTextField.setText(String.valueOf(settings.getDefaultFontSize()));
        includeTextFromBottomOfFiles.setSelected(settings.includeTextWhenLoading());
        showLastUpdatedDateTimeCheckBox.setSelected(settings.showLastUpdatedDateTime());
        filePicker.setPath(settings.getOpenLogPath());
        // new Color(int) reads the stored packed RGB value and makes the colour opaque.
        logBackgroundColorPickerLabel.setBackground(new Color(settings.getLogBackgroundColor()));
        logForegroundColorPickerLabel.setBackground(new Color(settings.getLogForegroundColor()));
    }

    /**
     * Fills only the fields that Ok writes back to FileSettings; the others keep the values they
     * were created with.
     */
    private void loadFileSettings() {
        delayTextField.setText(String.valueOf(fileSettings.getDelay() / 1000.0));
        bufferTextField.setText(String.valueOf(fileSettings.getBufferSize()));
        fontSelectionComboBox.setSelectedItem(String.valueOf(fileSettings.getFileFont()));
        defaultFontSizeTextField.setText(String.valueOf(fileSettings.getFontSize()));
        includeTextFromBottomOfFiles.setSelected(fileSettings.includeTextWhenLoading());
        showLastUpdatedDateTimeCheckBox.setSelected(fileSettings.showLastUpdatedDateTime());
    }

    /**
     * The check is deferred with invokeLater because keyTyped arrives before the typed character
     * is in the field.
     */
    private KeyListener getNumberFieldKeyListener(final JTextField textField, final boolean includeDecimals) {
        return new KeyAdapter(){
            @Override
            public void keyTyped(final KeyEvent e){
                SwingUtilities.invokeLater(new Runnable(){
                    public void run(){
                        numberFieldCheckAction(textField, includeDecimals);
                    }
                });
            }
        };
    }

    /**
     * Rebuilds the text from its digits, plus every "." when includeDecimals is true. "1.2.3"
     * stays as it is here and is narrowed to one point later by removeNonNumbers. If a character
     * cannot be read, the error is reported and the loop goes on with the next one.
     */
    private void numberFieldCheckAction(JTextField textField, boolean includeDecimals){
        String val;
        String numberCompilation = "";
        int caretPosition = textField.getCaretPosition();
        for(int i=0;i<textField.getText().length();i++){
            try {
                val = textField.getText(i, 1);
                if(val.equals("1") || val.equals("2") || val.equals("3") || val.equals("4") || val.equals("5")
                        || val.equals("6") || val.equals("7") || val.equals("8") || val.equals("9") || val.equals("0")){
                    numberCompilation += val;
                }
                else{
                    if(includeDecimals && val.equals(".")){
                        numberCompilation += val;
                    }
                }
            } catch (BadLocationException e1) {
                ErrorHandler.getInstance().errorMessage("Problem extracting number from field: "+textField.getName(), e1);
            }
        }
        // setText moves the caret, so the earlier position is restored next.
        textField.setText(numberCompilation);
        // removed characters may leave the old caret position past the end of the text
        textField.setCaretPosition(Math.min(caretPosition, numberCompilation.length()));
    }

    /**
     * The first column grows and pushes the buttons right: Ok is 55 pixels wide, then a 5-pixel
     * gap, then Cancel at 80 pixels.
     */
    private JPanel createButtonPanel(){
        JPanel panel = new JPanel();

        panel.setLayout(new FormLayout("LEFT:0:G, RIGHT:55, LEFT:5, RIGHT:80, LEFT:5"
                , "TOP:5, TOP:23, TOP:5"));

        JButton okButton = new JButton("Ok");
        JButton cancelButton = new JButton("Cancel");

        okButton.setMargin(new Insets(2, 4, 2, 2));
        // The icon paths are relative to the working directory; a missing file gives an empty
        // icon, not an exception.
        okButton.setIcon(new ImageIcon("Data/icons/Check.gif"));
        cancelButton.setMargin(new Insets(2, 4, 2, 2));
        cancelButton.setIcon(new ImageIcon("Data/icons/Delete.gif"));

        okButton.addActionListener(getOkButtonActionListener());
        cancelButton.addActionListener(getCancelButtonActionListener());

        panel.add(okButton, cc.xy(2, 2, "FILL, FILL"));
        panel.add(cancelButton, cc.xy(4, 2, "FILL, FILL"));

        return panel;
    }

    private ActionListener getOkButtonActionListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // An empty or lone "." field cannot be read; the dialog stays open to correct it.
                try {
                    okButtonAction();
                } catch (NumberFormatException ex) {
                    // After this message updatedSettings is still false, so a later Cancel returns
                    // false from showDialog.
                    JOptionPane.showMessageDialog(dialog, "The delay, buffer size, number of recently opened files and font size must be numbers.");
                }
            }
        };
    }

    private ActionListener getCancelButtonActionListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                cancelButtonAction();
            }
        };
    }

    private void okButtonAction(){
        // The delay text is cleaned again, keeping only the first ".", then seconds are turned
        // into milliseconds. For example, "1.5" becomes 1500 and "0.25" becomes 250. It is
        // rounded to the millisecond, so "0.0015" becomes 2. Every number is read before any is
        // applied, so an empty field changes nothing.
        double delay = Double.valueOf(removeNonNumbers(delayTextField.getText(), true));
        int newDelay = (int) Math.round(delay * 1000);
        int newBufferSize = Integer.valueOf(removeNonNumbers(bufferTextField.getText(), false));
        // Only trimmed, not filtered, because the field's own key listener already removes
        // non-digits.
        int newFontSize = Integer.valueOf(defaultFontSizeTextField.getText().trim());

        if(useSystemDefaultSettings){
            // Read only in system mode, the only mode that shows this field. It is still parsed
            // before any setter runs.
            int newRecentlyOpenedFileCount = Integer.valueOf(removeNonNumbers(recentlyOpenedFilesTextField.getText(), false));
            settings.setTimerLength(newDelay);
            settings.setBufferSize(newBufferSize);
            settings.setAutomaticallyCheckForUpdates(autoCheckForUpdatesCheckBox.isSelected());
            settings.setNumberOfRecentlyOpenedFilesToStore(newRecentlyOpenedFileCount);
            settings.setFileFont((String)fontSelectionComboBox.getSelectedItem());
            settings.setDefaultFontSize(newFontSize);
            settings.setIncludeTextWhenLoading(includeTextFromBottomOfFiles.isSelected());
            settings.setShowLastUpdatedDateTime(showLastUpdatedDateTimeCheckBox.isSelected());
            settings.setOpenLogPath(filePicker.getPath());
            // Color.hashCode is the packed ARGB value, the same form new Color(int) reads back
            // when loading.
            settings.setLogBackgroundColor(logBackgroundColorPickerLabel.getBackground().hashCode());
            settings.setLogForegroundColor(logForegroundColorPickerLabel.getBackground().hashCode());

            // Only system mode saves here; in file mode the caller gets the changed object from
            // getFileSettings and decides what to do with it.
            settings.saveSettings();
        }
        else{
            fileSettings.setBufferSize(newBufferSize);
            fileSettings.setDelay(newDelay);
            fileSettings.setFileFont((String)fontSelectionComboBox.getSelectedItem());
            fileSettings.setFontSize(newFontSize);
            fileSettings.setIncludeTextWhenLoading(includeTextFromBottomOfFiles.isSelected());
            fileSettings.setShowLastUpdatedDateTime(showLastUpdatedDateTimeCheckBox.isSelected());
        }

        // Set before the dialog is hidden, so the blocked showDialog call sees true when it
        // resumes.
        updatedSettings = true;
        dialog.setVisible(false);
        // Disposing frees the window, but showDialog can show the same dialog again.
        dialog.dispose();
    }

    /**
     * Sets no values; the fields keep what was typed, and the next showDialog shows them because
     * the load step does not run again.
     */
    private void cancelButtonAction(){
        updatedSettings = false;
        dialog.setVisible(false);
        dialog.dispose();
    }

    /**
     * Keeps digits and, when useDecimal is true, only the first ".". For example, "1.2.3" gives
     * "1.23" with decimals and "123" without. Signs are dropped ("-5" gives "5"), and empty input
     * returns "", which the callers then fail to parse. s must not be null.
     */
    public String removeNonNumbers(String s, boolean useDecimal){
        String finalString = "";
        char val;
        boolean hasDecimal = false;

        // With decimals off, this flag starts true, so every "." is treated as a second point and
        // dropped.
        if(!useDecimal){
            hasDecimal = true;
        }

        for(int i=0;i<s.length();i++){
            val = s.charAt(i);
            if(val!='0' && val!='1' && val!='2' && val!='3' && val!='4' && val!='5' && val!='6' && val!='7' && val!='8' && val!='9'){
                if(val=='.' && !hasDecimal){
                    finalString += s.charAt(i);
                    hasDecimal = true;
                }
            }
            else{
                finalString += s.charAt(i);
            }
        }
        return finalString;
    }

    /**
     * In file mode this is the caller's own object, changed in place by Ok. In system mode it is
     * an untouched default instance.
     */
    public FileSettings getFileSettings() {
        return fileSettings;
    }
}
