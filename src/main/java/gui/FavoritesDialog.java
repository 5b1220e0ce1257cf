/*
 * Keeps a table of favorite files and lets the user check some of them. The panel loads saved
 * favorites into a FavoritesTableModel when constructed, and showDialog wraps it in a modal
 * JDialog that blocks until Ok or Cancel hides it. The add and remove buttons edit rows. Ok writes
 * every row back through Favorites, then gathers the paths of checked rows into selectedFavorites,
 * which showDialog returns. Zero-width columns carry each row's lists and delete marker through
 * this round trip.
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
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import logic.ErrorHandler;
import logic.Settings;

import org.jdesktop.swingx.JXPanel;

import tableModels.FavoritesTableModel;

import lordeVan.Favorite;
import lordeVan.Favorites;

public class FavoritesDialog extends JXPanel
{
	private JDialog dialog;
	private JTable table;
	private FavoritesTableModel model;
	private CellConstraints cc = new CellConstraints();
	/**
	 * Paths of rows checked at the last Ok; showDialog returns this same list object every time
	 * and empties it at the start of each showing.
	 */
	private ArrayList selectedFavorites = new ArrayList();

	public FavoritesDialog() 
	{
		super();
		initialize();
	}

	/**
	 * The panels are built before loading because loadFavoritesToTable writes into the model that
	 * createMainPanel creates; a load failure is reported and keeps whatever rows were added
	 * before it.
	 */
	private void initialize()
	{
		setLayout(new BorderLayout());
		add(createTopButtonPanel(), BorderLayout.NORTH);
		add(createMainPanel());
		add(createBottomButtonPanel(), BorderLayout.SOUTH);
		
		try {
			loadFavoritesToTable();
		} catch (Exception e) {
			ErrorHandler.getInstance().errorMessage("Problem loading favorites to table", e);
			e.printStackTrace();
		}		
	}
	
	/**
	 * Finds the frame that owns parent and reuses the dialog if that frame already owns it;
	 * otherwise a new dialog is built, and when an older dialog had a different owner the new one
	 * gets no owner. Since the dialog is modal, setVisible blocks until it is hidden, so the
	 * returned list holds the paths checked on Ok.
	 */
	public ArrayList showDialog(Component parent)
	{
		Frame owner;
				
		if (parent instanceof Frame)
			owner = (Frame) parent;			
		else		
			owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, parent);

		if (dialog == null || dialog.getOwner() != owner) {
			if (dialog != null && dialog.getOwner() != owner)						
				owner = null;			
			dialog = new JDialog(owner, true);
			// Adding this panel to a new content pane also takes it out of any earlier dialog,
			// since a Swing component has only one parent.
			dialog.getContentPane().add(this);
			dialog.setResizable(true);
			dialog.setTitle("Favorites");
		}
		dialog.setSize(650, 300);
		dialog.setLocationRelativeTo(parent);
		// Only this showing's Ok fills the list, so Cancel returns it empty.
		selectedFavorites.clear();
		dialog.setVisible(true);
		
		return selectedFavorites;
	}
	
	private JPanel createMainPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());		
		
		table = new JTable();
		table.getTableHeader().setReorderingAllowed(false); // Do not allow for column drag&drop
		table.addMouseListener(getTableMouseListener());
		table.addMouseMotionListener(getTableMouseMotionListener());
		
		model = new FavoritesTableModel();
		table.setModel(model);
		
		putComboBoxToTable();
		setTableColumnWidths();
		
		JScrollPane scrollPane  = new JScrollPane();
		scrollPane.add(table);
		scrollPane.setViewportView(table);			
		
		panel.add(scrollPane);
		
		return panel;
	}	
	
	private MouseMotionListener getTableMouseMotionListener()
	{
		return new MouseMotionListener()
		{
			public void mouseDragged(MouseEvent e) {}

			public void mouseMoved(MouseEvent e) 
			{
				Point p = e.getPoint();
				int row = table.rowAtPoint(p);
				table.setToolTipText((String)table.getValueAt(row, FAVORITES_PATH_COLUMN));
			}
		};
	}	
	
	private MouseListener getTableMouseListener()
	{
		return new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e) {}

			// Pressing a file name or path cell flips that row's check box; presses on other
			// columns are left to the table's own editors. Reading the value through toString
			// treats a Boolean and a string of true or false alike.
			public void mousePressed(MouseEvent e)
			{
				Point p = e.getPoint();
				int row = table.rowAtPoint(p);
				int column = table.columnAtPoint(p);
				
				if (column != FAVORITES_FILE_NAME_COLUMN && column != FAVORITES_PATH_COLUMN)
					return;
				
				boolean selected = Boolean.valueOf(table.getValueAt(row, FAVORITES_SELECT_COLUMN).toString());
				
				table.setValueAt(!selected, row, FAVORITES_SELECT_COLUMN);
			}			
		};
	}	
	
	/**
	 * Values go in the order check box, file name, path, load option, delete marker, then the
	 * filters, color display and batch item lists; every favorite starts unchecked with an empty
	 * delete marker.
	 */
	private void loadFavoritesToTable()
	{
		Favorites fav = new Favorites();
		fav.loadFavorites();
		ArrayList list = fav.getFavorites(); 
		
		for (int i = 0; i < list.size(); i++) {
			Favorite f = (Favorite) list.get(i);			
			
			model.addRow(new Object[] {false, f.getFavoriteFileName(), f.getFavoritePath(), f.getLoadOption(), "", f.getFiltersList(), f.getColorDisplaysList(), f.getBatchFileItemsList()});
		}
	}
	
	private void setTableColumnWidths()
	{
		// The check box column is fixed at 22 pixels, file name and path get minimum widths, and
		// load option is fixed at 80.
		TableColumn column = table.getColumnModel().getColumn(FAVORITES_SELECT_COLUMN);
		column.setMinWidth(22); column.setMaxWidth(22); column.setPreferredWidth(22);
		  
		column = table.getColumnModel().getColumn(FAVORITES_FILE_NAME_COLUMN);
		column.setMinWidth(100); column.setPreferredWidth(100);
		  
		column = table.getColumnModel().getColumn(FAVORITES_PATH_COLUMN);
		column.setMinWidth(400); column.setPreferredWidth(400);
		
		// Hide 'DELETE' column
		column = table.getColumnModel().getColumn(FAVORITES_DELETE_COLUMN);
		column.setMinWidth(0); column.setMaxWidth(0); column.setPreferredWidth(0);
		
		column = table.getColumnModel().getColumn(FAVORITES_LOAD_OPTION_COLUMN);
		column.setMinWidth(80); column.setMaxWidth(80); column.setPreferredWidth(80);
		
		// Hide Filters Array List Column
		column = table.getColumnModel().getColumn(FAVORITES_FILTERS_COLUMN);
		column.setMinWidth(0); column.setMaxWidth(0); column.setPreferredWidth(0);
		
		// The color display and batch item columns are hidden the same way; their lists stay in
		// the model so saveFavoritesToFile can write them back.
		column = table.getColumnModel().getColumn(FAVORITES_COLOR_DISPLAYS_COLUMN);
		column.setMinWidth(0); column.setMaxWidth(0); column.setPreferredWidth(0);
		
		column = table.getColumnModel().getColumn(FAVORITES_BATCH_FILES_COLUMN);
		column.setMinWidth(0); column.setMaxWidth(0); column.setPreferredWidth(0);		
	}
	
	private JPanel createTopButtonPanel()
	{
		JPanel panel = new JPanel();
		
		panel.setLayout(new FormLayout("LEFT:5, LEFT:35, LEFT:5, LEFT:35, LEFT:0:G", "TOP:5, TOP:23, TOP:5"));		
		
		JButton addNewFavoriteButton = new JButton();
		JButton removeFavoriteButton = new JButton();
		
		addNewFavoriteButton.setMargin(new Insets(2,4,2,4));
		addNewFavoriteButton.setIcon(new ImageIcon("Data/icons/NewRow.gif"));
		removeFavoriteButton.setMargin(new Insets(2,4,2,4));
		removeFavoriteButton.setIcon(new ImageIcon("Data/icons/DeleteRow.gif"));
		
		panel.add(addNewFavoriteButton,  cc.xy (2, 2, "FILL, FILL"));
		panel.add(removeFavoriteButton,  cc.xy (4, 2, "FILL, FILL"));		
			
		addNewFavoriteButton.addActionListener(getNewFavoriteButtonActionListener());
		removeFavoriteButton.addActionListener(getRemoveFavoriteButtonActionListener());
		
		return panel;
	}
	
	private ActionListener getRemoveFavoriteButtonActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				removeFavoriteAction();
			}
		};
	}	
	
	private ActionListener getNewFavoriteButtonActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				newFavoriteAction();
			}
		};
	}
	
	/**
	 * Opens a chooser at the last used path and appends the file as an unchecked row with load
	 * option manual, unless some row already has exactly the same path string, in which case a
	 * message is shown instead.
	 */
	private void newFavoriteAction()
	{
		Settings settings = Settings.getInstance();
		JFileChooser fc = new JFileChooser(settings.getLastUsedFilePath());
		
		int retValue = fc.showOpenDialog(dialog);
		
		// Cancel and an error result both end here, so no path is stored.
		if (retValue != JFileChooser.APPROVE_OPTION) return;
		
		// String.valueOf turns a null selection into the text null, which the check below rejects.
		String completeFilePath = String.valueOf(fc.getSelectedFile());
		File file = new File(completeFilePath);
		String fileName = file.getName();
		
		if (completeFilePath != null && !completeFilePath.equals("") && !completeFilePath.equals("null"))
		{
			// Determine if the file is already added to the list			
			boolean fileExists = false;			
			
			for (int i = 0; i < model.getRowCount(); i++)
			{
				if (model.getValueAt(i, FAVORITES_PATH_COLUMN).equals(completeFilePath))
					fileExists = true;
			}
			
			if (!fileExists)
			{
				model.addRow(new Object[] {false, fileName, completeFilePath, "manual", ""});				
			}
			else 
			{
				JOptionPane.showMessageDialog(dialog,"The file you are trying to add already exists in favorites:\n"+completeFilePath);
			}
		}
		
		// The chosen path is remembered and settings saved even when the file was a duplicate.
		settings.setLastUsedFilePath(completeFilePath);
		settings.saveSettings();
	}
	
	/**
	 * Marks each selected row with DELETE in the hidden column, then removes marked rows from the
	 * last one down, so a removal never shifts rows not yet checked: with rows 1 and 3 marked, row
	 * 3 goes first and row 1 keeps its index.
	 */
	private void removeFavoriteAction()
	{
		if (table.getSelectedRowCount() <= 0)
			JOptionPane.showMessageDialog(this, "You must have at least one row selected to remove a favorite.");
		else
		{
			for (int i = 0; i < table.getRowCount(); i++)
			{
				if (table.isRowSelected(i))
					table.setValueAt("DELETE", i, FAVORITES_DELETE_COLUMN);
			}			
			
			for (int i = model.getRowCount() - 1; i >= 0; i--)
			{
				Object del = model.getValueAt(i, FAVORITES_DELETE_COLUMN);
				
				if ("DELETE".equals(del))
					model.removeRow(i);			
			}
		}
	}
	
	private JPanel createBottomButtonPanel()
	{
		JPanel panel = new JPanel();
		
		panel.setLayout(new FormLayout("LEFT:0:G, RIGHT:55, LEFT:5, RIGHT:80, LEFT:5", "TOP:5, TOP:23, TOP:5"));
		
		JButton okButton = new JButton("Ok");
		JButton cancelButton = new JButton("Cancel");
		
		okButton.setMargin(new Insets(2,4,2,2));
		okButton.setIcon(new ImageIcon("Data/icons/Check.gif"));
		cancelButton.setMargin(new Insets(2,4,2,2));
		cancelButton.setIcon(new ImageIcon("Data/icons/Delete.gif"));
		
		okButton.addActionListener(getOkButtonActionListener());
		cancelButton.addActionListener(getCancelButtonActionListener());
		
		panel.add(okButton,  cc.xy (2, 2, "FILL, FILL"));
		panel.add(cancelButton,  cc.xy (4, 2, "FILL, FILL"));
		
		return panel;
	}	
	
	private ActionListener getOkButtonActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				okButtonAction();
			}
		};
	}	
	
	/**
	 * Saves all rows, checked or not, and fills selectedFavorites before hiding the dialog,
	 * because hiding it lets the blocked showDialog return that list.
	 */
	private void okButtonAction() 
	{
		saveFavoritesToFile();		
		storeSelectedFavorites();		
		
		dialog.setVisible(false);
		dialog.dispose();
	}	
	
	/**
	 * Nothing is written to the favorites file, and the list showDialog returns stays empty.
	 */
	private void cancelButtonAction()
	{
		dialog.setVisible(false);
		dialog.dispose();
	}
	
	private ActionListener getCancelButtonActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				cancelButtonAction();
			}
		};
	}
	
	/**
	 * Collects, in table order, the path of each row whose check box value equals Boolean true.
	 */
	private void storeSelectedFavorites()
	{
		for (int i = 0; i < model.getRowCount(); i++)
		{
			if (model.getValueAt(i, FAVORITES_SELECT_COLUMN).equals(true))
				selectedFavorites.add(model.getValueAt(i, FAVORITES_PATH_COLUMN));
		}		
	}
	
	/**
	 * Builds a fresh Favorite for each row and saves the list in place of the stored one, so
	 * removed rows leave the file. Rows added in this dialog match no saved path and get no file
	 * settings; if several saved entries share a path, the last one wins.
	 */
	private void saveFavoritesToFile()
	{
		ArrayList favoritesList = new ArrayList();
		// The table holds no file settings, so each favorite takes its own from the saved list.
		Favorites saved = new Favorites();
		saved.loadFavorites();
		
		for (int i = 0; i < model.getRowCount(); i++)
		{						
			Favorite fav = new Favorite();
			
			fav.setFavoritePath((String) model.getValueAt(i, FAVORITES_PATH_COLUMN));			
			fav.setLoadOption((String) model.getValueAt(i, FAVORITES_LOAD_OPTION_COLUMN));
			fav.setFiltersList((ArrayList) model.getValueAt(i, FAVORITES_FILTERS_COLUMN));
			fav.setColorDisplaysList((ArrayList) model.getValueAt(i, FAVORITES_COLOR_DISPLAYS_COLUMN));
			fav.setBatchFileItemsList((ArrayList) model.getValueAt(i, FAVORITES_BATCH_FILES_COLUMN));
			
			for (Favorite savedFav : saved.getFavorites())
			{
				if (savedFav.getFavoritePath().equals(fav.getFavoritePath()))
					fav.setFileSettings(savedFav.getFileSettings());
			}
			
			favoritesList.add(fav);			
		}
		
		Favorites favObj = new Favorites();
		favObj.setFavorites(favoritesList);
		favObj.saveFavorites();		
	}	

	/**
	 * Limits load option cells to auto or manual through a combo-box editor.
	 */
	private void putComboBoxToTable()
	{
		JComboBox loadOption = new JComboBox();
		loadOption.addItem("auto");
		loadOption.addItem("manual");
		
		TableColumn loadOptionColumn = table.getColumnModel().getColumn(FAVORITES_LOAD_OPTION_COLUMN);
		loadOptionColumn.setCellEditor(new DefaultCellEditor(loadOption));
	}
}
