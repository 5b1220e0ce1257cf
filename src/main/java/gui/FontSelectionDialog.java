/*
 * Dialog of five check boxes for choosing font styles, built on BasicDialog. The boxes start
 * ticked from currentFontItems, and two listeners keep Plain exclusive of the four other styles.
 * On OK the ticked names are joined into one comma-separated string, which is added to returnItems
 * before BasicDialog's own OK handling runs.
 */
package gui;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import components.BasicDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class FontSelectionDialog extends BasicDialog
{
	private JCheckBox plainCheckBox;
	private JCheckBox boldCheckBox;
	private JCheckBox italicCheckBox;
	private JCheckBox underlineCheckBox;
	private JCheckBox strikethroughCheckBox;
	
	private int width;
	private int height;
	/**
	 * Comma-separated style names in the form okButtonAction writes, for example "bold,italic".
	 */
	private String currentFontItems;

	public FontSelectionDialog(int width, int height, String currentFontItems)
	{
		super(width, height);
		
		this.width = width;
		this.height = height;
		this.currentFontItems = currentFontItems;
		
		initialize();
	}
	
	private void initialize()
	{
		add(createMainPanel(), BorderLayout.CENTER);
		add(createBottomButtonPanel(), BorderLayout.SOUTH);
	}
	
	private JPanel createMainPanel()
	{
		JPanel panel = new JPanel();
		
		CellConstraints cc = new CellConstraints();
		// One growing column 10 px narrower than the dialog, so a width of 200 gives 190; rows
		// alternate 5-px gaps with 20-px rows, the boxes sit in rows 2, 4, 6, 8 and 10, and the
		// last row grows.
		int w = width-10;
		panel.setLayout(new FormLayout("LEFT:" + w + ":G", "TOP:5, TOP:20, TOP:5, TOP:20, TOP:5, TOP:20, TOP:5, TOP:20, TOP:5, TOP:20, TOP:0:G"));
		
		plainCheckBox = new JCheckBox("Plain");
		boldCheckBox = new JCheckBox("Bold");
		italicCheckBox = new JCheckBox("Italic");
		underlineCheckBox = new JCheckBox("Underline");
		strikethroughCheckBox = new JCheckBox("Strike through");
		
		// Matching is by substring, so the names must be spelled as okButtonAction writes them,
		// such as "strike through" with a space.
		if(currentFontItems.contains("plain")) plainCheckBox.setSelected(true);
		if(currentFontItems.contains("bold")) boldCheckBox.setSelected(true);
		if(currentFontItems.contains("italic")) italicCheckBox.setSelected(true);
		if(currentFontItems.contains("underline")) underlineCheckBox.setSelected(true);
		if(currentFontItems.contains("strike through")) strikethroughCheckBox.setSelected(true);
		
		
		plainCheckBox.addActionListener(getPlainCheckBoxActionListener());
		// Bold, italic, underline and strike through all use the listener that clears Plain.
		boldCheckBox.addActionListener(getStyledCheckBoxActionListener());
		italicCheckBox.addActionListener(getStyledCheckBoxActionListener());
		underlineCheckBox.addActionListener(getStyledCheckBoxActionListener());
		strikethroughCheckBox.addActionListener(getStyledCheckBoxActionListener());
		
		panel.add(plainCheckBox, cc.xy(1, 2, "FILL, FILL"));
		panel.add(boldCheckBox, cc.xy(1, 4, "FILL, FILL"));
		panel.add(italicCheckBox, cc.xy(1, 6, "FILL, FILL"));
		panel.add(underlineCheckBox, cc.xy(1, 8, "FILL, FILL"));
		panel.add(strikethroughCheckBox, cc.xy(1, 10, "FILL, FILL"));
	
		return panel;
	}
	
	private ActionListener getPlainCheckBoxActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				plainCheckBoxAction();
			}
		};
	}
	
	private ActionListener getStyledCheckBoxActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				styledCheckBoxAction();
			}
		};
	}
	
	private void plainCheckBoxAction()
	{
		// Runs after the current click event has finished dispatching; ticking Plain clears the
		// four styles, while unticking it changes nothing.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run() 
			{
				if(plainCheckBox.isSelected())
				{
					boldCheckBox.setSelected(false);
					italicCheckBox.setSelected(false);
					underlineCheckBox.setSelected(false);
					strikethroughCheckBox.setSelected(false);
				}
			}
		});
	}
	
	private void styledCheckBoxAction()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run() 
			{
				// Any ticked style clears Plain; unticking the last style does not tick Plain
				// again, so all five boxes can end up empty.
				if(boldCheckBox.isSelected() || italicCheckBox.isSelected() || underlineCheckBox.isSelected() || strikethroughCheckBox.isSelected())
				{
					plainCheckBox.setSelected(false);
				}
			}
		});
	}
	
	protected void okButtonAction() 
	{	
		// Names are joined in a fixed order with a comma only between them, so Bold and Underline
		// give "bold,underline"; with nothing ticked an empty string is still added.
		String fontItems = "";
		if(plainCheckBox.isSelected()) fontItems="plain";
		
		if(boldCheckBox.isSelected())
		{
			if(fontItems.length() != 0) fontItems += ",";
			fontItems += "bold";
		}
		
		if(italicCheckBox.isSelected()) 
		{
			if(fontItems.length() != 0) fontItems += ",";
			fontItems += "italic";
		}
		
		if(underlineCheckBox.isSelected()) 
		{
			if(fontItems.length() != 0) fontItems += ",";
			fontItems += "underline";
		}
		
		if(strikethroughCheckBox.isSelected())
		{
			if(fontItems.length() != 0) fontItems += ",";
			fontItems += "strike through";
		}
		
		// returnItems is inherited from BasicDialog, and the string is added before the superclass
		// handles OK.
		returnItems.add(fontItems);
		
		super.okButtonAction();
	}
}
