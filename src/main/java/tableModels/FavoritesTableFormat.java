/*
 * Maps Favorite objects to a four-column GlazedLists table: a selection checkbox, file name, path
 * and load option. Each method switches on the shared column indexes, and unknown columns get
 * neutral defaults: empty names, null values, String class, read-only.
 */
package tableModels;

import static lordeVan.TableConstants.*;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;

import java.util.Comparator;

import logic.FavoritesFileNameComparator;

import lordeVan.Favorite;

public class FavoritesTableFormat implements WritableTableFormat<Favorite>, AdvancedTableFormat<Favorite>{
	/**
	 * @see ca.odell.glazedlists.gui.TableFormat#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		// Only indexes 0 to 3 are shown, so only the first four favorites indexes in
		// TableConstants are used here.
		return 4;
	}
	/**
	 * @see ca.odell.glazedlists.gui.TableFormat#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column) {
		switch(column){
			case FAVORITES_SELECT_COLUMN : return "";
			case FAVORITES_FILE_NAME_COLUMN : return "File name";
			case FAVORITES_PATH_COLUMN : return "File path";
			case FAVORITES_LOAD_OPTION_COLUMN : return "Load option";
			default			: return "";
		}
	}
	/**
	 * @see ca.odell.glazedlists.gui.TableFormat#getColumnValue(java.lang.Object, int)
	 */
	@Override
	public Object getColumnValue(Favorite favorite, int column) {
		switch(column){
			// Autoboxed to Boolean to match getColumnClass, which reports Boolean for this column.
			case FAVORITES_SELECT_COLUMN : return favorite.isSelected();
			case FAVORITES_FILE_NAME_COLUMN : return favorite.getFavoriteFileName();
			case FAVORITES_PATH_COLUMN : return favorite.getFavoritePath();
			// getLoadOption returns "manual" for an unset option and also stores it, so reading
			// this cell can change the favorite.
			case FAVORITES_LOAD_OPTION_COLUMN : return favorite.getLoadOption();			
			default			: return null;
		}
	}
	/**
	 * @see ca.odell.glazedlists.gui.AdvancedTableFormat#getColumnClass(int)
	 */
	@Override
	public Class getColumnClass(int column) {
		switch(column){
			case FAVORITES_SELECT_COLUMN : return Boolean.class;
			case FAVORITES_FILE_NAME_COLUMN : return String.class;
			case FAVORITES_PATH_COLUMN : return String.class;
			case FAVORITES_LOAD_OPTION_COLUMN : return String.class;
			default			: return String.class;			
		}
	}
	
	@Override
	public Comparator getColumnComparator(int column) {
		switch(column){
			// The checkbox column sorts its Booleans, file names sort with their own comparator;
			// every other column compares case-insensitively.
			case FAVORITES_SELECT_COLUMN : return GlazedLists.comparableComparator();
			case FAVORITES_FILE_NAME_COLUMN : return new FavoritesFileNameComparator();
			default			: return GlazedLists.caseInsensitiveComparator();
		}
	}

	@Override
	public boolean isEditable(Favorite favorite, int column) {
		// Only the checkbox and the load option are editable; the name and path are read-only in
		// this table.
		switch(column){
			case FAVORITES_SELECT_COLUMN : return true; 
			case FAVORITES_LOAD_OPTION_COLUMN : return true;
			default			: return false;
		}
	}

	@Override
	public Favorite setColumnValue(Favorite favorite, Object editedValue, int column) {
		switch(column){
			// The edited value must be a non-null Boolean here and non-null for the text columns,
			// or the cast, unboxing or toString throws.
			case FAVORITES_SELECT_COLUMN : favorite.setSelected((Boolean)editedValue); break;
			case FAVORITES_PATH_COLUMN : favorite.setFavoritePath(editedValue.toString()); break;
			case FAVORITES_LOAD_OPTION_COLUMN : favorite.setLoadOption(editedValue.toString()); break;
			default			: break;
		}
		// The same Favorite is changed in place and returned.
		return favorite;
	}
}
