/*
 * Presents the stored text-coloring rules in an editable table inside a modal dialog, and can tick
 * the rules a caller already uses. Building the panel creates the table and model first, then
 * column widths, editors and rows, and only then adds the header listener that needs the table.
 * Mouse handlers toggle the use checkbox, open a font picker and set tooltips, while the top
 * buttons add or remove rows. Ok copies every row into a new list, saves it through ColorDisplays
 * and closes; showDialog blocks until the dialog is hidden and then returns whatever list the
 * field holds.
 */
package gui;

import static lordeVan.TableConstants.*;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import components.ColorEditor;
import components.ColorRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import tableModels.ColorDisplaysTableModel;

import lordeVan.ColorDisplay;
import lordeVan.ColorDisplays;

public class ColorDisplaysDialog extends JPanel {

    private JDialog dialog;
    private JTable table;
    private ColorDisplaysTableModel model;
    private CellConstraints cc = new CellConstraints();
    /**
     * Value returned by showDialog: first the list loaded by loadColorDisplaysToTable, then the
     * caller's list in the list constructor, and a list rebuilt from the table rows when Ok is
     * pressed. Cancel leaves it as it was.
     */
    private ArrayList<ColorDisplay> colorDisplaysList = new ArrayList<ColorDisplay>();

    public ColorDisplaysDialog() {
        initialize();
    }

    /**
     * Loads every stored rule into the table through initialize, then ticks the use box of each
     * row whose text exactly equals the text of an in-use entry in the given list. With an in-use
     * "error" entry, the "error" row is ticked and all others stay false. The given list, not the
     * loaded one, becomes what showDialog returns unless Ok rebuilds it; a null list ticks
     * nothing.
     */
    public ColorDisplaysDialog(ArrayList<ColorDisplay> currentColorDisplays) {
        initialize();
        colorDisplaysList = currentColorDisplays;
        if (currentColorDisplays != null) {
            for (int i = 0; i < currentColorDisplays.size(); i++) {
                ColorDisplay colDis = currentColorDisplays.get(i);
                if (colDis.isUseColorDisplay()) {
                    for (int j = 0; j < model.getRowCount(); j++) {
                        if (model.getValueAt(j, COLORDISPLAYS_TEXT_COLUMN).equals(colDis.getText())) {
                            model.setValueAt(true, j, COLORDISPLAYS_USE_COLUMN);
                        }
                    }
                }
            }
        }
    }

    private void initialize() {
        setLayout(new BorderLayout());
        add(createTopButtonPanel(), BorderLayout.NORTH);
        add(createMainPanel());
        add(createBottomButtonPanel(), BorderLayout.SOUTH);

        // Added after createMainPanel because the table exists only from that point; a click on
        // the use column's header flips every row's checkbox.
        table.getTableHeader().addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                int tableColumn = table.columnAtPoint(e.getPoint());
                if (tableColumn == COLORDISPLAYS_USE_COLUMN) {
                    invertSelectionForTable();
                }
            }
        });
    }

    /**
     * Shows the color displays dialog.
     * @param parent The parent JFrame
     * @return An ArrayList containing all appropriate ColorDisplay objects.
     */
    public ArrayList<ColorDisplay> showDialog(Component parent) {
        Frame owner;

        // The owner is the parent itself or the nearest Frame above it; getAncestorOfClass returns
        // null when there is none.
        if (parent instanceof Frame) {
            owner = (Frame) parent;
        } else {
            owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
        }

        // The dialog is rebuilt when none exists or its owner differs from the frame just found,
        // and after an owner change the new dialog has no owner. Adding this panel to the new
        // content pane moves it out of any earlier dialog, since a Swing component has only one
        // parent.
        if (dialog == null || dialog.getOwner() != owner) { //Check if dialog doesn't have right owner parent
            if (dialog != null && dialog.getOwner() != owner) {
                owner = null;
            }

            dialog = new JDialog(owner, true);
            dialog.getContentPane().add(this);
        }

        dialog.setSize(750, 300);
        dialog.setLocationRelativeTo(parent);

        // The dialog is modal, so this call blocks until Ok or Cancel hides it; the list is read
        // only afterwards, once Ok has had the chance to replace it.
        dialog.setVisible(true);


        return colorDisplaysList;
    }

    private JPanel createTopButtonPanel() {
        JPanel panel = new JPanel();
        // Columns are a 5-pixel margin, a 35-pixel add button, a 5-pixel gap, a 35-pixel remove
        // button and a growing filler; the 23-pixel middle row holds the buttons, so cells (2,2)
        // and (4,2) are the two button slots.
        panel.setLayout(new FormLayout("LEFT:5, LEFT:35, LEFT:5, LEFT:35, LEFT:0:G", "TOP:5, TOP:23, TOP:5"));
        JButton addColorDisplayButton, removeColorDisplayButton;

        addColorDisplayButton = new JButton();
        removeColorDisplayButton = new JButton();

        addColorDisplayButton.setMargin(new Insets(2, 4, 2, 4));
        addColorDisplayButton.setIcon(new ImageIcon("Data/icons/NewRow.gif"));
        removeColorDisplayButton.setMargin(new Insets(2, 4, 2, 4));
        removeColorDisplayButton.setIcon(new ImageIcon("Data/icons/DeleteRow.gif"));

        panel.add(addColorDisplayButton, cc.xy(2, 2, "FILL, FILL"));
        panel.add(removeColorDisplayButton, cc.xy(4, 2, "FILL, FILL"));

        addColorDisplayButton.addActionListener(getNewColorDisplayButtonActionListener());
        removeColorDisplayButton.addActionListener(getRemoveColorDisplayButtonActionListener());

        return panel;
    }

    private JPanel createMainPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        JScrollPane scrollPane;

        table = new JTable();
        model = new ColorDisplaysTableModel();
        table.setModel(model);
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE); //Terminates cell editing when another cell is selected
        // With columns fixed in place, the view indices from columnAtPoint equal the model column
        // constants that the mouse handlers compare against.
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseListener(getTableMouseListener());
        table.setDefaultRenderer(Color.class, new ColorRenderer(true)); //Renderer for colors
        table.setDefaultEditor(Color.class, new ColorEditor()); //Editor for colors
        table.addMouseMotionListener(getTableMouseMotionListener());

        TableColumn alertColumn = table.getColumnModel().getColumn(COLORDISPLAYS_ALERT_COLUMN);
        alertColumn.setCellRenderer(new AlertColumnCellRenderer());

        // These column lookups need the model already set on the table; rows are added last, once
        // the table is fully configured.
        putFileChooserToTable();
        setTableColumnWidths();
        loadColorDisplaysToTable();

        scrollPane = new JScrollPane();
        scrollPane.add(table);
        scrollPane.setViewportView(table);
        panel.add(scrollPane);

        return panel;
    }

    private JPanel createBottomButtonPanel() {
        JPanel panel = new JPanel();
        // The growing left column pushes Ok (55 pixels) and Cancel (80 pixels) to the right edge,
        // with 5-pixel gaps between and after them.
        panel.setLayout(new FormLayout("LEFT:0:G, RIGHT:55, LEFT:5, RIGHT:80, LEFT:5", "TOP:5, TOP:23, TOP:5"));
        JButton okButton, cancelButton;

        okButton = new JButton("Ok");
        cancelButton = new JButton("Cancel");

        okButton.setMargin(new Insets(2, 4, 2, 2));
        cancelButton.setMargin(new Insets(2, 4, 2, 2));
        okButton.setIcon(new ImageIcon("Data/icons/Check.gif"));
        cancelButton.setIcon(new ImageIcon("Data/icons/Delete.gif"));

        okButton.addActionListener(getOkButtonActionListener());
        cancelButton.addActionListener(getCancelButtonActionListener());

        panel.add(okButton, cc.xy(2, 2, "FILL, FILL"));
        panel.add(cancelButton, cc.xy(4, 2, "FILL, FILL"));

        return panel;
    }

    /**
     * Appends one row per stored rule in model column order: use flag (starting false), text, font
     * style, case sensitivity, side-bar flag, color, an empty delete marker and the alert path.
     */
    private void loadColorDisplaysToTable() {
        ColorDisplays colorDisplays = new ColorDisplays();
        colorDisplays.loadColorDisplays();
        colorDisplaysList = colorDisplays.getColorDisplays();

        for (int i = 0; i < colorDisplaysList.size(); i++) {
            ColorDisplay colDis = colorDisplaysList.get(i);
            model.addRow(new Object[]{false, colDis.getText(), colDis.getFontStyle(), colDis.isCaseSensitive(), colDis.isShowInSideBar(), colDis.getColor(), "", colDis.getAlertPath()});
        }
    }

    /**
     * Flips each row's use flag, so rows true, false, true become false, true, false; the cast
     * expects a Boolean in every cell of this column.
     */
    private void invertSelectionForTable() {
        for (int i = 0; i < model.getRowCount(); i++) {
            model.setValueAt(!(Boolean) model.getValueAt(i, COLORDISPLAYS_USE_COLUMN), i, COLORDISPLAYS_USE_COLUMN);
        }
    }

    /**
     * Set the column widths for the color table
     */
    private void setTableColumnWidths() {
        // Equal minimum and maximum widths fix a column's size, while the text, font style and
        // alert columns can still stretch. The delete column is squeezed to zero width, so its
        // marker is hidden but still present in the model.
        TableColumn column;

        column = table.getColumnModel().getColumn(COLORDISPLAYS_TEXT_COLUMN);
        column.setPreferredWidth(300);

        column = table.getColumnModel().getColumn(COLORDISPLAYS_USE_COLUMN);
        column.setMinWidth(22);
        column.setMaxWidth(22);
        column.setPreferredWidth(22);

        column = table.getColumnModel().getColumn(COLORDISPLAYS_CASE_SENSITIVE);
        column.setMinWidth(90);
        column.setMaxWidth(90);
        column.setPreferredWidth(90);

        column = table.getColumnModel().getColumn(COLORDISPLAYS_SHOW_IN_LOCATION_BAR);
        column.setMinWidth(120);
        column.setMaxWidth(120);
        column.setPreferredWidth(120);

        column = table.getColumnModel().getColumn(COLORDISPLAYS_COLOR_COLUMN);
        column.setMinWidth(80);
        column.setMaxWidth(80);
        column.setPreferredWidth(80);

        column = table.getColumnModel().getColumn(COLORDISPLAYS_FONT_STYLE_COLUMN);
        column.setMinWidth(90);
        column.setPreferredWidth(135);

        column = table.getColumnModel().getColumn(COLORDISPLAYS_DELETE_COLUMN);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);

        column = table.getColumnModel().getColumn(COLORDISPLAYS_ALERT_COLUMN);
        column.setMinWidth(100);
        column.setPreferredWidth(200);

    }

    private ActionListener getRemoveColorDisplayButtonActionListener() {
        return new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                removeColorDisplayAction();
            }
        };
    }

    private ActionListener getNewColorDisplayButtonActionListener() {
        return new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                newColorDisplayAction();
            }
        };
    }

    private MouseListener getTableMouseListener() {
        return new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                tableMousePressedAction(e);
            }
        };
    }

    /**
     * Reacts on press. A press in the text column toggles that row's use flag, which is read
     * through toString so either a Boolean or a string cell parses. A press in the font style
     * column opens FontSelectionDialog with the current style and writes back the first value
     * returned; an empty result leaves the cell unchanged.
     */
    private void tableMousePressedAction(MouseEvent e) {
        Point point = e.getPoint();
        int row = table.rowAtPoint(point);
        int column = table.columnAtPoint(point);

        if (column == COLORDISPLAYS_TEXT_COLUMN) {
            /* If second column is clicked on, toggle the checkbox in the first column */
            boolean isSelected = Boolean.valueOf(table.getValueAt(row, COLORDISPLAYS_USE_COLUMN).toString());
            table.setValueAt(!isSelected, row, COLORDISPLAYS_USE_COLUMN);
        } else if (column == COLORDISPLAYS_FONT_STYLE_COLUMN) {
            /* If third column is clicked on, show FontSelectionDialog */
            FontSelectionDialog fontSelectionDialog = new FontSelectionDialog(300, 195, (String) table.getValueAt(row, column));
            ArrayList returnedResult = fontSelectionDialog.showDialog(this);

            if (returnedResult.size() != 0) {
                table.setValueAt(returnedResult.get(0), row, column);
            }

        }
    }

    private MouseMotionListener getTableMouseMotionListener() {
        return new MouseMotionListener() {
            public void mouseDragged(MouseEvent e) {
                //Not used
            }

            // Shows the full cell text as a tooltip for the three text-valued columns; blank or
            // null cells, and every other column, clear the tooltip so an old one does not linger.
            public void mouseMoved(MouseEvent e) {
                Point point = e.getPoint();
                int row = table.rowAtPoint(point);
                int col = table.columnAtPoint(point);

                if (col == COLORDISPLAYS_TEXT_COLUMN || col == COLORDISPLAYS_FONT_STYLE_COLUMN || col == COLORDISPLAYS_ALERT_COLUMN) {
                    String textValue = (String) table.getValueAt(row, col);

                    if (textValue == null || textValue.trim().equals("")) {
                        table.setToolTipText(null);
                    } else {
                        table.setToolTipText(textValue);
                    }
                } else {
                    table.setToolTipText(null);

                }
            }
        };
    }

    /**
     * Open a dialog to add a new color display.
     * Creates a default blue color display with the text entered by the user.
     */
    private void newColorDisplayAction() {
        String colorText = JOptionPane.showInputDialog(dialog, "Please enter the text to be colored");

        // showInputDialog returns null when the prompt is dismissed; that, an empty entry and the
        // literal text "null" add nothing. A new text gets a row with use off, bold style, not
        // case-sensitive, not in the side bar and colored blue; its seventh value, false, fills
        // the delete marker slot and never equals "DELETE".
        if (colorText != null && !colorText.equals("") && !colorText.equals("null")) {
            if (!alreadyExists(colorText)) {
                model.addRow(new Object[]{false, colorText, "bold", false, false, Color.blue, false});
            } else {
                JOptionPane.showMessageDialog(this, "You have already defined a color for \"" + colorText + "\"");
            }
        }
    }

    /**
     * Does the string already exist in the TableModel?
     */
    private boolean alreadyExists(String colorText) {
        // Uses equals against every row, so the check is case-sensitive: with "Error" present,
        // "error" still counts as new.
        boolean alreadyExists = false;

        for (int i = 0; i < model.getRowCount(); i++) {
            if (model.getValueAt(i, COLORDISPLAYS_TEXT_COLUMN).equals(colorText)) {
                alreadyExists = true;
            }
        }

        return alreadyExists;
    }

    /**
     * Works in two passes. Selected rows are first tagged "DELETE" in the hidden delete column,
     * then the model is walked from the last row up and tagged rows are removed. Going backwards
     * keeps the indices of rows not yet visited stable: with rows 1 and 3 of five selected, row 3
     * is removed first and row 1 is still at index 1 afterwards.
     */
    private void removeColorDisplayAction() {

        if (table.getSelectedRowCount() <= 0) {
            JOptionPane.showMessageDialog(this, "You must have at least one row selected to remove a color display.");
        } else {
            /* Remove specified rows */
            for (int i = 0; i < table.getRowCount(); i++) {
                if (table.isRowSelected(i)) {
                    table.setValueAt("DELETE", i, COLORDISPLAYS_DELETE_COLUMN);
                }
            }

            for (int i = model.getRowCount() - 1; i >= 0; i--) {
                if ("DELETE".equals(model.getValueAt(i, COLORDISPLAYS_DELETE_COLUMN))) {
                    model.removeRow(i);
                }
            }
        }
    }

    private ActionListener getOkButtonActionListener() {
        return new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                okButtonAction();
            }
        };
    }

    /**
     * Saves before closing; hiding the modal dialog lets the blocked showDialog call return the
     * newly built list.
     */
    private void okButtonAction() {
        saveColorDisplaysToFile();
        dialog.setVisible(false);
        dialog.dispose();

    }

    /**
     * Closes without saving, so showDialog returns the list it already held.
     */
    private void cancelButtonAction() {
        dialog.setVisible(false);
        dialog.dispose();
    }

    private ActionListener getCancelButtonActionListener() {
        return new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cancelButtonAction();
            }
        };
    }

    /**
     * Turns every table row, in order, into a new ColorDisplay, reading the use flag through
     * toString and casting the other cells, then hands the whole list to ColorDisplays to save.
     * The new list also replaces colorDisplaysList.
     */
    private void saveColorDisplaysToFile() {
        /* Prepare ArrayList with color displays */
        colorDisplaysList = new ArrayList<ColorDisplay>();

        for (int i = 0; i < model.getRowCount(); i++) {
            ColorDisplay colDis = new ColorDisplay();

            colDis.setUseColorDisplay(Boolean.valueOf(model.getValueAt(i, COLORDISPLAYS_USE_COLUMN).toString()));
            colDis.setText((String) model.getValueAt(i, COLORDISPLAYS_TEXT_COLUMN));
            colDis.setCaseSensitive((Boolean) model.getValueAt(i, COLORDISPLAYS_CASE_SENSITIVE));
            colDis.setShowInSideBar((Boolean) model.getValueAt(i, COLORDISPLAYS_SHOW_IN_LOCATION_BAR));
            colDis.setColor((Color) model.getValueAt(i, COLORDISPLAYS_COLOR_COLUMN));
            colDis.setFontStyle((String) model.getValueAt(i, COLORDISPLAYS_FONT_STYLE_COLUMN));
            colDis.setAlertPath((String) model.getValueAt(i, COLORDISPLAYS_ALERT_COLUMN));

            colorDisplaysList.add(colDis);
        }

        /* Save color displays */
        ColorDisplays colorDisplays = new ColorDisplays();
        colorDisplays.setColorDisplays(colorDisplaysList);
        colorDisplays.saveColorDisplays();
    }


    /**
     * Sets AlertCellEditor as the alert column's editor, pairing with the renderer set in
     * createMainPanel.
     */
    private void putFileChooserToTable() {
        TableColumn alertColumn = table.getColumnModel().getColumn(COLORDISPLAYS_ALERT_COLUMN);
        alertColumn.setCellEditor(new AlertCellEditor());
    }
}
