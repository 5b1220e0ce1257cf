/*
 * Builds an about panel with two logos, version, release date and clickable site and email labels,
 * and shows it inside a modal JDialog. The constructor first builds the component tree in
 * $$$setupUI$$$, which assigns the label and button fields, and only then lets initialize set
 * icons, texts and listeners on them. showDialog creates or reuses the dialog field, and the hover
 * cursor handlers and the Ok handler all act on that dialog. Link clicks start an external process
 * chosen from the os.name system property, and failures are passed to ErrorHandler.
 */
package gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import logic.ErrorHandler;

import lordeVan.ProgramConstants;

public class InfoDialog extends JPanel {
	private JPanel panel;
	private JLabel lordeVanLogoLabel;
	private JLabel logoLabel;
	private JLabel versionNumberLabel;
	private JLabel releaseDateLabel;
	private JLabel siteLabel;
	private JLabel emailLabel;
	private JButton okButton;
	/**
	 * Null until showDialog runs. The cursor handlers and okButtonActionPerformed dereference it,
	 * and they can only fire while the dialog is shown.
	 */
	private JDialog dialog;

    public InfoDialog() {
    	// Must run before initialize, because it creates the labels and button that initialize
    	// configures. Reversing the two calls would dereference null fields.
    	$$$setupUI$$$();
    	initialize();
    }

    private void initialize() {
        setLayout(new BorderLayout());
    	// The designed form panel becomes the single child of this panel, so the BorderLayout
    	// center holds the whole form.
    	add(panel);
    	// Icon paths are relative to the process working directory. ImageIcon does not throw for a
    	// missing file, so a missing file shows no image instead of failing.
    	lordeVanLogoLabel.setIcon(new ImageIcon("Data/icons/LordeVanLogo_small.gif"));
    	logoLabel.setIcon(new ImageIcon("Data/icons/Logo.gif"));
    	
    	// Replaces the placeholder texts set in $$$setupUI$$$ with the program constants.
    	versionNumberLabel.setText(ProgramConstants.VERSION);
    	releaseDateLabel.setText(ProgramConstants.RELEASE_DATE);
    	
    	siteLabel.setForeground(new Color(0,51,255));
    	// The URL passed is the label's text at this moment, which $$$setupUI$$$ has already set.
    	siteLabel.addMouseListener(getWebLinkMouseListener(siteLabel.getText()));

    	okButton.setIcon(new ImageIcon("Data/icons/Check.gif"));
    	okButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    	okButton.setMargin(new Insets(2, 4, 2, 14));
    	okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				okButtonActionPerformed();
			}
    	});
    	
    	// The email label shares the site link's hover cursor handlers but has its own click
    	// handler, which opens a mailto URI instead of a web URL.
    	emailLabel.setForeground(new Color(0,51,255));
    	emailLabel.addMouseListener(new MouseAdapter() {
    		@Override
    		public void mouseClicked(MouseEvent evt) {
    			emailLinkMouseClicked();
    		}
    		@Override
    		public void mouseEntered(MouseEvent evt) {
    			webLinkMouseEntered();
    		}
    		@Override
    		public void mouseExited(MouseEvent evt) {
    			webLinkMouseExited();
    		}
    	});
    }
    
    /**
     * Resolves a Frame owner from parent: parent itself if it is a Frame, otherwise its nearest
     * Frame ancestor, which is null when there is none. Title, the fixed 495 by 280 size and the
     * position are applied again on every call.
     */
    public void showDialog(Component parent, String title) {
       Frame owner = null;
       if (parent instanceof Frame) {
          owner = (Frame) parent;
       } else {
          owner = (Frame) SwingUtilities.getAncestorOfClass(
                  Frame.class, parent);
       }
       // A dialog is built only on the first call or when the owner differs from the existing
       // dialog's owner. Otherwise the same dialog object is shown again.
       if (dialog == null || dialog.getOwner() != owner) {
          // When an earlier dialog exists with a different owner, its replacement is created with
          // no owner at all, not with the newly found frame.
          if (dialog != null && dialog.getOwner() != owner) {
        	  owner = null;
          }
          dialog = new JDialog(owner, true);
          // This panel is moved into each newly built dialog's content pane.
          dialog.getContentPane().add(this);
          dialog.setResizable(false);
       }
       dialog.setTitle(title);
       dialog.setSize(495, 280);
       // A null parent centers the dialog on the screen.
       dialog.setLocationRelativeTo(parent);
       // The dialog is modal, so this call blocks until the Ok handler hides it.
       dialog.setVisible(true);
    }
    
    /**
     * webUrl is captured as a final local. Text changes to the label after this call do not change
     * what a click opens.
     */
    private MouseListener getWebLinkMouseListener(final String webUrl) {
        return new MouseAdapter() {
    		@Override
    		public void mouseClicked(MouseEvent e) {
    			webLinkMouseClicked(webUrl);
    		}
    		@Override
    		public void mouseEntered(MouseEvent e) {
    			webLinkMouseEntered();
    		}
    		@Override
    		public void mouseExited(MouseEvent e) {
    			webLinkMouseExited();
    		}
    	};
    }
    
    /**
     * Chooses the launch command from os.name. The exact names Windows 95 and Windows 98 use
     * command.exe. Any name containing linux, in any case, gets only a message showing the URL.
     * Every other name, including later Windows versions and non-Linux systems, runs cmd.exe /C
     * start with the URL. Any exception thrown in the try block, such as exec failing to find the
     * command, is reported through ErrorHandler.
     */
    private void webLinkMouseClicked(String url) {
    	String osname = System.getProperty("os.name");
    	try {
    		if (osname.equals("Windows 95") || osname.equals("Windows 98")) {
        	    Runtime.getRuntime().exec("command.exe /C start " + url);
        	} else if (osname.toLowerCase().contains("linux")) {
        		JOptionPane.showMessageDialog(this, "You must be using Windows for " +
        				"the program to open the web browser. \n" +
        				"Web page: " + url);
        	} else {
        		Runtime.getRuntime().exec("cmd.exe /C start " + url);
        	}
    	} catch (Exception ex) {
    		ErrorHandler errorHandler = new ErrorHandler();
    		errorHandler.errorMessage("Problem opening default web browser and/or web page", ex);
    	}
    }
    
    /**
     * Sets the cursor on the whole dialog, not just the label. The exit handler restores the
     * default cursor.
     */
    private void webLinkMouseEntered() {
        dialog.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }
    
    private void webLinkMouseExited() {
        dialog.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    
    /**
     * Lowercases os.name so that any Windows version matches. The array form of exec passes the
     * mailto URI as one argument even though its subject contains spaces, and rundll32 with
     * url.dll FileProtocolHandler hands it to the system's default handler.
     */
    private void emailLinkMouseClicked() {
    	String osname = System.getProperty("os.name");
    	osname = osname.toLowerCase();
    	
    	// Launching the mail client is only supported on Windows
    	if (osname.contains("windows")) {
	    	try {
	    		Runtime.getRuntime().exec(new String[]{"rundll32", 
	    				"url.dll,FileProtocolHandler",
	    				"mailto:developer@mail.example?subject=Tail Ace program"});
	    	} catch (Exception e) {
	    		ErrorHandler errorHandler = new ErrorHandler();
	    		errorHandler.errorMessage("Problem launching default email client: ", e);
	    	}
    	} else {
    		// On other systems no process is started, and the message shows the address instead.
    		JOptionPane.showMessageDialog(this, "Must be using Windows to " +
    			"open your default email client." +
    			"\nYou can send emails to developer@mail.example");
    	}
    }
    
    /**
     * Hides and then disposes the dialog. showDialog can show the same disposed dialog again when
     * the owner is unchanged.
     */
    private void okButtonActionPerformed() {
        dialog.setVisible(false);
        dialog.dispose();
    }

    private void createUIComponents() {
    }

    /**
     * Lays out a form of seven columns and seventeen rows. Even columns and even rows are 4dlu
     * gaps, so content sits in columns 3, 5 and 7 and in odd rows. The top logo spans columns 3 to
     * 5 in the 50px row 1, and the second logo takes column 7. Bold captions go in column 3 with
     * their values in column 5. The separator in the 11px row 9 spans columns 3 to 7, and the Ok
     * button sits at column 7, row 15.
     */
    private void $$$setupUI$$$() {
        JPanel panel1 = new JPanel();
        this.panel = panel1;
        panel1.setLayout(new FormLayout("fill:max(d;4px):noGrow,left:4dlu:noGrow,fill:92px:noGrow,left:4dlu:noGrow,fill:288px:noGrow,left:4dlu:noGrow,fill:77px:noGrow", "center:50px:noGrow,top:4dlu:noGrow,center:max(d;4px):noGrow,top:4dlu:noGrow,center:max(d;4px):noGrow,top:4dlu:noGrow,center:max(d;4px):noGrow,top:4dlu:noGrow,center:11px:noGrow,top:4dlu:noGrow,center:max(d;4px):noGrow,top:4dlu:noGrow,center:max(d;4px):noGrow,top:4dlu:noGrow,center:max(d;4px):noGrow,top:4dlu:noGrow,center:max(d;4px):noGrow"));
        final JLabel label1 = new JLabel();
        lordeVanLogoLabel = label1;
        label1.setText("");
        panel1.add(label1, new CellConstraints(3, 1, 3, 1, CellConstraints.DEFAULT, CellConstraints.FILL, new Insets(0, 0, 0, 0)));
        final JLabel label2 = new JLabel();
        label2.setText("Developed By:");
        label2.setFont(new Font("Tahoma", Font.BOLD, 11));
        panel1.add(label2, new CellConstraints(3, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label3 = new JLabel();
        label3.setText("Version:");
        label3.setFont(new Font("Tahoma", Font.BOLD, 11));
        panel1.add(label3, new CellConstraints(3, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label4 = new JLabel();
        label4.setText("Release Date:");
        label4.setFont(new Font("Tahoma", Font.BOLD, 11));
        panel1.add(label4, new CellConstraints(3, 7, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label5 = new JLabel();
        label5.setText("Sam Carter");
        panel1.add(label5, new CellConstraints(5, 3, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label6 = new JLabel();
        versionNumberLabel = label6;
        label6.setText("Version Number");
        panel1.add(label6, new CellConstraints(5, 5, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label7 = new JLabel();
        releaseDateLabel = label7;
        label7.setText("Date");
        panel1.add(label7, new CellConstraints(5, 7, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JSeparator separator1 = new JSeparator();
        panel1.add(separator1, new CellConstraints(3, 9, 5, 1, CellConstraints.FILL, CellConstraints.FILL, new Insets(0, 0, 0, 0)));
        final JLabel label8 = new JLabel();
        label8.setText("Site:");
        label8.setFont(new Font("Tahoma", Font.BOLD, 11));
        panel1.add(label8, new CellConstraints(3, 11, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label9 = new JLabel();
        siteLabel = label9;
        label9.setText("http://www.product-site.example");
        panel1.add(label9, new CellConstraints(5, 11, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label10 = new JLabel();
        label10.setText("Email:");
        label10.setFont(new Font("Tahoma", Font.BOLD, 11));
        panel1.add(label10, new CellConstraints(3, 13, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label11 = new JLabel();
        emailLabel = label11;
        label11.setText("developer@mail.example");
        panel1.add(label11, new CellConstraints(5, 13, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
        final JLabel label12 = new JLabel();
        logoLabel = label12;
        label12.setText("");
        panel1.add(label12, new CellConstraints(7, 1, 1, 1, CellConstraints.DEFAULT, CellConstraints.FILL, new Insets(0, 0, 0, 0)));
        final JButton button1 = new JButton();
        okButton = button1;
        button1.setText("Ok");
        panel1.add(button1, new CellConstraints(7, 15, 1, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(0, 0, 0, 0)));
    }

    /**
     * Returns the inner form panel, not this panel. initialize has already added that form panel
     * into this panel.
     */
    public JComponent $$$getRootComponent$$$() {
        return panel;
    }
}
