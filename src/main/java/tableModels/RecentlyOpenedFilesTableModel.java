package tableModels;

import javax.swing.table.DefaultTableModel;

/**
 * Rows of RecentlyOpenedFilesDialog: file name, then the path. Nothing is edited in place.
 */
public class RecentlyOpenedFilesTableModel extends DefaultTableModel {

	public RecentlyOpenedFilesTableModel() {
		super(new Object[] {"File name", "File path"}, 0);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// No cell is editable, so a double click starts no editing.
		return false;
	}
}
