package lordeVan;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import javazoom.jl.player.Player;

import logic.ErrorHandler;

/**
 * Plays an mp3 file, the alert sound of a color display.
 */
public class MP3 {
	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Plays the file on a thread of its own, so the caller, the event thread, does not wait for the
	 * sound to end. A file that cannot be played is reported through the ErrorHandler.
	 */
	public void play() {
		// The name is taken at the call, so a later setFileName does not change the sound already
		// started.
		final String path = fileName;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Player player = new Player(new BufferedInputStream(new FileInputStream(path)));
					player.play();
					// play returns when the sound has ended, so the file is closed only then.
					player.close();
				} catch (Exception e) {
					ErrorHandler.getInstance().errorMessage("Problem playing alert sound " + path, e);
				}
			}
		}).start();
	}
}
