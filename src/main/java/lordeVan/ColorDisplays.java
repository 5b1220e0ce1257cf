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
 * Holds the color display list, kept as XStream XML in a lordevan folder under the user's home.
 */
public class ColorDisplays {
	private ArrayList<ColorDisplay> colorDisplays = new ArrayList<ColorDisplay>();
	/**
	 * Nothing here creates the lordevan folder, so saving needs it to exist already.
	 */
	private String path = System.getProperty("user.home") + File.separator + "lordevan" + File.separator + "colorDisplays.xml";

	public ColorDisplays(){
	}
	
	public ColorDisplays(ArrayList<ColorDisplay> colorDisplays){
		this.colorDisplays = colorDisplays;
	}
	
	/**
	 * Save our raw data to an xml file
	 */
	public void saveColorDisplays(){
		try{
			XStream xstream = new XStream();
			ObjectOutputStream out = xstream.createObjectOutputStream(new FileWriter(path));
			// The root object written is a ColorDisplays wrapper, matching the cast in
			// loadColorDisplays.
			out.writeObject(new ColorDisplays(colorDisplays));
			out.close();
		}catch(Exception e){
			ErrorHandler.getInstance().errorMessage("Problem saving colorDisplays", e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Load our raw data from an xml file.  
	 * If the file does not exist then create one
	 */
	public void loadColorDisplays(){
		File f = new File(path);
		// A missing file is first written with the current list, so the read below has a file to
		// open.
		if(!f.exists())
			saveColorDisplays();			
		
		XStream xstream = new XStream();
		ObjectInputStream in;
		try {
			in = xstream.createObjectInputStream(new FileReader(path));
			ColorDisplays input = (ColorDisplays)in.readObject();
			this.colorDisplays = input.colorDisplays;
			 in.close();
		} catch (Exception e) {
			// On any failure the list keeps its previous contents.
			ErrorHandler.getInstance().errorMessage("Problem loading colorDisplays", e);
			e.printStackTrace();
		}
	}

	/**
	 * Get Arraylist with the color displays
	 */
	public ArrayList<ColorDisplay> getColorDisplays() {
		return colorDisplays;
	}

	public void setColorDisplays(ArrayList<ColorDisplay> colorDisplays) {
		this.colorDisplays = colorDisplays;
	}	
}
