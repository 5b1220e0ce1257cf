/*
 * Table cell editor that loads one shared FileChooserField with the edited cell's string and hands
 * back that field's toString as the new cell value.
 */
package gui;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class AlertCellEditor extends AbstractCellEditor implements TableCellEditor{

  private FileChooserField component = new FileChooserField(null);
  
  public AlertCellEditor() {
    super();
  }

  public Component getTableCellEditorComponent(JTable table, Object value,
      boolean isSelected, int row, int column) {
    // The cast means the cell value must be a String or null; the same field is reused for every
    // cell.
    component.setPath((String) value);
    return component;
  }

  public Object getCellEditorValue() {
    return component.toString();
  }

}
