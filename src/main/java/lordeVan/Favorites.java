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
 * Holds the favorites list, kept as XStream XML in a lordevan folder under the user's home.
 */
public class Favorites {
	private ArrayList<Favorite> favorites = new ArrayList<Favorite>();
	/**
	 * Nothing here creates the lordevan folder, so saving needs it to exist already.
	 */
	private String path = System.getProperty("user.home") + File.separator + "lordevan" + File.separator + "favorites.xml";
	
	public Favorites(){
	}
	
	public Favorites(ArrayList favorites){
		this.favorites = favorites;
	}
	
	/**
	 * Save our raw data to an xml file
	 */
	public void saveFavorites(){
		try{
			XStream xstream = new XStream();
			ObjectOutputStream out = xstream.createObjectOutputStream(new FileWriter(path));
			// The root object written is a Favorites wrapper, matching the cast in loadFavorites.
			out.writeObject(new Favorites(favorites));
			out.close();
		}catch(Exception e){
			ErrorHandler.getInstance().errorMessage("Problem saving favorites", e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Load our raw data from an xml file.  
	 * If the file does not exist then create one
	 */
	public void loadFavorites(){
		File f = new File(path);
		// A missing file is first written with the current list, so the read below has a file to
		// open.
		if(!f.exists())
			saveFavorites();			
		
		XStream xstream = new XStream();
		ObjectInputStream in;
		try {
			in = xstream.createObjectInputStream(new FileReader(path));
			Favorites input = (Favorites)in.readObject();
			this.favorites = input.favorites;
			 in.close();
		} catch (Exception e) {
			// On any failure the list keeps its previous contents.
			ErrorHandler.getInstance().errorMessage("Problem loading favorites", e);
			e.printStackTrace();
		}
	}

	/**
	 * Get Arraylist with the favorites
	 */
	public ArrayList<Favorite> getFavorites() {
		return favorites;
	}

	public void setFavorites(ArrayList favorites) {
		this.favorites = favorites;
	}	
}
