/*
 * Keeps the list of alerts and stores it as XStream XML at a path relative to the working
 * directory. loadAlerts first writes the current list when no file exists, then reads the file
 * back and keeps only its list. Any failure goes to the shared error handler.
 */
package lordeVan;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import logic.ErrorHandler;

public class Alerts{
	private ArrayList alerts = new ArrayList();
	private String path = "Data/alerts.xml";
		
	public Alerts(){
		
	}
	
	public Alerts(ArrayList alerts){
		this.alerts = alerts;
	}

	public void saveAlerts(){
		try{
			XStream xstream = new XStream();
			// Overwrites any existing file; a missing Data folder makes the writer throw, which
			// lands in the catch below.
			ObjectOutputStream out = xstream.createObjectOutputStream(new FileWriter(path));
			out.writeObject(new Alerts(alerts));
			out.close();
		}catch(Exception e){
			ErrorHandler.getInstance().errorMessage("Problem saving alerts", e);
			e.printStackTrace();
		}
	}
	
	public void loadAlerts(){
		File file = new File(path);
		if(!file.exists())
			saveAlerts();			
		
		XStream xstream = new XStream();
		ObjectInputStream in;
		try {
			in = xstream.createObjectInputStream(new FileReader(path));
			Alerts input = (Alerts)in.readObject();
			this.alerts = input.alerts;
			 in.close();
		} catch (Exception e) {
			ErrorHandler.getInstance().errorMessage("Problem loading alerts", e);
			e.printStackTrace();
		}
	}

	public ArrayList getAlerts() {
		return alerts;
	}

	public void setAlerts(ArrayList alerts) {
		this.alerts = alerts;
	}	
}
