/*
 * Renderer that paints a cell red with a tooltip when its value is a non-empty path that is not an
 * existing regular file, and black with no tooltip otherwise.
 */
package gui;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class AlertColumnCellRenderer extends DefaultTableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    Component comp = super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, row, column);
    
    boolean badFile = false;
    
    // Null and empty values count as fine, so blank cells stay black.
    if(value != null && ((!value.equals("")))) {
      
      File file = new File((String)value);
      // isFile is already false for directories and for missing paths, so both cases mark the
      // cell.
      if (!file.isFile() || !file.exists()) {
        badFile = true;
      }
    } 
    
    // Both branches set colour and tooltip because the renderer component is reused for every
    // cell, so a red state would otherwise carry over.
    if (badFile) { 
      comp.setForeground(Color.red);
      ((JComponent)comp).setToolTipText("File doesn't exist");            
    } else {
      comp.setForeground(Color.black); 
      ((JComponent)comp).setToolTipText(null);
    }
   
    return comp;
  }

}
