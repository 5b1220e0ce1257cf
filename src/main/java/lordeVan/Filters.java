/*
 * Keeps the filter list and stores it as XStream XML in the user's home folder. Loading first
 * writes the current list when no file exists, then reads it back.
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

/**
 * Holds the filter list, kept as XStream XML in a lordevan folder under the user's home.
 */
public class Filters {
	private ArrayList filters = new ArrayList();
	private String path = System.getProperty("user.home") + File.separator + "lordevan" + File.separator + "filters.xml";
	
	public Filters(){
		
	}
	
	public Filters(ArrayList filters){
		this.filters = filters;
	}
	
	public void saveFilters(){
		try{
			XStream xstream = new XStream();
			ObjectOutputStream out = xstream.createObjectOutputStream(new FileWriter(path));
			// Wraps the list in a fresh Filters so the XML root is a whole Filters object, the
			// type that loadFilters casts back to.
			out.writeObject(new Filters(filters));
			out.close();
		}catch(Exception e){
			ErrorHandler.getInstance().errorMessage("Problem saving filters", e);
		}
	}
	
	public void loadFilters(){
		File f = new File(path);
		if(!f.exists())
			saveFilters();			
		
		XStream xstream = new XStream();
		ObjectInputStream in;
		try {
			in = xstream.createObjectInputStream(new FileReader(path));
			Filters input = (Filters)in.readObject();
			// Only the list is taken from the read object; this instance keeps its own path.
			this.filters = input.filters;
			 in.close();
		} catch (Exception e) {
			ErrorHandler.getInstance().errorMessage("Problem loading filters", e);
			e.printStackTrace();
		}
	}

	public ArrayList getFilters() {
		return filters;
	}

	public void setFilters(ArrayList filters) {
		this.filters = filters;
	}	
}
