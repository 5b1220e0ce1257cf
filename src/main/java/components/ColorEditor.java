package components;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits a Color cell: the click on the cell opens a color chooser, and the chosen color, or the
 * old one after Cancel, becomes the cell's value.
 */
public class ColorEditor extends AbstractCellEditor implements TableCellEditor {

	private Color currentColor;
	private JButton button = new JButton();

	public ColorEditor() {
		button.setBorderPainted(false);
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Color chosenColor = JColorChooser.showDialog(button, "Select Color", currentColor);

				// showDialog returns null on Cancel or when the dialog is closed, and the old
				// color is kept.
				if (chosenColor != null) {
					currentColor = chosenColor;
				}

				// Editing stops after Cancel too, so the table still reads getCellEditorValue,
				// which then holds the color the cell had.
				fireEditingStopped();
			}
		});
	}

	@Override
	public Object getCellEditorValue() {
		return currentColor;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The cell value must be a Color or null; any other type throws ClassCastException here.
		currentColor = (Color) value;
		button.setBackground(currentColor);
		return button;
	}
}
