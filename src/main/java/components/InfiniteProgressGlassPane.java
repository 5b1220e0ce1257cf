/*
 * Shows a busy indicator over a window. The constructor installs a SpecialGlassPane on the JFrame
 * that holds the given panel, puts a message label and a gradient bar on it, and half-fades the
 * panel. showDialog starts a Swing timer whose ticks copy the shared ProgressStatus message into
 * the label and sweep the bar's blue channel up and down. Once ProgressStatus reports complete,
 * the next tick restores the panel, hides the glass pane, stops the timer and drops the shared
 * instance, so the following getInstance call builds a fresh pane.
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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.Painter;

/**
 * This class represents a glass pane which blocks window input, has a possible message to display and a bar indicating a process is under way.
 * 
 * The bar is referred to as infinite as its colour cycles round infinitely until the progress status is marked complete.
 */
public class InfiniteProgressGlassPane extends JPanel {

	private JXLabel progressLabel;

	private static InfiniteProgressGlassPane instance;
	/**
	 * Colour for the current tick; only its blue component changes, while red and green stay as in
	 * GradientPainter.BLUE.
	 */
	private Color startingColor = GradientPainter.BLUE;
	/**
	 * Direction of the blue sweep: true while rising towards 255, false while falling towards 0.
	 */
	private boolean coloringUp = true;

	private JXPanel parent;
	private JLabel messageLabel;
	private Timer timer;

	private SpecialGlassPane glassPane;

	/**
	 * Returns the shared instance, creating it for the given parent component if none exists
	 * 
	 * @param parent
	 *            the parent component of the dialog
	 * @return the dialog
	 */
	public static InfiniteProgressGlassPane getInstance(JXPanel parent) {
		// While an instance exists the parent argument is ignored, even if it differs from the one
		// used at creation.
		if (instance == null) {
			instance = new InfiniteProgressGlassPane(parent);
		}
		return instance;

	}

	private InfiniteProgressGlassPane(JXPanel parent) {
		this.parent = parent;
		// The glass pane must exist before initialize runs, because initialize adds the main panel
		// to it.
		enableGlassPane(true);
		initialize();
	}

	private void enableGlassPane(boolean enable) {
		if (glassPane == null) {
			// The parent must already sit inside a JFrame, since the frame's size is read and the
			// pane is installed on it. The pane is created and installed once per instance; later
			// calls only toggle its visibility.
			JFrame f = (JFrame) getParentFrame(parent);
			glassPane = new SpecialGlassPane();
			glassPane.setSize(f.getSize());
			f.setGlassPane(glassPane);
		}

		if (enable) {
			glassPane.setVisible(true);
		}
		else {
			glassPane.setVisible(false);
		}

	}

	private static Frame getParentFrame(Component childComponent) {
		Frame owner;
		// A component that is itself a Frame is its own owner; otherwise the nearest Frame
		// ancestor is used.
		if (childComponent instanceof Frame) {
			owner = (Frame) childComponent;
		}
		else {
			owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, childComponent);
		}
		return owner;
	}

	/**
	 * Makes the dialogs that have been created visible
	 */
	public void showDialog() {
		// The timer is created once per instance, so repeated calls don't stack timers; the 5 ms
		// delay gives a quick colour sweep.
		if (timer == null) {
			timer = new Timer(5, getTimerActionListener());
			timer.start();
		}
		// Clears any completion left in the shared status; otherwise the first tick would close
		// the pane at once.
		ProgressStatus.getInstance().setComplete(false);
		setVisible(true);
	}

	private void initialize() {
		this.setPreferredSize(new Dimension(325, 75));
		this.setSize(new Dimension(325, 75));
		this.setLayout(new BorderLayout());

		ProgressStatus.getInstance().setComplete(false);
		// The content goes on the glass pane rather than on this panel, so it is drawn above the
		// whole frame.
		glassPane.add(createMainPanel());
		// Half transparency on the parent marks the window as busy; the completion tick sets it
		// back to 1.
		parent.setAlpha(0.5f);

		parent.repaint();

	}

	private JComponent createMainPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setPreferredSize(new Dimension(325, 75));
		panel.setSize(new Dimension(325, 75));
		panel.setBorder(BorderFactory.createLineBorder(Color.black));
		CellConstraints cc = new CellConstraints();
		// Three columns give a 10 px margin on each side of a growing middle column; the rows put
		// the 20 px message at row 2 and the 15 px bar at row 4, with gaps around them.
		panel.setLayout(new FormLayout("LEFT:10, LEFT:0:G, LEFT:10", "TOP:10, TOP:20, TOP:5, TOP:15, TOP:0:G"));

		messageLabel = new JLabel();
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		progressLabel = new JXLabel();
		GradientPainter gradientPainter = new GradientPainter();
		gradientPainter.setGradientDirection(GradientPainter.TOP_TO_BOTTOM);
		progressLabel.setBackgroundPainter(gradientPainter.getPainter(GradientPainter.BLUE, false));
		progressLabel.setBorder(BorderFactory.createLineBorder(Color.black));
		panel.add(messageLabel, cc.xy(2, 2, "FILL, FILL"));
		panel.add(progressLabel, cc.xy(2, 4, "FILL, FILL"));

		return panel;
	}

	private ActionListener getTimerActionListener() {
		return new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Swing timers fire on the event thread, so the labels can be changed directly
				// here.
				messageLabel.setText(ProgressStatus.getInstance().getMessage());
				GradientPainter gradientPainter = new GradientPainter();

				int currentRed = startingColor.getRed();
				int currentGreen = startingColor.getGreen();
				int currentBlue = startingColor.getBlue();

				// Blue bounces between 0 and 255. Rising from 254 gives 255; the next tick at 255
				// gives 254 and turns the sweep down. A full round trip takes about 510 ticks,
				// roughly 2.5 s at the nominal 5 ms delay.
				if (coloringUp) {
					if (currentBlue < 255) {
						currentBlue++;
					}
					else {
						currentBlue--;
						coloringUp = false;
					}

				}
				else {
					if (currentBlue > 0) {
						currentBlue--;
					}
					else {
						currentBlue++;
						coloringUp = true;
					}
				}

				startingColor = new Color(currentRed, currentGreen, currentBlue);

				gradientPainter.setGradientDirection(GradientPainter.TOP_TO_BOTTOM);
				progressLabel.setBackgroundPainter(gradientPainter.getPainter(startingColor, false));

				// Completion is checked after the bar is repainted, so the pane closes within one
				// tick of the status being marked complete.
				if (ProgressStatus.getInstance().isComplete()) {
					parent.setAlpha(1);
					setVisible(false);
					enableGlassPane(false);
					timer.stop();
					// Clearing the instance lets the next getInstance call start over with a new
					// glass pane and timer.
					instance = null;
				}
			}

		};
	}

	/**
	 * Demo: a button opens the pane, and a second timer marks the status complete three seconds
	 * later.
	 */
	public static void main(String[] args) {

		JFrame frame = new JFrame();
		frame.setSize(new Dimension(500, 500));
		frame.setLocationRelativeTo(null);
		frame.setLayout(new BorderLayout());

		final JXPanel panel = new JXPanel();
		final JXButton button = new JXButton("Test"); //$NON-NLS-1$
		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				final Painter originalPainter = button.getBackgroundPainter();
				GradientPainter gradientPainter = new GradientPainter();
				button.setBackgroundPainter(gradientPainter.getPainter(panel, GradientPainter.RED, false));
				InfiniteProgressGlassPane.getInstance(panel).showDialog();
				button.setBackgroundPainter(originalPainter);
				ProgressStatus.getInstance().setMessage("Loading... please wait"); //$NON-NLS-1$
				testTimer = new Timer(3000, new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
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

	private static Timer testTimer;

	private static void testTimerAction() {
		System.out.println("TEST TIMER RUNNING"); //$NON-NLS-1$
		ProgressStatus.getInstance().setMessage("Got to timer"); //$NON-NLS-1$
		// Marking complete lets the pane's own timer tear it down on its next tick; stopping here
		// keeps this demo timer from firing again.
		ProgressStatus.getInstance().setComplete(true);
		testTimer.stop();
	}

}
