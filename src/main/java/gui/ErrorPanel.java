/*
 * Shows an error description and its details in a modal dialog with a single Ok button that hides
 * it. The constructor builds a 30-pixel button strip above a growing details area. It then copies
 * the two strings into a label and a read-only text area and scrolls the details to the top.
 * showDialog wraps the panel in a dialog, rebuilds it when there is none or the owner differs, and
 * blocks until Ok is pressed.
 */
package gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class ErrorPanel extends JPanel {

    private JButton okButton;
    private JLabel errorDescriptionLabel;
    private JTextArea errorDetailsTextArea;
    private JScrollPane scrollPane;

    private String errorDescription;
    private String errorDetails;
    private JDialog dialog;

    /**
     * Components must exist before their text is set, so initialize runs first. The label and text
     * area are filled only here; the public setters change the fields but do not refresh what is
     * shown.
     */
    public ErrorPanel(String errorDescription, String errorDetails) {

        initialize();

        /* Set the description & details of the error */
        this.errorDescription = errorDescription;
        this.errorDetails = errorDetails;
        setErrorInformation();
    }

    private void initialize() {
        // cc is declared at the end of the class, but field initializers run before the
        // constructor body, so it is ready when this layout code uses it.
        this.setLayout(new FormLayout("LEFT:0:G", "TOP:30, TOP:0:G"));
        add(getButtonPanel(), cc.xy(1, 1, "FILL, FILL"));
        add(getMainPanel(), cc.xy(1, 2, "FILL, FILL"));
    }

    /**
     * This should be called in the constructor.
     */
    private JPanel getButtonPanel() {
        JPanel panel = new JPanel();
        // Only the 60-pixel second column is used, for Ok; the growing first column pushes the
        // button to the right.
        panel.setLayout(new FormLayout("LEFT:0:G, RIGHT:60, RIGHT:5, RIGHT:70, RIGHT:5", "TOP:5, TOP:22, TOP:5"));

        //Create the button
        okButton = new JButton("Ok");

        //Add its icon
        okButton.setIcon(new ImageIcon("Data/icons/Check.gif"));
        okButton.setMargin(new Insets(2, 4, 2, 4));


        //Add its ActionListener
        okButton.addActionListener(getOkButtonActionListener());

        //Add it to the panel
        panel.add(okButton, cc.xy(2, 2, "FILL, FILL"));

        return panel;
    }

    private ActionListener getOkButtonActionListener() {
        return new ActionListener() {

            // Ok hides the dialog without disposing it, so a later showDialog with the same owner
            // can reuse it.
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
            }
        };
    }

    private ActionListener getEmailButtonActionListener() {
        return new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                emailErrorMessage();
                dialog.setVisible(false);
            }
        };
    }

    private JPanel getMainPanel() {
        JPanel panel = new JPanel();
        // The label sits in a fixed 20-pixel row, and the details scroll pane takes the growing
        // row, with 5-pixel margins all round.
        panel.setLayout(new FormLayout("LEFT:5, CENTER:0:G, LEFT:5", "TOP:5, TOP:20, TOP:5, TOP:0:G, TOP:5"));

        //Create components
        errorDescriptionLabel = new JLabel("Error Description");
        errorDescriptionLabel.setFont(new Font("Tahoma", Font.BOLD, 12));
        errorDescriptionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        errorDetailsTextArea = new JTextArea();
        errorDetailsTextArea.setEditable(false);
        scrollPane = new JScrollPane();
        scrollPane.setViewportView(errorDetailsTextArea);

        //Add components to panel
        panel.add(errorDescriptionLabel, cc.xy(2, 2));
        panel.add(scrollPane, cc.xy(2, 4, "FILL, FILL"));

        return panel;
    }

    /* Getters & Setters */
    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    private void setErrorInformation() {
        errorDescriptionLabel.setText(errorDescription);
        errorDetailsTextArea.setText(errorDetails);
        scrollToTopOfDetails();
    }

    /**
     * Scroll to the top of the scrollPane.
     */
    private void scrollToTopOfDetails() {
        JScrollBar s = scrollPane.getVerticalScrollBar(); //get the scrollbar
        int minVal = s.getMinimum(); //get it's minimum value
        s.setValue(minVal); //set the scrollbar's value to the minimum.
    }

    private void emailErrorMessage() {
        String osname = System.getProperty("os.name");
        osname = osname.toLowerCase();

        if (osname.indexOf("windows") == 0) {
            try {
                Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", "mailto:support@mail.example?subject=Program Error&body=<Replace this line with a description what you were doing when you got this error>\n\n\n\n" + errorDescription + "\n\n" + errorDetails});
            } catch (Exception e) {
                System.out.println("problem: " + e);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Must be using Windows to open your default email client.\nPlease copy and paste the error information to support@mail.example");
        }

    }

    /**
     * Shows the error dialog.
     * @param parent The parent component
     * @param title The title of the dialog
     */
    public void showDialog(Component parent, String title) {
        Frame owner = null;

        if (parent instanceof Frame) {
            owner = (Frame) parent;
        } else {
            owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);
        }

        // The owner found above only decides whether to rebuild; a rebuilt dialog is always
        // created with a null owner. Size, fixed size, placement and always-on-top are set only on
        // a rebuild, whereas the title is set on every call.
        if (dialog == null || dialog.getOwner() != owner) { //Check if dialog doesn't have right owner parent
            owner = null;

            dialog = new JDialog(owner, true);
            dialog.getContentPane().add(this);

                dialog.setSize(800, 350);
                dialog.setResizable(false);
            dialog.setLocationRelativeTo(parent);
            dialog.setAlwaysOnTop(true);
        }

        dialog.setTitle(title);      
        // The dialog is modal, so this returns only after Ok hides it.
        dialog.setVisible(true);
    }
    private CellConstraints cc = new CellConstraints();
}
