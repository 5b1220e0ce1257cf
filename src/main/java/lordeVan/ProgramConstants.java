/*
 * Fixed version text, release text and the update-available message as an HTML string.
 */
package lordeVan;

public class ProgramConstants {
	public static final String VERSION = "3.5.3";  //major.minor.revision

	public static final String RELEASE_DATE = "5th June 2014";
	public static final String MESSAGE_UPDATE_AVAILABLE = "<html>Download update at: <a href=\"http://updates.example\">http://updates.example</a></html>";	
}
