package tableModels;

import static lordeVan.TableConstants.*;

import javax.swing.table.DefaultTableModel;

/**
 * Rows of AlertDialog: use, alert text, rules, delete mark.
 */
public class AlertTableModel extends DefaultTableModel {

	public AlertTableModel() {
		super(new Object[] {"", "Alert text", "Rules", ""}, 0);
	}

	@Override
	public Class getColumnClass(int column) {
		// Boolean.class makes the use column show and edit as a check box.
		return column == ALERT_USE_ALERT_COLUMN ? Boolean.class : Object.class;
	}

	/**
	 * The text is not edited in place: a press on it toggles the row.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// Only the use and rules columns are editable; the delete mark is not.
		return column == ALERT_USE_ALERT_COLUMN || column == ALERT_RULES_COLUMN;
	}
}
