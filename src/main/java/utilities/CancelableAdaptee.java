/*
 * Declares a Swing component that callers can start and stop and set text on, and that adds and
 * removes action listeners for cancel events.
 */
package utilities;

import java.awt.event.ActionListener;

import javax.swing.JComponent;

public interface CancelableAdaptee {

	public abstract void start();

	public abstract void stop();

	public abstract void setText(String string);

	public abstract JComponent getComponent();

	public abstract void addCancelListener(ActionListener actionListener);

	public abstract void removeCancelListener(ActionListener actionListener);

}
