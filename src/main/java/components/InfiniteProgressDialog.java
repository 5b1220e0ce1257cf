/*
 * Shows an undecorated progress dialog whose gradient bar pulses while the shared ProgressStatus
 * reports work as unfinished. getInstance hands out one shared dialog, and building it shows the
 * owning frame's glass pane and dims the parent panel. showDialog starts a 5 ms Swing timer. Each
 * tick copies the status message into the label and steps the bar's blue component. Once the
 * status reports complete, the tick restores the parent, hides and disposes the dialog, hides the
 * glass pane, stops the timer and clears the shared instance.
 */
package components;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.Painter;

public class InfiniteProgressDialog extends JDialog
{
  //define variables
  private JXLabel progressLabel;
  /**
   * Shared dialog. The timer sets it back to null after completion, so the next getInstance builds
   * a new one.
   */
  private static InfiniteProgressDialog instance;
  private Color startingColor = GradientPainter.BLUE;
  /**
   * Direction of the blue sweep: true raises blue by one per tick, false lowers it.
   */
  private boolean coloringUp = true;
  private JXPanel parent;
  private JLabel messageLabel;
  /**
   * Created on the first showDialog call, stopped in the completion branch of its own listener.
   */
  private Timer timer;
  private SpecialGlassPane glassPane;
  /**
   * Used only by main's demo, to mark the status complete after a delay.
   */
  private static Timer testTimer;

  /**
   * Returns the single shared instance, creating it if needed
   * 
   * @param parent : JXPanel parent
   */
  public static InfiniteProgressDialog getInstance(JXPanel parent)
  {
    // If an instance already exists, the parent passed here is ignored and the existing dialog
    // keeps its original parent.
    if (instance == null)
    {
      instance = new InfiniteProgressDialog(parent);
    }

    return instance;
  }

  /**
   * Constructor
   * 
   * @param parent : JXPanel parent
   */
  private InfiniteProgressDialog(JXPanel parent)
  {
    // The owner is resolved by a static helper because no instance fields exist yet. A parent with
    // no Frame ancestor gives a null owner.
    super(getParentFrame(parent));

    this.parent = parent;
    // parent must be assigned first, since enableGlassPane finds the frame through it.
    enableGlassPane(true);
    initialize();
  }

  private void enableGlassPane(boolean enable)
  {
    // The cast assumes the parent sits inside a JFrame; the glass pane is created once and sized
    // to the frame to cover it. With no frame it covers nothing.
    if (glassPane == null)
    {
      JFrame frame = (JFrame) getParentFrame(parent);
      glassPane = new SpecialGlassPane();
      if (frame != null)
      {
        glassPane.setSize(frame.getSize());
        frame.setGlassPane(glassPane);
      }
    }

    if (enable)
    {
      glassPane.setVisible(true);
    }
    else
    {
      glassPane.setVisible(false);
    }
  }

  private static Frame getParentFrame(Component childComponent)
  {
    Frame owner;

    // A Frame passed in is its own owner. Otherwise the nearest Frame ancestor is searched, giving
    // null when there is none.
    if (childComponent instanceof Frame)
    {
      owner = (Frame) childComponent;
    }
    else
    {
      owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class,
          childComponent);
    }

    return owner;
  }

  /**
   * Shows the infinite progress bar dialog
   */
  public void showDialog()
  {
    if (timer == null)
    {
      // At a 5 ms delay there are at most about 200 ticks per second, so one sweep of blue across
      // 0..255 takes at least about 1.3 s.
      timer = new Timer(5, getTimerActionListener());
      timer.start();
    }

    // Resets completion so that a status left complete by earlier work does not close the dialog
    // on its first tick.
    ProgressStatus.getInstance().setComplete(false);
    setVisible(true);
  }

  /**
   * Initializes the overall dialog
   */
  private void initialize()
  {
    // setup dialog
    this.setPreferredSize(new Dimension(325, 75));
    // The size is set before setLocationRelativeTo so that centring uses the final 325 x 75
    // bounds.
    this.setSize(new Dimension(325, 75));
    this.setLayout(new BorderLayout());
    this.setUndecorated(true);
    this.setLocationRelativeTo(parent);
    
    if (parent == null)
    {
      // With no parent panel nothing anchors the dialog, so it is kept above other windows.
      setAlwaysOnTop(true);
    }

    // add components
    add(createMainPanel());

    // set default progress status
    ProgressStatus.getInstance().setComplete(false);

    // set the opacity of the parent to lighten it up.
    if (parent != null)
    {
      // Half opacity dims the panel while work runs. The completion branch restores alpha 1.
      parent.setAlpha(.5f);
      parent.repaint();
    }
  }

  /**
   * Creates the main panel and its components
   * 
   * @return a JComponent
   */
  private JComponent createMainPanel()
  {
    //create main panel
    JPanel panel = new JPanel();
    
    //setup border
    panel.setBorder(BorderFactory.createLineBorder(Color.black));

    //cell constraits
    CellConstraints cc = new CellConstraints();
    
    //setup layout
    panel.setLayout(new FormLayout(
        "LEFT:10, LEFT:0:G, LEFT:10",
        "TOP:10, TOP:20, TOP:5, TOP:15, TOP:0:G"));

    // create components
    messageLabel = new JLabel();
    messageLabel.setHorizontalAlignment(JLabel.CENTER);
    progressLabel = new JXLabel();
    GradientPainter gradientPainter = new GradientPainter();
    gradientPainter.setGradientDirection(GradientPainter.TOP_TO_BOTTOM);
    progressLabel.setBackgroundPainter(gradientPainter.getPainter(
        GradientPainter.BLUE, false));
    progressLabel.setBorder(BorderFactory.createLineBorder(Color.black));

    //add components

    panel.add(messageLabel, cc.xy(2, 2, "FILL, FILL"));
    // The message sits in the 20 px row and the bar in the 15 px row, with a 5 px gap row between
    // them.
    panel.add(progressLabel, cc.xy(2, 4, "FILL, FILL"));

    return panel;
  }

  /**
   * Returns the timer's action listener for the infinite progress dialog
   * 
   * @return an ActionListener
   */
  private ActionListener getTimerActionListener()
  {
    return new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The message is re-read on every tick, so setMessage calls made elsewhere appear within
        // one timer interval.
        messageLabel.setText(ProgressStatus.getInstance().getMessage());
        GradientPainter gradientPainter = new GradientPainter();
        int currentRed = startingColor.getRed();
        int currentGreen = startingColor.getGreen();
        int currentBlue = startingColor.getBlue();

        // Starting from BLUE (blue 193, rising), blue climbs to 255. The tick that finds 255 steps
        // to 254 and turns downward, and at 0 it steps to 1 and turns upward again. Blue therefore
        // stays in 0..255, while red and green never change.
        if (coloringUp)
        {
          if (currentBlue < 255)
          {
            currentBlue++;
          }
          else
          {
            currentBlue--;
            coloringUp = false;
          }
        }
        else
        {
          if (currentBlue > 0)
          {
            currentBlue--;
          }
          else
          {
            currentBlue++;
            coloringUp = true;
          }
        }

        // The new colour becomes the base for the next tick, and the bar receives a fresh painter
        // built from it.
        startingColor = new Color(currentRed, currentGreen, currentBlue);
        gradientPainter.setGradientDirection(GradientPainter.TOP_TO_BOTTOM);
        progressLabel.setBackgroundPainter(gradientPainter.getPainter(
            startingColor, false));

        if (ProgressStatus.getInstance().isComplete())
        {
          if (parent != null)
          {
            parent.setAlpha(1);
          }
          setVisible(false);
          dispose();
          enableGlassPane(false);
          timer.stop();
          // Clearing the field means a later getInstance builds a new dialog, glass pane and timer
          // instead of reusing this disposed one.
          instance = null;
        }
      }
    };
  }

  /**
   * Demo: a button paints itself red, shows the shared dialog over its panel, then starts a 3 s
   * timer that marks the status complete.
   */
  public static void main(String[] args)
  {
    JFrame frame = new JFrame();
    frame.setSize(new Dimension(500, 500));
    frame.setLocationRelativeTo(null);
    frame.setLayout(new BorderLayout());

    final JXPanel panel = new JXPanel();
    final JXButton button = new JXButton("Test");
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Painter originalPainter = button.getBackgroundPainter();
        GradientPainter gradientPainter = new GradientPainter();
        button.setBackgroundPainter(gradientPainter.getPainter(panel,
            GradientPainter.RED, false));
        getInstance(panel).showDialog();
        // The dialog is constructed without modality, so showDialog returns at once and the
        // original painter is restored immediately.
        button.setBackgroundPainter(originalPainter);
        
        //use the following lines to mimic some activity
        ProgressStatus.getInstance().setMessage("Loading... please wait");
        // After 3000 ms the status is marked complete, and the progress timer's next tick closes
        // the dialog.
        testTimer = new Timer(3000, new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            testTimerAction();
          }
        });
        testTimer.start();
      }
    });
    panel.add(button);

    frame.add(panel);
    frame.setVisible(true);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }

  private static void testTimerAction()
  {
    System.out.println("TEST TIMER RUNNING");
    ProgressStatus.getInstance().setMessage("Got to timer");
    ProgressStatus.getInstance().setComplete(true);
    // Stopping here makes the demo timer fire only once.
    testTimer.stop();
  }
}
