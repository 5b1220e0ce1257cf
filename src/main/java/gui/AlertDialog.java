/*
 * Modal panel for choosing, adding and removing text alerts shown in a table. Building the panel
 * fills the table from the stored alerts, all unticked, and the constructor then ticks each row
 * whose text matches an enabled alert from the list it was given. Ok rebuilds the list from the
 * rows, saves it through Alerts and closes the dialog. Cancel only closes it. showDialog blocks
 * until the dialog is hidden and returns alertList, so the caller gets either the new list or the
 * one it passed in.
 */
package gui;

import static lordeVan.TableConstants.*;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import tableModels.AlertTableModel;

import lordeVan.Alert;
import lordeVan.Alerts;

public class AlertDialog extends JPanel {

  /**
   * loadAlertsToTable fills this with the stored list, the constructor then replaces it with the
   * caller's list, and okButtonAction replaces it again.
   */
  private ArrayList alertList;
  
  /**
   * Built by showDialog and null before that; newAlertAction and the Ok and Cancel actions rely on
   * it being set.
   */
  private JDialog dialog;
  
  private CellConstraints cc = new CellConstraints();

  private JTable table;
  
  private AlertTableModel model;
  
  
  /**
   * initialize must run first because it creates model; the ticking below needs the rows it loads.
   */
  public AlertDialog(ArrayList currentAlerts) {
    
    initialize();
    
    alertList = currentAlerts;
    
    // A null list leaves every row unticked.
    if (currentAlerts != null) {

      for (int i = 0; i < currentAlerts.size(); i++) {
        Alert alert = (Alert) currentAlerts.get(i);

        // Matching is exact text equality, so a stored alert with different case stays unticked,
        // and every row with the same text is ticked.
        if (alert.isUseAlert()) {

          for (int j = 0; j < model.getRowCount(); j++) {
            if (model.getValueAt(j, ALERT_ALERT_TEXT_COLUMN).equals(alert.getAlertText())) {
              model.setValueAt(true, j, ALERT_USE_ALERT_COLUMN);
            }
          }
        }
      }      
    }
    
    
  }
  
  private void initialize() {
    
    this.setLayout(new BorderLayout());
    
    add(createTopButtonPanel(), BorderLayout.NORTH);
    // Goes to BorderLayout's centre; it creates table and model, which the button listeners read
    // only later, when clicked.
    add(createMainPanel());
    add(createBottomButtonPanel(), BorderLayout.SOUTH);
    
  }
  
  private JComponent createTopButtonPanel() {
    JPanel panel = new JPanel();
    // Columns are a 5 px gap, a 35 px button, a 5 px gap, a 35 px button and a growing filler;
    // rows give the 23 px buttons 5 px above and below.
    panel.setLayout(new FormLayout("LEFT:5, LEFT:35, LEFT:5, LEFT:35, LEFT:0:G", "TOP:5, TOP:23, TOP:5"));
    
    JButton addNewAlertButton = new JButton();
    JButton removeAlertButton = new JButton();
    
    addNewAlertButton.setMargin(new Insets(2, 4, 2, 4));
    addNewAlertButton.setIcon(new ImageIcon("Data/icons/NewRow.gif"));
    
    removeAlertButton.setMargin(new Insets(2, 4, 2, 4));
    removeAlertButton.setIcon(new ImageIcon("Data/icons/DeleteRow.gif"));
    
    panel.add(addNewAlertButton, cc.xy(2,2, "FILL, FILL") );
    panel.add(removeAlertButton, cc.xy(4,2, "FILL, FILL") );
    
    addNewAlertButton.addActionListener(getNewAlertButtonActionListener());
    removeAlertButton.addActionListener(getRemoveAlertButtonActionListener());
    
    return panel;
  }
  
  private JComponent createMainPanel() {
    
    JPanel panel = new JPanel();
    panel.setLayout(new BorderLayout());
    
    table = new JTable();
    model = new AlertTableModel();
    table.setModel(model);
    // This Swing client property stops an edit when the table loses focus, so a cell being typed
    // in is committed before Ok reads the model.
    table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    // columnAtPoint returns view indices; with reordering off they equal the column constants used
    // in the mouse handlers.
    table.getTableHeader().setReorderingAllowed(false);
    table.addMouseListener(getTableMouseListener());
    table.addMouseMotionListener(getTableMouseMotionListener());
    
    
    // Set column widths
    setTableColumnWidths();
    
    loadAlertsToTable();
    
    JScrollPane scrollPane = new JScrollPane();        
    scrollPane.add(table);
    scrollPane.setViewportView(table);
    
    panel.add(scrollPane);
    
    return panel;
  }
  
  private void setTableColumnWidths() {
    TableColumn column;
    
    column = table.getColumnModel().getColumn(ALERT_USE_ALERT_COLUMN);
    // The tick column is fixed at 22 px.
    column.setMinWidth(22);
    column.setMaxWidth(22);
    column.setPreferredWidth(22);
   
    column = table.getColumnModel().getColumn(ALERT_DELETE_COLUMN);
    // Width 0 hides the delete column while keeping it in the model, where removeAlertAction
    // writes its marks.
    column.setMinWidth(0);
    column.setMaxWidth(0);
    column.setPreferredWidth(0);
  }
  
  /**
   * Each row is {use, text, rules, delete}; the stored alerts are read again every time the panel
   * is built.
   */
  private void loadAlertsToTable() {
    
    Alerts alerts = new Alerts();
    
    alerts.loadAlerts();
    alertList = alerts.getAlerts();
    Alert alert;
    
    for (int i = 0; i < alertList.size(); i++) {
      
      alert = (Alert)alertList.get(i);
      
      model.addRow(new Object[] {Boolean.valueOf(false),
          alert.getAlertText(), alert.getRules(), Boolean.valueOf(false)} );      
    }
    
  }
  
  private MouseListener getTableMouseListener() {
    return new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        mousePressedAction(e);
      }      
    };
  }
  
  /**
   * A press on the text cell toggles that row's tick, e.g. false becomes true.
   */
  private void mousePressedAction(MouseEvent e) {
        
    Point point = e.getPoint();
    int row = table.rowAtPoint(point);
    int column = table.columnAtPoint(point);

    if (column == ALERT_ALERT_TEXT_COLUMN) {
      // Reading via toString and Boolean.valueOf accepts either a Boolean or the string "true" in
      // the cell.
      Boolean isSelected = Boolean.valueOf(table.getValueAt(row, ALERT_USE_ALERT_COLUMN).toString());
      table.setValueAt(!isSelected, row, ALERT_USE_ALERT_COLUMN);
    }
    
  }
  
  private MouseMotionListener getTableMouseMotionListener() {
    return new MouseMotionAdapter() {

      public void mouseMoved(MouseEvent e) {
        Point point = e.getPoint();
        int row = table.rowAtPoint(point);
        int col = table.columnAtPoint(point);
        
        // The tooltip shows the whole text or rules value, which a narrow column may cut off.
        if (col == ALERT_ALERT_TEXT_COLUMN || col == ALERT_RULES_COLUMN) {
          table.setToolTipText((String)table.getValueAt(row, col));
        } else {
          table.setToolTipText(null);
        }
      }
    };
  }
  
  private JComponent createBottomButtonPanel() {
    JPanel panel = new JPanel();
    // A growing filler pushes the 55 px Ok and 80 px Cancel buttons to the right edge.
    panel.setLayout(new FormLayout("LEFT:0:G, RIGHT:55, LEFT:5, RIGHT:80, LEFT:5", "TOP:5, TOP:23, TOP:5"));
    
    JButton okButton = new JButton("Ok");
    JButton cancelButton = new JButton("Cancel");
    okButton.setMargin(new Insets(2, 4, 2, 2));
    cancelButton.setMargin(new Insets(2, 4, 2, 2));
    
    okButton.setIcon(new ImageIcon("Data/icons/Check.gif"));
    cancelButton.setIcon(new ImageIcon("Data/icons/Delete.gif"));
    
    okButton.addActionListener(getOkButtonActionListener());
    cancelButton.addActionListener(getCancelButtonActionListener());
    
    panel.add(okButton, cc.xy(2,2,"FILL, FILL"));
    panel.add(cancelButton, cc.xy(4,2,"FILL, FILL"));
    
    return panel;
    
  }
  
  private ActionListener getOkButtonActionListener() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButtonAction();
      }
    };
  }
  
  private ActionListener getCancelButtonActionListener() {
    return new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        cancelButtonAction();
      }
    };
  }
  
  private ActionListener getNewAlertButtonActionListener() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        newAlertAction();
      }
    };
  }
  
  private ActionListener getRemoveAlertButtonActionListener() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeAlertAction();
      }
    };
  }
  
  /**
   * New alerts start unticked with no rules. Empty text, the text "null" and a text already listed
   * are refused.
   */
  private void newAlertAction() {
    // showInputDialog returns null when the user cancels, which the next check turns into doing
    // nothing.
    String alertText = JOptionPane.showInputDialog(dialog, "Please enter the text to alert on");

    if (alertText == null || alertText.equals("") || alertText.equals("null")) return;

    if (!alreadyExists(alertText)) {
      model.addRow(new Object[] {false, alertText, "", false});
    } else {
      JOptionPane.showMessageDialog(this, "You have already defined an alert for \"" + alertText + "\"");
    }
  }

  /**
   * The comparison is case-sensitive, so "Alert" and "alert" can both be added.
   */
  private boolean alreadyExists(String alertText) {
    for (int i = 0; i < model.getRowCount(); i++) {
      if (model.getValueAt(i, ALERT_ALERT_TEXT_COLUMN).equals(alertText)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Selected rows are marked in the hidden column first, then removed from the last row up so the
   * indices still to be checked do not shift.
   */
  private void removeAlertAction() {
    if (table.getSelectedRowCount() <= 0) {
      JOptionPane.showMessageDialog(this, "You must have at least one row selected to remove an alert.");
    } else {
      // The marks are written through the table with view row indices, then removed below using
      // model indices.
      for (int i = 0; i < table.getRowCount(); i++) {
        if (table.isRowSelected(i)) {
          table.setValueAt("DELETE", i, ALERT_DELETE_COLUMN);
        }
      }

      for (int i = model.getRowCount() - 1; i >= 0; i--) {
        if ("DELETE".equals(model.getValueAt(i, ALERT_DELETE_COLUMN))) {
          model.removeRow(i);
        }
      }
    }
  }

  /**
   * Rebuilds the list from every row, saves it and closes; showDialog then returns this list.
   */
  private void okButtonAction() {
    // The delete column is not copied, so only tick, text and rules are kept and saved.
    alertList = new ArrayList();

    for (int i = 0; i < model.getRowCount(); i++) {
      Alert alert = new Alert();
      alert.setUseAlert(Boolean.valueOf(model.getValueAt(i, ALERT_USE_ALERT_COLUMN).toString()));
      alert.setAlertText((String) model.getValueAt(i, ALERT_ALERT_TEXT_COLUMN));
      alert.setRules((String) model.getValueAt(i, ALERT_RULES_COLUMN));
      alertList.add(alert);
    }

    Alerts alerts = new Alerts();
    alerts.setAlerts(alertList);
    alerts.saveAlerts();

    // Closing reuses the cancel path after saving.
    cancelButtonAction();
  }

  /**
   * Nothing is saved and showDialog returns the list it was given.
   */
  private void cancelButtonAction() {
    dialog.setVisible(false);
    dialog.dispose();
  }

  /**
   * The owner is the parent itself when it is a Frame, otherwise its nearest Frame ancestor, which
   * may be null.
   */
  public ArrayList showDialog(Component parent) {

    Frame owner;

    if (parent instanceof Frame) {
      owner = (Frame) parent;
    } else {
      owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
    }

    // A dialog is built on first use; if one exists with a different owner, a new one is built
    // with no owner.
    if (dialog == null || dialog.getOwner() != owner) {
      if (dialog != null && dialog.getOwner() != owner) {
        owner = null;
      }

      dialog = new JDialog(owner, true);
      dialog.getContentPane().add(this);
      dialog.setResizable(false);
    }
    // Size and position are reset on every showing, and setVisible blocks here because the dialog
    // is modal.
    dialog.setSize(650, 300);
    dialog.setLocationRelativeTo(parent);
    dialog.setVisible(true);

    return alertList;
  }
}
