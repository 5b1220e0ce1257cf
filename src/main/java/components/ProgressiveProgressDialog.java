/*
 * Shows a borderless dialog over the window of the given panel, with a message and a bar whose
 * width follows the shared ProgressStatus percent. Construction installs a SpecialGlassPane on the
 * owning frame when there is one, half-fades the panel and builds the content. showDialog then
 * starts a Swing timer whose ticks copy the status message, resize the bar and, if animateProgress
 * is set, sweep its blue channel. Once the status reports complete, a tick restores the panel,
 * disposes the dialog, hides the glass pane, stops the timer and clears the shared instance. A
 * null parent is handled: the dialog is kept on top and nothing is faded.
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.painter.Painter;

/**
 * This class represents a dialog which blocks window input until a background process completes. It includes a possible message to display and expanding bar indicating a process is under way.
 */
public class ProgressiveProgressDialog extends JDialog {

	private JXLabel progressLabel;

	/**
	 * Shared dialog; while it is set, getInstance ignores its argument. It is cleared on
	 * completion so the next request builds a new dialog.
	 */
	private static ProgressiveProgressDialog instance;
	private Color startingColor = GradientPainter.BLUE;
	private boolean coloringUp = true;

	private JXPanel parent;
	private JLabel messageLabel;
	private Timer timer;

	private SpecialGlassPane glassPane;

	/**
	 * Read on every tick, so it can be switched while the dialog is showing; when false the bar
	 * keeps its initial blue gradient.
	 */
	private boolean animateProgress;
	/**
	 * Null-layout container for the bar; its current width is the full width that the bar is
	 * scaled against.
	 */
	private JPanel progressPanel;

	/**
	 * Returns the shared instance, creating it for the given parent component if none exists
	 * 
	 * @param parent
	 *            the parent component of the dialog
	 * @return the dialog
	 */
	public static ProgressiveProgressDialog getInstance(JXPanel parent) {
		if (instance == null) {
			instance = new ProgressiveProgressDialog(parent);
		}
		return instance;

	}

	private ProgressiveProgressDialog(JXPanel parent) {
		// The owner is the frame holding the parent, or null when there is none.
		super(getParentFrame(parent));
		this.parent = parent;
		enableGlassPane(true);
		initialize();
	}

	private void enableGlassPane(boolean enable) {
		// With no frame the glass pane covers nothing.
		if (glassPane == null) {
			// The pane is built once per instance; later calls only toggle its visibility.
			JFrame f = (JFrame) getParentFrame(parent);
			glassPane = new SpecialGlassPane();
			if (f != null) {
				glassPane.setSize(f.getSize());
				f.setGlassPane(glassPane);
			}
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
		// The timer is created once per instance, so repeated calls don't start extra timers.
		if (timer == null) {
			timer = new Timer(5, getTimerActionListener());
			timer.start();
		}
		// Clears any completion left in the shared status; otherwise the first tick would close
		// the dialog at once.
		ProgressStatus.getInstance().setComplete(false);
		setVisible(true);
	}

	private void initialize() {
		this.setPreferredSize(new Dimension(325, 75));
		this.setSize(new Dimension(325, 75));
		this.setLayout(new BorderLayout());
		// The dialog must not be displayable yet when this is called, which holds during
		// construction.
		this.setUndecorated(true);
		// With a null parent this centres the dialog on the screen.
		this.setLocationRelativeTo(parent);
		// if there is no parent, keep the dialog on top
		if (parent == null) {
			this.setAlwaysOnTop(true);
		}
		this.add(createMainPanel());
		ProgressStatus.getInstance().setComplete(false);
		// Fading is skipped without a parent, and the completion tick guards the restore the same
		// way.
		if (parent != null) {
			parent.setAlpha(0.5f);
			parent.repaint();
		}
	}

	public boolean isAnimateProgress() {
		return animateProgress;
	}

	public void setAnimateProgress(boolean animateProgress) {
		this.animateProgress = animateProgress;
	}

	private JComponent createMainPanel() {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createLineBorder(Color.black));
		CellConstraints cc = new CellConstraints();
		panel.setLayout(new FormLayout("LEFT:10, LEFT:0:G, LEFT:10", "TOP:10, TOP:20, TOP:5, TOP:15, TOP:0:G"));

		messageLabel = new JLabel();
		messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		progressPanel = new JPanel();
		// With no layout manager, the bar keeps the bounds set here and on each tick exactly as
		// given.
		progressPanel.setLayout(null);
		progressPanel.setBorder(BorderFactory.createLineBorder(Color.black));
		progressLabel = new JXLabel();
		GradientPainter gradientPainter = new GradientPainter();
		gradientPainter.setGradientDirection(GradientPainter.TOP_TO_BOTTOM);
		progressLabel.setBackgroundPainter(gradientPainter.getPainter(GradientPainter.BLUE, false));
		progressLabel.setBorder(BorderFactory.createLineBorder(Color.black));

		progressLabel.setSize(new Dimension(100, 20));
		// The last bounds win: the bar starts at zero width and 15 px tall, matching the 15 px bar
		// row of the form layout.
		progressLabel.setBounds(0, 0, 0, 15);
		progressPanel.add(progressLabel);
		panel.add(messageLabel, cc.xy(2, 2, "FILL, FILL"));
		panel.add(progressPanel, cc.xy(2, 4, "FILL, FILL"));

		return panel;
	}

	private ActionListener getTimerActionListener() {
		return new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				messageLabel.setText(ProgressStatus.getInstance().getMessage());

				// The percent is used as a fraction of the full width, as the demo's
				// multiplication by 100 shows; for example, 0.4 on a 300 px wide panel gives a 120
				// px bar.
				float pct = ProgressStatus.getInstance().getPercent();

				float width = pct * progressPanel.getWidth();

				// The cast truncates, so 120.9 px draws as 120; the height stays at the 15 px set
				// at creation.
				progressLabel.setSize((int) width, progressLabel.getHeight());
				if (animateProgress) {

					GradientPainter gradientPainter = new GradientPainter();

					int currentRed = startingColor.getRed();
					int currentGreen = startingColor.getGreen();
					int currentBlue = startingColor.getBlue();

					// Blue bounces between 0 and 255: at 255 the next tick gives 254 and the sweep
					// turns down, and at 0 it turns back up.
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

				}

				// Completion is checked after the bar is resized, so the dialog closes within one
				// tick of the status being marked complete.
				if (ProgressStatus.getInstance().isComplete()) {
					if (parent != null) {
						parent.setAlpha(1);
					}
					setVisible(false);
					// dispose releases the dialog's native window resources; because the instance
					// is also cleared, this dialog is not shown again.
					dispose();
					enableGlassPane(false);
					timer.stop();
					instance = null;
				}
			}
		};
	}

	/**
	 * Demo: a button opens the dialog, and a 100 ms timer advances the status by one step per tick
	 * until it reaches 100 %.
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
				ProgressiveProgressDialog.getInstance(panel).showDialog();
				button.setBackgroundPainter(originalPainter);
				ProgressStatus.getInstance().setMessage("Loading... please wait"); //$NON-NLS-1$
				testTimer = new Timer(100, new ActionListener() {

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

		// The message is built from the percent before this tick's increment, so the text trails
		// the bar by one step.
		ProgressStatus.getInstance().setMessage((int) (ProgressStatus.getInstance().getPercent() * 100) + " %"); //$NON-NLS-1$
		// The max is set on every tick, so it is already in place before the first value is added.
		ProgressStatus.getInstance().setMax(100);
		ProgressStatus.getInstance().setValue(ProgressStatus.getInstance().getValue() + 1);
		// Reaching 100 % marks the status complete, and the dialog's timer acts on that; this
		// takes about 100 ticks, roughly ten seconds at 100 ms.
		if ((ProgressStatus.getInstance().getPercent() * 100) >= 100) {
			ProgressStatus.getInstance().setComplete(true);
			testTimer.stop();
		}

	}

}
