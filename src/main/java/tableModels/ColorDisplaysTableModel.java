package tableModels;

import static lordeVan.TableConstants.*;

import java.awt.Color;

import javax.swing.table.DefaultTableModel;

/**
 * Rows of ColorDisplaysDialog: use, text, font style, case sensitive, show in side bar, color,
 * delete mark, alert sound path.
 */
public class ColorDisplaysTableModel extends DefaultTableModel {

	public ColorDisplaysTableModel() {
		super(new Object[] {"", "Text", "Font style", "Case sensitive", "Show in side bar", "Color", "", "Alert sound"}, 0);
	}

	@Override
	public Class getColumnClass(int column) {
		switch (column) {
			case COLORDISPLAYS_USE_COLUMN:
			case COLORDISPLAYS_CASE_SENSITIVE:
			// These Boolean columns show as check boxes.
			case COLORDISPLAYS_SHOW_IN_LOCATION_BAR: return Boolean.class;
			// Color.class lets a renderer and an editor set for Color apply to this column.
			case COLORDISPLAYS_COLOR_COLUMN: return Color.class;
			default: return Object.class;
		}
	}

	/**
	 * The text and font style are not edited in place: a press on them toggles the row or opens
	 * the font dialog.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// The delete mark is not editable either. Use, case, side bar, color and alert sound are
		// editable.
		return column != COLORDISPLAYS_TEXT_COLUMN && column != COLORDISPLAYS_FONT_STYLE_COLUMN && column != COLORDISPLAYS_DELETE_COLUMN;
	}
}
