package components;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Color cell as a swatch of that color, inside a border of the table's background (or
 * selection) color when asked.
 */
public class ColorRenderer extends JLabel implements TableCellRenderer {

	private boolean isBordered;

	public ColorRenderer(boolean isBordered) {
		this.isBordered = isBordered;
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The cell value must be a Color. The label is opaque, so this background is the swatch.
		setBackground((Color) value);

		if (isBordered) {
			Color borderColor = isSelected ? table.getSelectionBackground() : table.getBackground();
			// 2 pixels at top and bottom, 5 at left and right.
			setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, borderColor));
		}

		return this;
	}
}
