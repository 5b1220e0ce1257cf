/*
 * Text field with a "..." button that opens a file chooser and puts the chosen absolute path into
 * both the text field and the path field.
 */
package gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class FilePicker extends JPanel {
    private JTextField pathField;
    private String path;

    public FilePicker() {
        this("");
    }

    public FilePicker(String path) {
        this.path = path;
        initialize();
    }

    private void initialize() {
        setLayout(new MigLayout("insets 0, wrap 2","[fill, grow][]", ""));
        pathField = new JTextField(path);
        JButton pickerButton = new JButton("...");

        add(pathField);
        add(pickerButton);

        pickerButton.addActionListener(getPickerActionListener());
    }

    private ActionListener getPickerActionListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pickerButtonClickAction();
            }
        };
    }

    private void pickerButtonClickAction() {
        JFileChooser fc = new JFileChooser();
        int retVal = fc.showDialog(this, "Ok");
        // Cancel leaves both path and the text unchanged.
        if (retVal == JFileChooser.APPROVE_OPTION) {
            path = fc.getSelectedFile().getAbsolutePath();
            pathField.setText(path);
        }
    }

    /**
     * Returns the path last set by a constructor, setPath or the chooser; text typed straight into
     * the field is not read back.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
        pathField.setText(path);
    }
}
