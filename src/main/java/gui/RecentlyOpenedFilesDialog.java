/*
 * Lists recently opened files in a header-less table inside a BasicPositionedDialog and returns
 * the chosen file paths. The model is filled with name and path rows loaded from
 * RecentlyOpenedFiles, and the path column is kept but shrunk to zero width. That path column
 * supplies both the hover tooltip and the returned values. Ok or a left double-click adds each
 * selected row's path to returnItems before calling okButtonAction, while Cancel calls
 * cancelButtonAction without adding any.
 */
package gui;

import static lordeVan.TableConstants.*;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import components.BasicPositionedDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import logic.ErrorHandler;

import tableModels.RecentlyOpenedFilesTableModel;

import lordeVan.RecentlyOpenedFile;
import lordeVan.RecentlyOpenedFiles;

public class RecentlyOpenedFilesDialog extends BasicPositionedDialog {
    private CellConstraints cc = new CellConstraints();
    private JTable table;
    private RecentlyOpenedFilesTableModel model;

    public RecentlyOpenedFilesDialog(int width, int height) {
        super(width, height);
        initialize();
    }

    private void initialize() {
        setBorder(BorderFactory.createLineBorder(Color.black));
        // A single growing column. Row 1 grows to take the spare height, and row 2 has a fixed
        // size of 22 for the buttons.
        setLayout(new FormLayout("LEFT:0:G", "TOP:0:G, TOP:22"));
        add(createListPanel(), cc.xy(1, 1, "FILL, FILL"));
        add(createButtonPanel(), cc.xy(1, 2, "FILL, FILL"));
    }

    private JPanel createListPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        table = new JTable();
        table.getTableHeader().setReorderingAllowed(false);
        table.addMouseMotionListener(getTableMouseMotionListener());
        table.addMouseListener(getTableMouseListener());
        // The model must be set before setTableColumnWidths, because getting the path column needs the column
        // model built from a model with at least two columns.
        model = new RecentlyOpenedFilesTableModel();
        table.setModel(model);
        // With the header hidden and the path column at zero width, the user sees only the file
        // names.
        table.getTableHeader().setVisible(false);
        table.setShowGrid(false);
        setTableColumnWidths();
        // A load failure is reported, and the table keeps any rows added before the exception, so
        // the dialog still opens.
        try {
            loadRecentlyOpenedFilesToTable();
        } catch (Exception e) {
            ErrorHandler.getInstance().errorMessage("Problem loading favorites to table", e);
            e.printStackTrace();
        }
        JScrollPane scrollPane = new JScrollPane();
        scrollPane.add(table);
        scrollPane.setViewportView(table);
        panel.add(scrollPane);
        return panel;
    }

    private MouseListener getTableMouseListener() {
        return new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a left double-click confirms. okAction reads the selection that the first
                // click made.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    // Left mouse button clicked
                    if (e.getClickCount() == 2) {
                        okAction();
                    }
                }
            }
        };
    }

    private void loadRecentlyOpenedFilesToTable() {
        // The list is read fresh each time the dialog is built, and rows follow the list's order.
        // An element of another type throws ClassCastException, which the catch in createListPanel
        // reports.
        RecentlyOpenedFiles recentlyOpenedFiles = new RecentlyOpenedFiles();
        recentlyOpenedFiles.loadRecentlyOpenedFiles();
        ArrayList recentlyOpenedFilesList = recentlyOpenedFiles.getRecentlyOpenedFiles();
        for (int i = 0; i < recentlyOpenedFilesList.size(); i++) {
            RecentlyOpenedFile recentlyOpenedFile = (RecentlyOpenedFile) recentlyOpenedFilesList.get(i);
            model.addRow(new Object[]{recentlyOpenedFile.getFileName(), recentlyOpenedFile.getFilePath()});
        }
    }

    /**
     * A zero-width path column stays in the model, so getValueAt still returns the path
     * for tooltips and Ok.
     */
    private void setTableColumnWidths() {
        TableColumn column;
        column = table.getColumnModel().getColumn(RECENTLY_OPENED_FILES_PATH_COLUMN);
        // The minimum is lowered first. With minimum, maximum and preferred all at 0, the column
        // stays collapsed however the table is resized.
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
    }

    private MouseMotionListener getTableMouseMotionListener() {
        return new MouseMotionListener() {
            @Override
            public void mouseDragged(MouseEvent e) {
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                // The tooltip is replaced on every move, so it shows the path of the row under the
                // pointer.
                Point point = e.getPoint();
                int row = table.rowAtPoint(point);
                table.setToolTipText((String) table.getValueAt(row, RECENTLY_OPENED_FILES_PATH_COLUMN));
            }
        };
    }

    private JPanel createButtonPanel() {
        JPanel panel = new JPanel();
        panel.setBackground(Color.pink);
        // Five columns: a growing spacer pushes the 40-wide Ok and 65-wide Cancel buttons to the
        // right, separated by 3-wide gaps. Rows of 3 pad above and below the buttons.
        panel.setLayout(new FormLayout("LEFT:0:G, LEFT:40, LEFT:3, LEFT:65, LEFT:3",
                "TOP:3, TOP:0:G, TOP:3"));
        JButton okButton = new JButton("Ok");
        JButton cancelButton = new JButton("Cancel");
        okButton.setMargin(new Insets(2, 2, 2, 2));
        cancelButton.setMargin(new Insets(2, 2, 2, 2));
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                okAction();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelAction();
            }
        });
        panel.add(okButton, cc.xy(2, 2, "FILL, FILL"));
        panel.add(cancelButton, cc.xy(4, 2, "FILL, FILL"));
        return panel;
    }

    /**
     * Adds the path of every selected row, so a multi-row selection returns several paths. An
     * empty selection adds none and still calls okButtonAction. The indexes are view indexes,
     * which getValueAt expects. Column reordering is disabled, so the path column index also
     * matches the view.
     */
    private void okAction() {
        int[] selectedRowIndexes = table.getSelectedRows();
        for (int i = 0; i < selectedRowIndexes.length; i++) {
            int index = selectedRowIndexes[i];
            String filePath = (String) table.getValueAt(index, RECENTLY_OPENED_FILES_PATH_COLUMN);
            returnItems.add(filePath);
        }
        okButtonAction();
    }

    private void cancelAction() {
        cancelButtonAction();
    }
}
