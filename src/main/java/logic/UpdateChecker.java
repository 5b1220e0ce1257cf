package logic;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import lordeVan.ProgramConstants;

/**
 * This class reads a file from the update server to check if there is a more recent version of the program available.
 * The check is done in a worker thread, and the format of the file must closely match 
 * what is read here to ensure that the application works as expected. 
 * 
 * First line: (string) The latest program version in the format x.x.x (ex: 3.5.3).
 * Second Line: The type of the update; "critical" marks a critical update.
 * 
 * Any changes in the format of what is downloaded must also be changed here!
 */
public class UpdateChecker extends Thread
{
	private JLabel updateLabel = new JLabel();
	
	/**
	 * Returns a new object on every call, because a Thread can be started only once and each check
	 * needs its own.
	 */
	public static UpdateChecker getInstance()
	{
		return new UpdateChecker();
	}

	/**
	 * Starts the check for update process.
	 * @param updateLabel The label that will be assigned the icon as the process runs.
	 */
	public void checkForUpdate(JLabel updateLabel)
	{
		// The label is assigned before start() so that run() updates the caller's label. The blue
		// icon marks a check in progress.
		this.updateLabel = updateLabel;
		this.updateLabel.setIcon(new ImageIcon("Data/icons/BlueCircle.gif"));
		this.updateLabel.setToolTipText("Checking for update");
		// Runs run() on a new thread. Calling checkForUpdate a second time on the same instance
		// throws IllegalThreadStateException.
		start();
	}

	@Override
	public void run()
	{

		try
		{
			URL url = new URL("http://updates.example/updateCheck_LordeVan.html");
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();

			urlConn.connect();

			InputStream in = urlConn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			// readLine returns null when the response has fewer lines. The resulting
			// NullPointerException lands in the catch below.
			String version = reader.readLine();
			String type = reader.readLine();
			reader.close();
			if (isProgramUpToDate(version))
			{
				updateLabel.setIcon(new ImageIcon("Data/icons/GreenCircle.gif"));
				updateLabel.setToolTipText("Program is up to date");
			}
			// If the update is classified as critical, set the icon to red
			else if (type.trim().equalsIgnoreCase("critical"))
			{
				updateLabel.setIcon(new ImageIcon("Data/icons/RedCircle.gif"));
				updateLabel.setToolTipText("Critical update available");
			}
			// If the update is not considered critical, then set to yellow.
			else
			{
				updateLabel.setIcon(new ImageIcon("Data/icons/YellowCircle.gif"));
				updateLabel.setToolTipText("Update available");
			}
		}
		catch (Exception ex)
		{
			// Any failure ends here, including network errors, missing lines and non-numeric
			// version parts. The label is reset so the user can retry.
			updateLabel.setIcon(new ImageIcon("Data/icons/BlackCircle.gif"));
			updateLabel.setToolTipText("Click to check for update");
			JOptionPane.showMessageDialog(updateLabel.getParent(), "Problem checking for update.", "Error", JOptionPane.ERROR_MESSAGE);

		}

	}
	
	/**
	 * Compares the version from the update server with the local version and decides if this program is up to date.
	 * 
	 * @param latestVersionOnline
	 *            The version of the latest app online.
	 * @return True if equal or the program version is ahead of the online version somehow. False if this is out of date.
	 */
	private boolean isProgramUpToDate(String latestVersionOnline)
	{
		// Returns true when the local version is equal to or newer than the online one, judged by
		// the first part that differs.
		boolean isUpToDate = false;

		String version = latestVersionOnline.trim();
		String programVersion = ProgramConstants.VERSION;

		// These 2 loops attach padding to each program version so they are the same length
		while (version.length() < programVersion.length())
			version += ".0";

		while (version.length() > programVersion.length())
			programVersion += ".0";

		String[] versionArray = version.split("\\.");
		String[] programVersionArray = programVersion.split("\\.");

		// The loop runs over the online parts only. A part that is not a number throws
		// NumberFormatException to the caller.
		for (int i = 0; i < versionArray.length; i++)
		{
			if (Integer.parseInt(programVersionArray[i]) > Integer.parseInt(versionArray[i]))
			{
				isUpToDate = true;
				break;
			}
			else if (Integer.parseInt(programVersionArray[i]) != Integer.parseInt(versionArray[i]))
			{
				isUpToDate = false;
				break;
			}
			else
				isUpToDate = true;

		} // End of for

		return isUpToDate;
	}

} // End of UpdateChecker
