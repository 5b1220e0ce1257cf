package tableModels;

import static lordeVan.TableConstants.*;

import javax.swing.table.DefaultTableModel;

/**
 * Rows of FavoritesDialog: the four columns of FavoritesTableFormat (select, file name, path, load
 * option), then the delete mark and the hidden filters, color displays and batch items lists.
 */
public class FavoritesTableModel extends DefaultTableModel {

	private FavoritesTableFormat format = new FavoritesTableFormat();

	public FavoritesTableModel() {
		// The last index plus one, so the batch files column is the last column.
		super(0, FAVORITES_BATCH_FILES_COLUMN + 1);
	}

	@Override
	public String getColumnName(int column) {
		return format.getColumnName(column);
	}

	@Override
	public Class getColumnClass(int column) {
		// The format knows only the first columns; the others are plain objects.
		return column <= FAVORITES_LOAD_OPTION_COLUMN ? format.getColumnClass(column) : Object.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// The format decides by column alone and gets no row object.
		return format.isEditable(null, column);
	}
}
