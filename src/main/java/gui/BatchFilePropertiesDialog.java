/*
 * Modal panel for editing a batch file item's name and parameters. The two fields start with the
 * item's values. Ok, or Enter in either field, copies both texts into this panel's fields and
 * closes. Cancel or Escape only closes. A caller calls showDialog, which blocks, then checks
 * isOkClicked before reading getItemName and getParameters; the item itself is not changed here.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import lordeVan.BatchFileItem;

public class BatchFilePropertiesDialog extends JPanel {

  /**
   * Set only by okAction and cleared at the start of each showDialog.
   */
  private boolean okClicked = false;

  private JTextField nameTextField;

  private JTextField parametersTextField;

  private BatchFileItem batchFileItem;

  /**
   * name and parameters stay null until Ok unless the setters are used; the setters do not touch
   * the text fields.
   */
  private String name;

  private String parameters;

  private JDialog dialog;

  public BatchFilePropertiesDialog(BatchFileItem batchFileItem) {
    this.batchFileItem = batchFileItem;
    initialize();
  }

  private void initialize() {

    this.setLayout(new BorderLayout());

    this.add(createMainPanel(), BorderLayout.CENTER);
    this.add(createButtonPanel(), BorderLayout.SOUTH);
  }

  public void showDialog(Component parent) {

    // Only an Ok in this showing counts.
    okClicked = false;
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
    }
    dialog.setSize(450, 135);
    dialog.setLocationRelativeTo(parent);
    // The title shows the item's file name.
    dialog.setTitle(batchFileItem.getFileName());
    dialog.setVisible(true);
  }

  private JPanel createMainPanel() {

    JPanel panel = new JPanel(new MigLayout("wrap 2", "[][fill,grow]"));

    // The fields are filled once here, so reopening the same panel shows what was last typed, not
    // the item's current values.
    nameTextField = new JTextField(batchFileItem.getName());
    parametersTextField = new JTextField(batchFileItem.getParameters());

    // Enter and Escape act only while a text field has the keyboard focus.
    nameTextField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          okAction();
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          closeDialog();
        }
      }
    });

    parametersTextField.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          okAction();
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
          closeDialog();
        }
      }
    });

    panel.add(new JLabel("Name"));
    panel.add(nameTextField);
    panel.add(new JLabel("Parameters"));
    panel.add(parametersTextField);

    return panel;
  }

  private JPanel createButtonPanel() {

    // The empty label in the growing first column pushes both buttons to the right.
    JPanel panel = new JPanel(new MigLayout("", "[fill,grow][][]"));

    JButton okButton = new JButton("Ok");
    JButton cancelButton = new JButton("Cancel");

    panel.add(new JLabel(""));
    panel.add(okButton);
    panel.add(cancelButton);

    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okAction();
      }
    });

    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        closeDialog();
      }
    });

    return panel;
  }

  /**
   * The flag and the texts are stored before closing, because hiding the modal dialog lets
   * showDialog return to its caller.
   */
  private void okAction() {
    okClicked = true;
    name = nameTextField.getText();
    parameters = parametersTextField.getText();

    closeDialog();
  }

  public boolean isOkClicked() {
    return okClicked;
  }

  public String getItemName() {
    return name;
  }

  public void setItemName(String name) {
    this.name = name;
  }

  public String getParameters() {
    return parameters;
  }

  public void setParameters(String parameters) {
    this.parameters = parameters;
  }

  private void closeDialog() {
    dialog.setVisible(false);
    dialog.dispose();
  }

}
