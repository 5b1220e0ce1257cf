/*
 * Label that shows a colour as its background swatch; pressing it opens a modal JColorChooser
 * dialog that is built once and reused.
 */
package gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class ColorChooserLabel extends JLabel {

  private Color currentColor;

  private JColorChooser colorChooser;

  private JDialog dialog;

  public ColorChooserLabel(Color defaultColor) {

    this.setOpaque(true);
    // A single space gives the label a line of text, so the swatch has a visible height.
    this.setText(" ");

    // A null colour falls back to black.
    if (defaultColor == null) {
      currentColor = Color.BLACK;
    } else {
      currentColor = defaultColor;
    }
    this.setBackground(currentColor);

    colorChooser = new JColorChooser(currentColor);

    dialog = JColorChooser.createDialog(this, "Select Color", true,
        colorChooser, chooserOkActionListener(), chooserCancelActionListener());

    this.addMouseListener(getClickLabelMouseListener());
  }

  private MouseAdapter getClickLabelMouseListener() {
    return new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        mouseClickedAction();
      }
    };
  }

  private void mouseClickedAction() {
    dialog.setLocationRelativeTo(this);
    dialog.setVisible(true);
  }

  private ActionListener chooserOkActionListener() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Ok only repaints the background; currentColor keeps the starting colour.
        ColorChooserLabel.this.setBackground(colorChooser.getColor());
      }
    };
  }

  private ActionListener chooserCancelActionListener() {
    return new ActionListener() {
      // Cancel does nothing here, so the label keeps its current background.
      public void actionPerformed(ActionEvent e) {

      }
    };
  }

}
