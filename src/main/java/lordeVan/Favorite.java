package lordeVan;

import java.io.File;
import java.util.ArrayList;

import logic.FileSettings;
import logic.Settings;

/**
 * One favorite file with its own filters, color displays, batch items and display settings, saved
 * through Favorites.
 */
public class Favorite
{
	private boolean isSelected;
	private String favoritePath;
	private String loadOption;	
	private ArrayList filtersList;	
	private ArrayList colorDisplaysList;	
	private ArrayList batchFileItemsList;	
	private FileSettings fileSettings;
	
	/**
	 * Whether this item is selected
	 */
	public boolean isSelected()
	{
		return isSelected;
	}
	
	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	/**
	 * Get the path for this favorite
	 * 
	 * @return
	 */
	public String getFavoritePath()
	{
		return favoritePath;
	}

	public void setFavoritePath(String favoritePath)
	{
		this.favoritePath = favoritePath;
	}
	
	/**
	 * Get file name from path
	 * 
	 * @return
	 */
	public String getFavoriteFileName()
	{
		// Returns only the last path part, e.g. "/var/log/app.log" gives "app.log". A null path
		// throws here.
		return new File(favoritePath).getName();
	}

	/**
	 * Load option for this file, "manual" if none is set
	 */
	public String getLoadOption()
	{			
		// The getter writes "manual" into the field, so a later save stores it.
		return loadOption = loadOption != null ? loadOption : "manual";
	}

	public void setLoadOption(String loadOption)
	{		
		this.loadOption = loadOption;
	}

	/**
	 * Filters associated with this file
	 */
	public ArrayList getFiltersList()
	{
		// The filter and color display lists may be null; only the batch items getter has an empty
		// default.
		return filtersList;
	}

	public void setFiltersList(ArrayList filtersList)
	{
		this.filtersList = filtersList;
	}
	
	/**
	 * Color displays associated with this file
	 */
	public ArrayList getColorDisplaysList()
	{
		return colorDisplaysList;
	}

	public void setColorDisplaysList(ArrayList colorDisplaysList)
	{
		this.colorDisplaysList = colorDisplaysList;
	}
	
	/**
	 * Batch file items associated with this file
	 */
	public ArrayList getBatchFileItemsList()
	{
		// The empty list returned for null is new on each call and not stored, so items added to
		// it are lost.
		if(batchFileItemsList == null)
			return new ArrayList();
		else
			return batchFileItemsList;
	}

	public void setBatchFileItemsList(ArrayList batchFileItemsList)
	{
		this.batchFileItemsList = batchFileItemsList;
	}
	
	/**
	 * Display settings for this file
	 */
	public FileSettings getFileSettings()
	{
		// The first call copies the current global Settings and keeps that copy, so later Settings
		// changes do not reach this favorite.
		if(fileSettings == null)
		{
			fileSettings = new FileSettings();
			
			Settings settings = Settings.getInstance();
			fileSettings.setBufferSize(settings.getBufferSize());
			fileSettings.setDelay(settings.getTimerLength());			
			fileSettings.setFileFont(settings.getFileFont());
			fileSettings.setFontSize(settings.getDefaultFontSize());
			fileSettings.setIncludeTextWhenLoading(settings.includeTextWhenLoading());
			fileSettings.setShowLastUpdatedDateTime(settings.showLastUpdatedDateTime());
		}
		
		return fileSettings;
	}

	public void setFileSettings(FileSettings fileSettings)
	{
		this.fileSettings = fileSettings;
	}


}
