/*
 * Modal prompt for a search string and a case-sensitivity choice. After it is shown, which blocks
 * because it is modal, the caller reads getTextToFind and isCaseSensitiveSearch. OK and Enter only
 * hide the dialog and keep the text; Cancel and closing the window clear the text first, so an
 * empty result means the search was dismissed or nothing was entered.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class FindDialog extends JDialog
{
	/**
	 * The previous search, pre-filled in the text field.
	 */
	private String lastSearchResult;
	private JTextField findTextField;
	JCheckBox caseSensitiveSearchCheckBox;

	public FindDialog(Frame owner, String title, String lastSearchResult) 
	{
		super(owner, title, true);
		this.lastSearchResult = lastSearchResult;
		
		setSize(310, 150);
		setLocationRelativeTo(owner);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Closing the window is a dismissal, as Cancel is, so the pre-filled text is cleared.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				findTextField.setText("");
			}
		});
		
		setLayout(new BorderLayout());
		
		add(createMainPanel());
		add(createButtonPanel(), BorderLayout.SOUTH);
		
		// Selecting the pre-filled text lets typing replace it; the field exists here only because
		// createMainPanel has already run.
		findTextField.selectAll();
		findTextField.requestFocusInWindow();
	}
	
	private JComponent createMainPanel()
	{
		JPanel panel = new JPanel();
		
		// One filling, growing column, with each component on its own row.
		panel.setLayout(new MigLayout("wrap 1", "fill,grow", ""));
		
		findTextField = new JTextField(lastSearchResult);
		findTextField.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e) 
			{
				if(e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					closeDialog();
				}
			}
		});
		
		caseSensitiveSearchCheckBox = new JCheckBox("Case sensitive search");
		
		panel.add(new JLabel("Enter the text to find"));
		panel.add(findTextField);
		panel.add(caseSensitiveSearchCheckBox);
		
		return panel;
	}
	
	private JComponent createButtonPanel()
	{
		// An empty label in the growing first column pushes OK and Cancel to the right.
		JPanel panel = new JPanel(new MigLayout("", "[fill, grow][][]", ""));
		
		JButton okButton = new JButton("Ok");
		JButton cancelButton = new JButton("Cancel");
	
		//---Action listeners
		okButton.addActionListener(getOkButtonActionListener());
		cancelButton.addActionListener(getCancelButtonActionListener());
		
		panel.add(new JLabel());
		panel.add(okButton);
		panel.add(cancelButton);
		
		return panel;
	}
	
	private ActionListener getOkButtonActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				closeDialog();
			}
		};
	}
	
	private ActionListener getCancelButtonActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				findTextField.setText("");
				closeDialog();
			}
		};
	}

	/**
	 * Only hides, without disposing, so the field and check box can still be read afterward.
	 */
	private void closeDialog()
	{
		setVisible(false);
	}
	
	public String getTextToFind()
	{
		// Trimmed, so "  foo " gives "foo" and text of only spaces gives an empty string.
		return findTextField.getText().trim();
	}
	
	public boolean isCaseSensitiveSearch()
	{
		return caseSensitiveSearchCheckBox.isSelected();
	}
}
