package lordeVan;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import logic.Settings;

/**
 * Static helper; nothing is written unless logging is on in Settings.
 */
public class Logger {	
	/**
	 * Log the supplied data to the log file if this application should run in log mode
	 * 
	 * @param value
	 */
	public static void log(String value){
		if(Settings.getInstance().isLogging()){
			// The relative name puts the log in the working directory.
			File file = new File("log.txt");
			
			if(verifyLogFile(file))
				logData(file, value);
	
			// The console echo happens even when the file could not be written.
			System.out.println(value);
		}
	}
	
	/**
	 * Verify that we can find the log file.  If we can't then verify that we
	 * can create it.
	 * 
	 * @param file
	 * @return
	 */
	private static boolean verifyLogFile(File file){
		boolean success = true;
		
		if(!file.exists()){
			try {
				// If the file appears between the check and this call, createNewFile returns false
				// and this message is not written to the file.
				success = file.createNewFile();
			} catch (IOException e) {
				System.out.println("Problem creating log file:\n" + e.getMessage());
				success = false;
			}
		}
		
		return success;		
	}
	
	/**
	 * Append the supplied data to the end of the supplied log file
	 * 
	 * @param file
	 * @param value
	 */
	private static void logData(File file, String value){
		try{	
			//true flag to denote we should append to the file 
			FileWriter fstream = new FileWriter(file, true);
			BufferedWriter writer = new BufferedWriter(fstream);
			// Each line is the stamp, a colon and a tab, then the value.
			writer.append(getDtStamp() + ":\t");
			writer.append(value);
			writer.newLine();
			writer.close();
			fstream.close();
		}catch(IOException e){
			System.out.println("Problem writing to file:\n" + e.getMessage());
		}		
	}
	
	/**
	 * Get the current date/time stamp
	 * 
	 * @return
	 */
	private static String getDtStamp(){
		 Date date = new Date();
		 // A new formatter on each call, since SimpleDateFormat is not thread-safe. Format is
		 // month/day/year with 12-hour time and AM/PM.
		 SimpleDateFormat sdf = new SimpleDateFormat ("MM/dd/yyyy h:mm:ss a");
	     return sdf.format(date);
	}
}
