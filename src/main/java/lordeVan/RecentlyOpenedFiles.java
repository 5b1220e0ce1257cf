/*
 * Keeps the recently opened files list and stores it as XStream XML. saveRecentlyOpenedFiles
 * writes the list wrapped in a new instance. loadRecentlyOpenedFiles first writes one when no file
 * exists, then reads it back, so a first run yields an empty saved list.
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
 * Holds the recently opened files list, kept as XStream XML in a lordevan folder under the user's
 * home.
 */
public class RecentlyOpenedFiles {
	/**
	 * Raw list; nothing here fixes its element type, so whatever callers add is what gets
	 * serialized.
	 */
	private ArrayList recentlyOpenedFiles = new ArrayList();
	/**
	 * Nothing here creates the lordevan folder, so saving needs it to exist already.
	 */
	private String path = System.getProperty("user.home") + File.separator + "lordevan" + File.separator + "recentlyOpenedFiles.xml";
	
	public RecentlyOpenedFiles(){
		
	}
	
	public RecentlyOpenedFiles(ArrayList recentlyOpenedFiles){
		this.recentlyOpenedFiles = recentlyOpenedFiles;
	}

	public void saveRecentlyOpenedFiles(){
		try{
			XStream xstream = new XStream();
			ObjectOutputStream out = xstream.createObjectOutputStream(new FileWriter(path));
			out.writeObject(new RecentlyOpenedFiles(recentlyOpenedFiles));
			out.close();
		}catch(Exception e){
			ErrorHandler.getInstance().errorMessage("Problem saving recently opened files list", e);
			e.printStackTrace();
		}
	}
	
	public void loadRecentlyOpenedFiles(){
		File f = new File(path);
		// If this save fails, the read below fails too and reports a second error; the list keeps
		// its current contents.
		if(!f.exists())
			saveRecentlyOpenedFiles();			
		
		XStream xstream = new XStream();
		ObjectInputStream in;
		try {
			in = xstream.createObjectInputStream(new FileReader(path));
			RecentlyOpenedFiles input = (RecentlyOpenedFiles)in.readObject();
			// The list is replaced wholesale, so a list obtained earlier from
			// getRecentlyOpenedFiles no longer reflects what was loaded.
			this.recentlyOpenedFiles = input.recentlyOpenedFiles;
			 in.close();
		} catch (Exception e) {
			ErrorHandler.getInstance().errorMessage("Problem loading recently opened files list", e);
			e.printStackTrace();
		}
	}

	public ArrayList getRecentlyOpenedFiles() {
		return recentlyOpenedFiles;
	}

	public void setRecentlyOpenedFiles(ArrayList recentlyOpenedFiles) {
		this.recentlyOpenedFiles = recentlyOpenedFiles;
	}	
}
