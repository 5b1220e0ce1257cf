/*
 * Text field with search and clear buttons for picking an mp3 file path, laid out in one
 * fixed-height row. The chooser, the clear button, typing and setPath all change the text and then
 * call validatePath, which turns the text red with a tooltip when it names no existing file;
 * toString returns the text as it stands.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

public class FileChooserField extends JPanel
{
	private JTextField pathField = new JTextField();
	private JButton searchButton = new JButton();
	private JButton clearButton = new JButton();
	private Component owner;

	public FileChooserField(Component owner)
	{
		super();
		// The field column grows while the buttons keep their size with 1-pixel gaps; the row is
		// fixed at 14 pixels.
		setLayout(new MigLayout("insets 0", "[fill, grow]1[]1[]", "[14!]"));
		
		this.owner = owner;
		
		pathField.setFont(pathField.getFont().deriveFont(10f));
		
		searchButton.setIcon(new ImageIcon("Data/icons/search.png"));
		searchButton.setBorder(BorderFactory.createLineBorder(Color.gray));
		searchButton.setMargin(new Insets(1,1,1,1));
		searchButton.setToolTipText("Select mp3 sound file");
		
		ImageIcon eraseIconBase = new ImageIcon("Data/icons/erase.png");
		// The erase icon is scaled to 12 by 12 pixels so it fits inside the 14-pixel row.
		ImageIcon eraseIconScaled = new ImageIcon(eraseIconBase.getImage().getScaledInstance(12, 12, Image.SCALE_AREA_AVERAGING));
		clearButton.setIcon(eraseIconScaled);
		clearButton.setBorder(BorderFactory.createLineBorder(Color.gray));
		clearButton.setMargin(new Insets(1,1,1,1));
		clearButton.setToolTipText("Clear selected sound");

		add(pathField);
		add(searchButton);
		add(clearButton);
		
		addListeners();
	}
	
	private void addListeners()
	{
		searchButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				JFileChooser fileChooser = new JFileChooser();
				fileChooser.setFileFilter(new FileNameExtensionFilter("*.mp3", "mp3"));
				fileChooser.setApproveButtonText("Ok");
				fileChooser.setDialogTitle("Set alert sound");
				
				int retVal = fileChooser.showDialog(owner, null);
				
				if (retVal == JFileChooser.APPROVE_OPTION)
				{
					pathField.setText(fileChooser.getSelectedFile().toString());
					validatePath();
				}
			}			
		});
		
		clearButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				pathField.setText("");
				validatePath();
			}			
		});
		
		pathField.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent e)
			{
				// keyTyped fires before the typed character reaches the field's text, so
				// validation is queued to run after the edit is applied.
				SwingUtilities.invokeLater(new Runnable() 
				{				  
					public void run() 
					{
						validatePath();
					}
				});
			}
		});
	}	
	
	public void setPath(String path)
	{
		pathField.setText(path);
		validatePath();
	}
	
	/**
	 * Blank or whitespace-only text counts as valid and shows black; any other text is red unless
	 * it names an existing regular file, so a directory path also shows red.
	 */
	private void validatePath()
	{
		File test = new File(pathField.getText());
		
		if (!pathField.getText().trim().equals("") && (!test.isFile() || !test.exists()))
		{
			pathField.setForeground(Color.red);
			pathField.setToolTipText("File does not exist");
		}
		else
		{
			pathField.setForeground(Color.black);
			pathField.setToolTipText(null);
		}
	}
	
	public String toString()
	{
		return pathField.getText();
	}
}
