/*
 * Pairs a path text field with a folder-icon button, and the button opens a file chooser whose
 * approved choice is written into the field. Callers read or replace the path through setText and
 * getText. The constructor flag limits the chooser to directories.
 */
package components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FilePathSelector extends JPanel
{
  //define variables
  private boolean directoriesOnly;

  /**
   * Constructor
   *
   * @param directoriesOnly : boolean
   */
  public FilePathSelector(boolean directoriesOnly)
  {
    this.directoriesOnly = directoriesOnly;
    // Field initializers at the bottom of the class run before this body, so textField, button and
    // cc already exist when initialize uses them.
    initialize();
  }

  private void initialize()
  {
    //setup button
    button.setMargin(new Insets(2, 2, 2, 2));
    button.setIcon(new ImageIcon("Data/icons/Folder.gif"));
    
    //add listeners
    addListeners();
    
    //create panel
    setLayout(new FormLayout("LEFT:0:G, LEFT:20", "TOP:0:G"));
    
    //add components
    add(textField, cc.xy(1,1,"FILL, FILL"));
    add(button, cc.xy(2,1,"FILL, FILL"));
  }

  private void addListeners()
  {
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        buttonActionPerformed();
      }
    });
  }

  public void setText(String path)
  {
    textField.setText(path);
  }

  public String getText()
  {
    return textField.getText();
  }

  private void buttonActionPerformed()
  {
    JFileChooser fileChooser = new JFileChooser();
    
    if (directoriesOnly)
    {
      // Without this the chooser keeps its default mode, which accepts files only.
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }
    
    int result = fileChooser.showOpenDialog(this);
    
    // Only an approved choice changes the field, so cancelling or closing the chooser keeps the
    // previous path.
    if (result ==JFileChooser.APPROVE_OPTION)
    {
      String path = String.valueOf(fileChooser.getSelectedFile());
      textField.setText(path);
    }
  }

  //define components
  private JTextField textField = new JTextField();
  private JButton button = new JButton();
  CellConstraints cc = new CellConstraints();
}
