/*
 * Modal editor for the list of text filters: a table with one row per Filter, loaded through
 * Filters when the panel is built, with buttons to add and remove rows and to confirm or cancel.
 * The constructor that takes the current filters ticks the Use column of each row whose text
 * matches an active filter. showDialog puts this panel in a modal JDialog and blocks until OK or
 * Cancel hides it, then returns filterList. OK rebuilds filterList from every table row and saves
 * it through Filters, while Cancel leaves filterList as it was.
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

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import tableModels.FilterTableModel;

import lordeVan.Filter;
import lordeVan.Filters;

public class FilterDialog extends JPanel
{
	private JDialog dialog;
	private JTable table;
	private FilterTableModel model;
	
	private CellConstraints cc = new CellConstraints();
	
	/**
	 * The list handed back by showDialog: set to the loaded filters while the table is filled,
	 * replaced by the constructor argument when one is given, and rebuilt from the table rows on
	 * OK.
	 */
	private ArrayList filterList = new ArrayList();
	
	public FilterDialog()
	{
		initialize();
	}
	
	/**
	 * Loaded rows all start unticked, so here the Use column is ticked only for filters in
	 * currentFilter whose isUseFilter is true and whose text equals a row's text exactly.
	 * filterList becomes currentFilter itself, so a cancelled dialog returns this same list, or
	 * null if null was passed.
	 */
	public FilterDialog(ArrayList currentFilter)
	{
		// Must run before the loop below, because it creates model and fills it with the loaded
		// rows.
		initialize();
		filterList = currentFilter;
		
		if(currentFilter != null)
		{
			for(int i = 0; i < currentFilter.size(); i++)
			{
				Filter filter = (Filter)currentFilter.get(i);
				
				if(filter.isUseFilter())
				{
					for(int j = 0; j < model.getRowCount(); j++)
					{
						if(model.getValueAt(j, FILTER_FILTER_TEXT_COLUMN).equals(filter.getFilterText()))
						{
							model.setValueAt(true, j, FILTER_USE_FILTER_COLUMN);
						}
					}
				}
			}
		}
	}
	
	private void initialize()
	{
		setLayout(new BorderLayout());
		
		add(createTopButtonPanel(), BorderLayout.NORTH);
		add(createMainPanel());
		add(createBottomButtonPanel(), BorderLayout.SOUTH);
	}

	/**
	 * The owner is the parent itself if it is a Frame, otherwise its nearest Frame ancestor, which
	 * may be null.
	 */
	public ArrayList showDialog(Component parent)
	{
		Frame owner;
		
		if(parent instanceof Frame)
		{
			owner = (Frame)parent;
		}
		else
		{
			owner = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, parent);
		}
		
		// The dialog is built once and reused while the owner stays the same; being modal,
		// setVisible(true) below does not return until OK, Cancel or the window close hides it.
		if(dialog == null || dialog.getOwner() != owner)
		{
			if(dialog != null && dialog.getOwner() != owner)
			{
				owner = null;//a dialog already built for another owner is recreated without an owner
			}
			
			dialog = new JDialog(owner, true);
			dialog.getContentPane().add(this);
			dialog.setResizable(false);
		}
		
		dialog.setSize(650, 300);
		dialog.setLocationRelativeTo(parent);
		dialog.setVisible(true);
		
		// Holds the rows read back by OK, or the list from before if the dialog was cancelled or
		// closed.
		return filterList;
	}
	
	private JPanel createTopButtonPanel()
	{
		JPanel panel = new JPanel();
		
		// Columns are a 5-px gap, a 35-px button, a 5-px gap, a 35-px button and a growing filler
		// that keeps both buttons at the left; rows give 23-px buttons with 5-px margins above and
		// below.
		panel.setLayout(new FormLayout("LEFT:5, LEFT:35, LEFT:5, LEFT:35, LEFT:0:G", "TOP:5, TOP:23, TOP:5"));
		
		//buttons
		JButton addNewFilterButton = new JButton();
		JButton removeFilterButton = new JButton();
		
		addNewFilterButton.setMargin(new Insets(2,4,2,4));
		addNewFilterButton.setIcon(new ImageIcon("Data/icons/NewRow.gif"));
		
		removeFilterButton.setMargin(new Insets(2,4,2,4));
		removeFilterButton.setIcon(new ImageIcon("Data/icons/DeleteRow.gif"));
		
		panel.add(addNewFilterButton, cc.xy(2, 2, "FILL, FILL"));
		panel.add(removeFilterButton, cc.xy(4, 2, "FILL, FILL"));
		
		//---Action listeners
		addNewFilterButton.addActionListener(getNewFilterButtonActionListener());
		removeFilterButton.addActionListener(getRemoveFilterButtonActionListener());
		
		return panel;
	}
	
	private JPanel createMainPanel()
	{
		JPanel panel = new JPanel();
		
		panel.setLayout(new BorderLayout());
		
		table = new JTable();
		model = new FilterTableModel();
		
		table.setModel(model);
		// An edit still in progress is committed when the table loses focus, for example when OK
		// is pressed, so saveFiltersToFile reads the typed value.
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		// A fixed column order keeps view column indexes equal to the model column constants,
		// which the listeners and removeFilterAction pass to the table.
		table.getTableHeader().setReorderingAllowed(false);
		table.addMouseListener(getTableMouseListener());
		table.addMouseMotionListener(getTableMouseMotionListener());
		
		// Both need the column model created by setModel above, and loadFiltersToTable needs
		// model.
		putComboBoxToTable();
		setTableColumnWidths();
		
		loadFiltersToTable();
		
		JScrollPane scrollPane = new JScrollPane();
		
		scrollPane.add(table);
		scrollPane.setViewportView(table);
		
		panel.add(scrollPane);
		
		return panel;
	}
	
	private MouseMotionListener getTableMouseMotionListener()
	{
		return new MouseMotionAdapter()
		{
			// Shows the whole filter text as a tooltip when the mouse is over that column, since
			// long text can be cut off in the cell; over any other column the tooltip is cleared.
			public void mouseMoved(MouseEvent e) {
				Point point = e.getPoint();

				int row = table.rowAtPoint(point);
				int col = table.columnAtPoint(point);
				if (col == FILTER_FILTER_TEXT_COLUMN) 
				{
					table.setToolTipText((String)table.getValueAt(row, col));
				} else {
					table.setToolTipText(null);
				}
			};
		};
	}

	private JPanel createBottomButtonPanel()
	{
		JPanel panel = new JPanel();
		
		// The growing first column pushes the 55-px OK and 80-px Cancel buttons to the right edge,
		// each followed by a 5-px gap.
		panel.setLayout(new FormLayout("LEFT:0:G, RIGHT:55, LEFT:5, RIGHT:80, LEFT:5", "TOP:5, TOP:23, TOP:5"));
		
		//buttons
		JButton okButton = new JButton("Ok");
		JButton cancelButton = new JButton("Cancel");
		
		okButton.setMargin(new Insets(2,4,2,2));
		cancelButton.setMargin(new Insets(2,4,2,2));
		
		okButton.setIcon(new ImageIcon("Data/icons/Check.gif"));
		cancelButton.setIcon(new ImageIcon("Data/icons/Delete.gif"));
		
		//--- Action listeners
		okButton.addActionListener(getOkButtonActionListener());
		cancelButton.addActionListener(getCancelButtonActionListener());
		
		panel.add(okButton, cc.xy(2, 2, "FILL, FILL"));
		panel.add(cancelButton, cc.xy(4, 2, "FILL, FILL"));
		
		return panel;
	}
	
	private void loadFiltersToTable()
	{
		Filters filters = new Filters();
		filters.loadFilters();
		
		filterList = filters.getFilters();
		
		for(int i = 0; i < filterList.size(); i++)
		{
			Filter filter = (Filter)filterList.get(i);
			
			// Every row starts with Use unticked; the constructor that takes current filters ticks
			// the active ones afterward.
			model.addRow(new Object[] {false, filter.getIncludeExcludeOption(), filter.getFilterText(), filter.isCaseSensitive()});
		}
	}
	
	/**
	 * The Use, include/exclude and case-sensitive columns get fixed widths of 22, 100 and 90 px,
	 * leaving the rest of the width to the filter text column. The delete column is squeezed to 0
	 * px, so it stays in the model as a hidden marker used by removeFilterAction.
	 */
	private void setTableColumnWidths()
	{
		TableColumn column = table.getColumnModel().getColumn(FILTER_USE_FILTER_COLUMN);
		column.setMinWidth(22);
		column.setMaxWidth(22);
		column.setPreferredWidth(22);
		
		column = table.getColumnModel().getColumn(FILTER_INCLUDE_EXCLUDE_COLUMN);
		column.setMinWidth(100);
		column.setMaxWidth(100);
		column.setPreferredWidth(100);
		
		column = table.getColumnModel().getColumn(FILTER_CASE_SENSITIVE_COLUMN);
		column.setMinWidth(90);
		column.setMaxWidth(90);
		column.setPreferredWidth(90);
		
		column = table.getColumnModel().getColumn(FILTER_DELETE_COLUMN);
		column.setMinWidth(0);
		column.setMaxWidth(0);
		column.setPreferredWidth(0);
	}
	
	private ActionListener getRemoveFilterButtonActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				removeFilterAction();
			}
		};
	}
	
	private ActionListener getNewFilterButtonActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				newFilterAction();
			}
		};
	}
	
	private MouseListener getTableMouseListener()
	{
		return new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e) 
			{	
			}
			
			public void mousePressed(MouseEvent e) 
			{
				Point point = e.getPoint();
				
				int row = table.rowAtPoint(point);
				int column = table.columnAtPoint(point);
				
				if(column != FILTER_FILTER_TEXT_COLUMN) return; //only a press on the filter text column toggles the check box
				
				// Going through toString and Boolean.valueOf works whether the cell holds a
				// Boolean or the text "true"; any other value counts as false.
				boolean isSelected = Boolean.valueOf(table.getValueAt(row, FILTER_USE_FILTER_COLUMN).toString());
				
				table.setValueAt(!isSelected, row, FILTER_USE_FILTER_COLUMN);
			}
		};
	}
	
	private void newFilterAction()
	{
		String filterText = JOptionPane.showInputDialog(dialog, "Please enter the text to filter");
		
		// Cancel on the input box returns null; empty input and the literal text "null" are
		// ignored as well.
		if(filterText == null || filterText.equals("") || filterText.equals("null")) return;
		
		if(!alreadyExists(filterText))
		{
			// A new row starts unticked, set to "including" and not case sensitive.
			model.addRow(new Object[] {false, "including", filterText, false, false});
		} else {
			JOptionPane.showMessageDialog(this, "You have already defined a filter for \"" + filterText + "\"");
		}
	}
	
	/**
	 * Compares exactly, so "Error" and "error" count as different filters; every row is checked,
	 * with no early stop at the first match.
	 */
	private boolean alreadyExists(String filterText)
	{
		boolean alreadyExists = false;
		
		for(int i = 0; i < model.getRowCount(); i++)
		{
			if(model.getValueAt(i, FILTER_FILTER_TEXT_COLUMN).equals(filterText))
			{ 
				alreadyExists = true;
			}
		}
		
		return alreadyExists;
	}
	
	/**
	 * The first pass marks each selected row in the hidden delete column; the second pass removes
	 * marked rows from the model bottom-up, so removing row i never shifts the indexes of rows
	 * still to be visited. With rows 1 and 3 selected, row 3 is removed first, then row 1.
	 */
	private void removeFilterAction()
	{
		if(table.getSelectedRowCount() <= 0)
		{
			JOptionPane.showMessageDialog(this, "You must have at least one row selected to remove a filter.");
		} 
		else 
		{
			for(int i = 0; i < table.getRowCount(); i ++)
			{
				if(table.isRowSelected(i))
				{
					table.setValueAt("DELETE", i, FILTER_DELETE_COLUMN);
				}
			}
			
			for(int i = model.getRowCount() - 1; i >= 0; i--)
			{
				if("DELETE".equals(model.getValueAt(i, FILTER_DELETE_COLUMN)))
				{
					model.removeRow(i);
				}
			}
		}
	}
	
	private ActionListener getOkButtonActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				okButtonAction();
			}
		};
	}
	
	/**
	 * Saving comes before hiding; hiding lets the blocked setVisible call in showDialog return the
	 * new filterList.
	 */
	private void okButtonAction()
	{
		saveFiltersToFile();
		
		dialog.setVisible(false);
		dialog.dispose();
	}
	
	private void cancelButtonAction()
	{
		dialog.setVisible(false);
		dialog.dispose();
	}
	
	private ActionListener getCancelButtonActionListener()
	{
		return new ActionListener()
		{
			public void actionPerformed(ActionEvent e) 
			{
				cancelButtonAction();
			}
		};
	}
	
	/**
	 * Every row is kept whether ticked or not, with its Use flag stored as useFilter, so both the
	 * saved list and the returned list include inactive filters.
	 */
	private void saveFiltersToFile()
	{
		filterList = new ArrayList();
			
		for(int i = 0; i < model.getRowCount(); i++)
		{
			Filter filter = new Filter();
			filter.setUseFilter(Boolean.valueOf(model.getValueAt(i, FILTER_USE_FILTER_COLUMN).toString()));
			filter.setIncludeExcludeOption((String)model.getValueAt(i, FILTER_INCLUDE_EXCLUDE_COLUMN));
			filter.setFilterText((String)model.getValueAt(i, FILTER_FILTER_TEXT_COLUMN));
			filter.setCaseSensitive(Boolean.valueOf(model.getValueAt(i, FILTER_CASE_SENSITIVE_COLUMN).toString()));
			
			filterList.add(filter);
		}
		
		Filters filters = new Filters();
		filters.setFilters(filterList);
		filters.saveFilters();
	}
	
	private void putComboBoxToTable()
	{
		JComboBox includeExcludeComboBox = new JComboBox();
		// These choices are stored as typed in column 1, and new rows start as "including".
		includeExcludeComboBox.addItem("including");
		includeExcludeComboBox.addItem("excluding");
		
		TableColumn dropDownColumn = table.getColumnModel().getColumn(FILTER_INCLUDE_EXCLUDE_COLUMN);
		dropDownColumn.setCellEditor(new DefaultCellEditor(includeExcludeComboBox));
	}
}
