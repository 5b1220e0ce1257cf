package components;

import java.awt.event.MouseAdapter;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class represents a GlassPane, a topmost pane on a window.
 */
public class SpecialGlassPane extends JPanel {
	public SpecialGlassPane() {
		setOpaque(false);
		// an empty listener makes the pane consume mouse events
		addMouseListener(new MouseAdapter() {
		});
		setInputVerifier(new InputVerifier() {
			@Override
			public boolean verify(JComponent input) {
				// Refuses to give up focus while visible, which keeps keyboard focus on the pane.
				return !isVisible();
			}
		});
	}

}
