/*
 * Keeps the program's user settings in one Properties object, loaded from a file in the user's
 * home folder when the single shared instance is first created. The constructor runs
 * verifyFilePath and then loadSettings, and reports any failure to ErrorHandler instead of
 * throwing it. Each getter reads a key as a string, parses it, and returns a fixed default when
 * the key is absent. Setters change only the in-memory values. Nothing reaches disk until
 * saveSettings writes the whole Properties object back to the same file.
 */
package logic;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import lordeVan.Logger;

/**
 * This class loads and saves setting to and from the user's properties file.
 * 
 */
public class Settings
{

	/**
	 * Created eagerly during class initialization, so the file is touched the first time any code
	 * refers to Settings. The constructor runs the instance field initializers below before its
	 * body, so props and the paths are set before loadSettings uses them.
	 */
	private static Settings instance = new Settings();
	/**
	 * All values are stored as strings. The getters parse them and the setters format them, and
	 * saveSettings writes this same object back.
	 */
	private Properties props = new Properties();
	private String propertiesFile = "settings.properties";
	/**
	 * The settings live in a "lordevan" folder under the user's home directory, in the file named
	 * by propertiesFile.
	 */
	private String propertiesPath = System.getProperty("user.home") + File.separator + "lordevan";
	/**
	 * Must stay under propertiesPath, because verifyFilePath creates propertiesPath as the folder
	 * and this path as the file inside it.
	 */
	private String propertiesFullPath = System.getProperty("user.home") + File.separator + "lordevan" + File.separator + propertiesFile;

	/**
	 * These strings are the keys in the saved file. Renaming one orphans the values already saved
	 * under the old key, so its getter falls back to the default.
	 */
	private String PROPERTY_WINDOW_POSITION_X = "window.position.x";
	private String PROPERTY_WINDOW_POSITION_Y = "window.position.y";
	private String PROPERTY_MAIN_WINDOW_WIDTH = "main.window.width";
	private String PROPERTY_MAIN_WINDOW_HEIGHT = "main.window.height";
	private String PROPERTY_TIMER_LENGTH = "timer.length";
	private String PROPERTY_BUFFER_SIZE = "buffer.size";
	private String PROPERTY_LINE_WRAP_TEXT = "line.wrap.text";
	private String PROPERTY_FAVORITE_LOADS_FILTERS_AND_COLORS = "favorite.loads.filters.and.colors";
	private String PROPERTY_AUTOMATICALLY_CHECK_FOR_UPDATES = "automatically.check.for.updates";
	private String PROPERTY_LAST_USED_FILE_PATH = "last.used.file.path";
	private String PROPERTY_NUMBER_OF_RECENTLY_OPENED_FILES_TO_STORE = "number.of.recently.opened.files.to.store";
	private String PROPERTY_FILE_FONT = "file.font";
	private String PROPERTY_DEFAULT_FONT_SIZE = "default.font.size";
	private String PROPERTY_LOGGING = "logging";
	private String PROPERTY_INCLUDE_TEXT_WHEN_LOADING = "include.text.when.loading"; 
	
	private String PROPERTY_SHOW_LAST_UPDATED = "show.last.updated";
	private String PROPERTY_OPEN_LOG_PATH = "open.log.path";
	private String PROPERTY_LOG_BACKGROUND_COLOR = "log.background.color";
	private String PROPERTY_LOG_FOREGROUND_COLOR = "log.foreground.color";

	/**
	 * On failure the instance still exists with whatever props holds, which is empty if the load
	 * never happened, so every getter returns its default.
	 */
	private Settings()
	{
		try
		{
			loadSettings();
		}
		catch (Exception e)
		{
			ErrorHandler.getInstance().errorMessage("Problem loading settings", e);
		}
	}

	public static Settings getInstance()
	{
		return instance;
	}

	/**
	 * verifyFilePath must run first so that FileInputStream has a file to open. A newly created
	 * empty file loads as no entries.
	 */
	private void loadSettings() throws Exception
	{

		verifyFilePath();

		FileInputStream inputStream = new FileInputStream(propertiesFullPath);
		props.load(inputStream);
		inputStream.close();

	}

	/**
	 * Creates the folder and an empty file only when the file is missing. If the folder cannot be
	 * made, createNewFile throws an IOException that reaches the constructor's catch.
	 */
	private void verifyFilePath() throws IOException
	{

		File file = new File(propertiesFullPath);

		if (!file.exists())
		{

			new File(propertiesPath).mkdirs();
			file.createNewFile();
		}

	}

	/**
	 * Saves the current settings in memory to disk.
	 */
	public void saveSettings()
	{

		Logger.log("Saving settings");

		try
		{
			// Opening the stream truncates the file, and store writes every key in props, so
			// afterwards the file holds exactly the in-memory settings.
			FileOutputStream outputStream = new FileOutputStream(propertiesFullPath);

			props.store(outputStream, "");

			outputStream.close();
		}
		catch (Exception e)
		{
			// Errors are reported here rather than thrown, so callers cannot tell whether the save
			// succeeded.
			ErrorHandler.getInstance().errorMessage("Problem saving settings", e);
		}

	}

	public int getWindowPosition_x()
	{
		// A missing key gives 0. A stored value that is not an integer makes Integer.valueOf throw
		// NumberFormatException to the caller, and the same holds for every int getter here.
		return props.getProperty(PROPERTY_WINDOW_POSITION_X) != null ? Integer.valueOf(props.getProperty(PROPERTY_WINDOW_POSITION_X)) : 0;
	}

	public void setWindowPosition_x(int windowPosition_x)
	{
		props.setProperty(PROPERTY_WINDOW_POSITION_X, String.valueOf(windowPosition_x));
	}

	public int getWindowPosition_y()
	{
		return props.getProperty(PROPERTY_WINDOW_POSITION_Y) != null ? Integer.valueOf(props.getProperty(PROPERTY_WINDOW_POSITION_Y)) : 0;
	}

	public void setWindowPosition_y(int windowPosition_y)
	{
		props.setProperty(PROPERTY_WINDOW_POSITION_Y, String.valueOf(windowPosition_y));
	}

	public int getMainWindowWidth()
	{
		// Defaults to 800 when unset, and the height getter defaults to 600.
		return props.getProperty(PROPERTY_MAIN_WINDOW_WIDTH) != null ? Integer.valueOf(props.getProperty(PROPERTY_MAIN_WINDOW_WIDTH)) : 800;
	}

	public void setMainWindowWidth(int mainWindowWidth)
	{
		props.setProperty(PROPERTY_MAIN_WINDOW_WIDTH, String.valueOf(mainWindowWidth));
	}

	public int getMainWindowHeight()
	{
		return props.getProperty(PROPERTY_MAIN_WINDOW_HEIGHT) != null ? Integer.valueOf(props.getProperty(PROPERTY_MAIN_WINDOW_HEIGHT)) : 600;
	}

	public void setMainWindowHeight(int mainWindowHeight)
	{
		props.setProperty(PROPERTY_MAIN_WINDOW_HEIGHT, String.valueOf(mainWindowHeight));
	}

	public int getTimerLength()
	{
		// Defaults to 2000 when unset. The value is returned as stored, with no range check.
		return props.getProperty(PROPERTY_TIMER_LENGTH) != null ? Integer.valueOf(props.getProperty(PROPERTY_TIMER_LENGTH)) : 2000;
	}

	public void setTimerLength(int timerLength)
	{
		props.setProperty(PROPERTY_TIMER_LENGTH, String.valueOf(timerLength));
	}

	public int getBufferSize()
	{
		return props.getProperty(PROPERTY_BUFFER_SIZE) != null ? Integer.valueOf(props.getProperty(PROPERTY_BUFFER_SIZE)) : 100;
	}

	public void setBufferSize(int bufferSize)
	{
		props.setProperty(PROPERTY_BUFFER_SIZE, String.valueOf(bufferSize));
	}

	/**
	 * 
	 * @return whether loading a favorite also loads its filters and colors
	 */
	public boolean isFavoriteLoadsFiltersAndColors()
	{
		// Boolean.valueOf gives true only for "true" in any letter case. Any other stored text
		// reads as false, just like a missing key, and the same holds for the other boolean
		// getters.
		return props.getProperty(PROPERTY_FAVORITE_LOADS_FILTERS_AND_COLORS) != null ? Boolean.valueOf(props.getProperty(PROPERTY_FAVORITE_LOADS_FILTERS_AND_COLORS)) : false;
	}

	public void setFavoriteLoadsFiltersAndColors(boolean favoriteLoadsFiltersAndColors)
	{
		props.setProperty(PROPERTY_FAVORITE_LOADS_FILTERS_AND_COLORS, String.valueOf(favoriteLoadsFiltersAndColors));
	}
	
	/**
	 * 
	 * @return whether text will be included whenever loading
	 */
	public boolean includeTextWhenLoading()
	{
		return props.getProperty(PROPERTY_INCLUDE_TEXT_WHEN_LOADING) != null ? Boolean.valueOf(props.getProperty(PROPERTY_INCLUDE_TEXT_WHEN_LOADING)) : false;
	}

	public void setIncludeTextWhenLoading(boolean includeTextWhenLoading)
	{
		props.setProperty(PROPERTY_INCLUDE_TEXT_WHEN_LOADING, String.valueOf(includeTextWhenLoading));
	}
	
	public boolean showLastUpdatedDateTime()
	{
		return props.getProperty(PROPERTY_SHOW_LAST_UPDATED) != null ? Boolean.valueOf(props.getProperty(PROPERTY_SHOW_LAST_UPDATED)) : false;
	}

	public void setShowLastUpdatedDateTime(boolean showLastUpdatedDateTime)
	{
		props.setProperty(PROPERTY_SHOW_LAST_UPDATED, String.valueOf(showLastUpdatedDateTime));
	}
	
	/**
	 * 
	 * @return the setting to automatically check for updates
	 */
	public boolean isAutomaticallyCheckForUpdates()
	{
		return props.getProperty(PROPERTY_AUTOMATICALLY_CHECK_FOR_UPDATES) != null ? Boolean.valueOf(props.getProperty(PROPERTY_AUTOMATICALLY_CHECK_FOR_UPDATES)) : false;
	}

	public void setAutomaticallyCheckForUpdates(boolean automaticallyCheckForUpdates)
	{
		props.setProperty(PROPERTY_AUTOMATICALLY_CHECK_FOR_UPDATES, String.valueOf(automaticallyCheckForUpdates));
	}

	/**
	 * 
	 * @return the last used file path
	 */
	public String getLastUsedFilePath()
	{
		// A missing key gives an empty string rather than null, so callers need no null check.
		return props.getProperty(PROPERTY_LAST_USED_FILE_PATH) != null ? props.getProperty(PROPERTY_LAST_USED_FILE_PATH) : "";
	}

	public void setLastUsedFilePath(String lastUsedFilePath)
	{
		// Properties rejects a null value with a NullPointerException, so callers must pass a
		// non-null path. The same holds for setFileFont and setOpenLogPath.
		props.setProperty(PROPERTY_LAST_USED_FILE_PATH, lastUsedFilePath);
	}

	public int getNumberOfRecentlyOpenedFilesToStore()
	{
		// Defaults to 5 when unset.
		return props.getProperty(PROPERTY_NUMBER_OF_RECENTLY_OPENED_FILES_TO_STORE) != null ? Integer.valueOf(props.getProperty(PROPERTY_NUMBER_OF_RECENTLY_OPENED_FILES_TO_STORE)) : 5;
	}

	public void setNumberOfRecentlyOpenedFilesToStore(int numberOfRecentlyOpenedFilesToStore)
	{
		props.setProperty(PROPERTY_NUMBER_OF_RECENTLY_OPENED_FILES_TO_STORE, String.valueOf(numberOfRecentlyOpenedFilesToStore));
	}

	/**
	 * 
	 * @return the font name used to display the log file
	 */
	public String getFileFont()
	{
		return props.getProperty(PROPERTY_FILE_FONT) != null ? props.getProperty(PROPERTY_FILE_FONT) : "Times New Roman";
	}

	public void setFileFont(String fileFont)
	{
		props.setProperty(PROPERTY_FILE_FONT, fileFont);
	}

	public int getDefaultFontSize()
	{
		// Defaults to 12, the same value the setter substitutes for 0.
		return props.getProperty(PROPERTY_DEFAULT_FONT_SIZE) != null ? Integer.valueOf(props.getProperty(PROPERTY_DEFAULT_FONT_SIZE)) : 12;
	}

	public void setDefaultFontSize(int defaultFontSize)
	{
		
		// 0 is replaced by 12, and other values, negatives included, are stored unchanged. For
		// example, setDefaultFontSize(0) followed by getDefaultFontSize() returns 12.
		int fontSize = defaultFontSize == 0 ? 12 : defaultFontSize;	
		props.setProperty(PROPERTY_DEFAULT_FONT_SIZE, String.valueOf(fontSize));
	}

	public boolean isLogging()
	{
		return props.getProperty(PROPERTY_LOGGING) != null ? Boolean.valueOf(props.getProperty(PROPERTY_LOGGING)) : false;
	}

	public void setLogging(boolean logging)
	{
		props.setProperty(PROPERTY_LOGGING, String.valueOf(logging));
	}

	/**
	 * 
	 * @param openLogPath
	 *            the path used when opening the log
	 */
	public void setOpenLogPath(String openLogPath)
	{
		props.setProperty(PROPERTY_OPEN_LOG_PATH, openLogPath);
	}

	/**
	 * 
	 * @return the path used when opening the log
	 */
	public String getOpenLogPath()
	{
		return props.getProperty(PROPERTY_OPEN_LOG_PATH) != null ? props.getProperty(PROPERTY_OPEN_LOG_PATH) : "";
	}
	
	/**
	 * Sets the last used color for the background of the log
	 * @param color
	 */
	public void setLogBackgroundColor(int color)
	{
		// Stores the packed ARGB int as decimal text, which the getter parses back with
		// Integer.valueOf.
		props.setProperty(PROPERTY_LOG_BACKGROUND_COLOR, String.valueOf(color));
	}
	
	/**
	 * 
	 * @return the last used color for the background of the log
	 */
	public int getLogBackgroundColor()
	{
		// Color.hashCode returns the packed ARGB value, the same as getRGB, so the default is
		// opaque white, 0xFFFFFFFF, which is -1 as a signed int. Opaque colors are therefore
		// stored as negative numbers.
		return props.getProperty(PROPERTY_LOG_BACKGROUND_COLOR) != null ? Integer.valueOf(props.getProperty(PROPERTY_LOG_BACKGROUND_COLOR)) : Color.WHITE.hashCode();
	}
	
	/**
	 * Sets the last used color for the foreground of the log
	 * @param color
	 */
	public void setLogForegroundColor(int color)
	{
		props.setProperty(PROPERTY_LOG_FOREGROUND_COLOR, String.valueOf(color));
	}
	
	/**
	 * 
	 * @return the last used color for the foreground of the log
	 */
	public int getLogForegroundColor()
	{
		// The default is opaque black, 0xFF000000, again a negative int.
		return props.getProperty(PROPERTY_LOG_FOREGROUND_COLOR) != null ? Integer.valueOf(props.getProperty(PROPERTY_LOG_FOREGROUND_COLOR)) : Color.BLACK.hashCode();
	}
}
