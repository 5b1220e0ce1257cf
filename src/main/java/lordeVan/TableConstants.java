/*
 * Column indexes for the program's tables, one group per table, each counted from zero.
 */
package lordeVan;

public class TableConstants {
	/**
	 * FavoritesTableFormat switches on these, so values within a group must stay distinct
	 * compile-time constants. Its column count of 4 covers only indexes 0 to 3 here.
	 */
	public static final int FAVORITES_SELECT_COLUMN = 0;
	public static final int FAVORITES_FILE_NAME_COLUMN = 1;	
	public static final int FAVORITES_PATH_COLUMN = 2;
	public static final int FAVORITES_LOAD_OPTION_COLUMN = 3;
	public static final int FAVORITES_DELETE_COLUMN = 4;
	public static final int FAVORITES_FILTERS_COLUMN = 5;
	public static final int FAVORITES_COLOR_DISPLAYS_COLUMN = 6;
	public static final int FAVORITES_BATCH_FILES_COLUMN = 7;
	
	public static final int FILTER_USE_FILTER_COLUMN = 0;
	public static final int FILTER_INCLUDE_EXCLUDE_COLUMN = 1;
	public static final int FILTER_FILTER_TEXT_COLUMN = 2;
	public static final int FILTER_CASE_SENSITIVE_COLUMN = 3;
	public static final int FILTER_DELETE_COLUMN = 4;
	
	/**
	 * Each group is independent, so the same index appears in several groups; only the group's own
	 * table should use it.
	 */
	public static final int COLORDISPLAYS_USE_COLUMN = 0;
	public static final int COLORDISPLAYS_TEXT_COLUMN = 1;
	public static final int COLORDISPLAYS_FONT_STYLE_COLUMN = 2;
	public static final int COLORDISPLAYS_CASE_SENSITIVE = 3;
	public static final int COLORDISPLAYS_SHOW_IN_LOCATION_BAR = 4;
	public static final int COLORDISPLAYS_COLOR_COLUMN = 5;
	public static final int COLORDISPLAYS_DELETE_COLUMN = 6;
	public static final int COLORDISPLAYS_ALERT_COLUMN = 7;
	
	public static final int RECENTLY_OPENED_FILES_FILE_NAME_COLUMN = 0;
	public static final int RECENTLY_OPENED_FILES_PATH_COLUMN = 1; 
	
	public static final int ALERT_USE_ALERT_COLUMN = 0;
	public static final int ALERT_ALERT_TEXT_COLUMN = 1;
	public static final int ALERT_RULES_COLUMN = 2;
	public static final int ALERT_DELETE_COLUMN = 3;
}
