package components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXPanel;

/**
 * Same as BasicDialog, but the dialog has no frame and opens at the mouse pointer.
 */
public class BasicPositionedDialog extends JXPanel
{
  //define variables
  protected ArrayList returnItems = new ArrayList();
  private JDialog dialog;
  private int width;
  private int height;
  private int xPos;
  private int yPos;

  /**
   * Constructor
   *
   * @param width : int
   * @param height : int
   */
  public BasicPositionedDialog(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  /**
   * This is the method that starts the dialog.
   *
   * @param parent Component : the component calling the dialog
   *
   * @return the arraylist of objects returned from the dialog.
   */
  public ArrayList showDialog(Component parent)
  {
    Frame owner;
    
    if (parent instanceof Frame)
    {
      owner = (Frame) parent;
    }
    else
    { 
      owner = (Frame)SwingUtilities.getAncestorOfClass(Frame.class, parent);
    }
    // The dialog is reused while the owner frame stays the same, so the panel is added to a
    // content pane only once.
    if (dialog == null || dialog.getOwner() != owner)
    {
      // When an old dialog exists under a different owner, the new dialog gets no owner at all
      // rather than the new frame.
      if (dialog != null && dialog.getOwner() != owner)
      {
        owner = null;
      }
      dialog = new JDialog(owner, true);
      dialog.getContentPane().add(this);
      dialog.setResizable(false);
      // setUndecorated is allowed only before the dialog is first shown, so it stays inside the
      // branch that builds a new dialog.
      dialog.setUndecorated(true);
    }
    dialog.setSize(width, height);
    // The top left corner goes at the pointer's screen position at the moment of the call, with no
    // check that the dialog fits on screen.
    Point point = MouseInfo.getPointerInfo().getLocation();
    dialog.setLocation(point);
    
    // With no owner frame the dialog could fall behind other windows, so it is kept on top.
    if (owner == null)
    {
      dialog.setAlwaysOnTop(true);
    }
    
    dialog.setVisible(true);
    return returnItems;
  }

  /**
   * This method creates the a button panel that is attached to the bottom
   * of the panel.  It contains only Ok and cancel buttons.  However, these
   * buttons can be overriden to provide other functionality.  For example, the
   * ok button can overriden to perform validation prior to calling the super's
   * ok button action.
   *
   * @return a jpanel of buttons.
   */
  protected JPanel createBottomButtonPanel()
  {
    JPanel panel = new JPanel();
    CellConstraints cc = new CellConstraints();
    // The first column takes what is left after the fixed columns of 55, 5, 80 and 5 (145 in all);
    // a width of 300 gives 155.
    int w = width - 145;
    
    panel.setLayout(new FormLayout(
        "LEFT:" + w + ":G, " +
        "RIGHT:55, " + 
        "LEFT:5, " +
        "RIGHT:80, " +
        "LEFT:5", 
        
        "TOP:5, " +
        "TOP:23, " + 
        "TOP:5"));

    JButton okButton = new JButton("Ok");
    JButton cancelButton = new JButton("Cancel");
    
    okButton.setMargin(new Insets(2, 4, 2, 2));
    cancelButton.setMargin(new Insets(2, 4, 2, 2));
    okButton.setIcon(new ImageIcon("Data/icons/Check.gif"));
    cancelButton.setIcon(new ImageIcon("Data/icons/Delete.gif"));

    //add button listeners
    okButton.addActionListener(getOkButtonActionListener());
    cancelButton.addActionListener(getCancelButtonActionListener());
        
    //add the buttons to the panel
    panel.add(okButton, cc.xy(2,2,"FILL, FILL"));
    panel.add(cancelButton, cc.xy(4,2,"FILL, FILL"));

    return panel;
  }

  //define Ok Button Action Listener
  private ActionListener getOkButtonActionListener()
  {
    return new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        okButtonAction();
      }
    };
  }

  //define Cancel Button Action Listener
  private ActionListener getCancelButtonActionListener()
  {
    return new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelButtonAction();
      }
    };  
  }

  //define Ok Button Action.  This method can be overriden to perform
  //custom actions.
  protected void okButtonAction()
  {
    dialog.setVisible(false);
    dialog.dispose();
  }

  /**
   * Cancel swaps in an empty list, so showDialog returns nothing even if the subclass had already
   * added items.
   */
  protected void cancelButtonAction()
  {
    returnItems = new ArrayList();
    dialog.setVisible(false);
    dialog.dispose();
  }
}
