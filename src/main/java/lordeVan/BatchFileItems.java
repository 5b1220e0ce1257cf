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
 * Holds the batch file items, kept as XStream XML in a lordevan folder under the user's home.
 */
public class BatchFileItems {
	private ArrayList<BatchFileItem> batchFileItems = new ArrayList<BatchFileItem>();
	/**
	 * Nothing here creates the lordevan folder, so saving needs it to exist already.
	 */
	private String path = System.getProperty("user.home") + File.separator + "lordevan" + File.separator + "batchFileItems.xml";

	public BatchFileItems(){
	}
	
	public BatchFileItems(ArrayList batchFileItems){
		this.batchFileItems = batchFileItems;
	}
	
	/**
	 * Save our raw data to an xml file
	 */
	public void saveBatchFileItems(){
		try{
			XStream xstream = new XStream();
			ObjectOutputStream out = xstream.createObjectOutputStream(new FileWriter(path));
			// The root object written is a BatchFileItems wrapper, matching the cast in
			// loadBatchFileItems.
			out.writeObject(new BatchFileItems(batchFileItems));
			out.close();
		}catch(Exception e){
			ErrorHandler.getInstance().errorMessage("Problem saving batch file items", e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Load our raw data from an xml file.  
	 * If the file does not exist then create one
	 */
	public void loadBatchFileItems(){
		File f = new File(path);
		// A missing file is first written with the current list, so the read below has a file to
		// open.
		if(!f.exists())
			saveBatchFileItems();			
		
		XStream xstream = new XStream();
		ObjectInputStream in;
		try {
			in = xstream.createObjectInputStream(new FileReader(path));
			BatchFileItems input = (BatchFileItems)in.readObject();
			this.batchFileItems = input.batchFileItems;
			 in.close();
		} catch (Exception e) {
			// On any failure the list keeps its previous contents.
			ErrorHandler.getInstance().errorMessage("Problem loading batch file items", e);
			e.printStackTrace();
		}
	}

	/**
	 * Get Arraylist with the batch file items
	 */
	public ArrayList<BatchFileItem> getBatchFileItems() {
		return batchFileItems;
	}

	public void setBatchFileItems(ArrayList batchFileItems) {
		this.batchFileItems = batchFileItems;
	}	
}
