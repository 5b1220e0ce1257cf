/*
 * Plays an mp3 path that does not exist and expects the error dialog to name that path, then
 * closes it with Ok.
 */
package lordeVan;

import static org.junit.jupiter.api.Assertions.*;

import gui.ErrorPanel;

import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

import support.Gui;

class MP3Test extends Gui {

	@Test
	void aSoundThatCannotBePlayedIsReportedInTheErrorDialog() {
		MP3 mp3 = new MP3();
		mp3.setFileName("/no/such/alert.mp3");
		mp3.play();
		JDialog dialog = dialogWith(ErrorPanel.class);
		assertEquals("Problem playing alert sound /no/such/alert.mp3", get(() -> find(dialog.getContentPane(), ErrorPanel.class, p -> true).getErrorDescription()));
		click(dialog, "Ok");
	}
}
