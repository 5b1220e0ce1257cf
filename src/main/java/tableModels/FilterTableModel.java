package tableModels;

import static lordeVan.TableConstants.*;

import javax.swing.table.DefaultTableModel;

/**
 * Rows of FilterDialog: use, including/excluding, filter text, case sensitive, delete mark.
 */
public class FilterTableModel extends DefaultTableModel {

	public FilterTableModel() {
		super(new Object[] {"", "Option", "Filter text", "Case sensitive", ""}, 0);
	}

	@Override
	public Class getColumnClass(int column) {
		// The use and case sensitive columns show as check boxes.
		return column == FILTER_USE_FILTER_COLUMN || column == FILTER_CASE_SENSITIVE_COLUMN ? Boolean.class : Object.class;
	}

	/**
	 * The text is not edited in place: a press on it toggles the row.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// The option column stays editable; the delete mark does not.
		return column != FILTER_FILTER_TEXT_COLUMN && column != FILTER_DELETE_COLUMN;
	}
}
