package lordeVan;

import java.awt.Color;

/**
 * One word color row: the text to look for, its font style (a comma-joined list of plain, bold,
 * italic, underline and strike through), case sensitivity, a side bar mark, its color, an mp3
 * alert sound and whether it is in use. Saved through ColorDisplays and inside favorites.
 */
public class ColorDisplay {
	/**
	 * Like every boolean here, false until set.
	 */
	private boolean useColorDisplay;
	private String text;
	/**
	 * The fontStyle string holds the style words joined by commas, as in "bold,italic".
	 */
	private String fontStyle;
	private boolean caseSensitive;
	private boolean showInSideBar;
	/**
	 * Kept as a Color; the table model gives this column Color.class.
	 */
	private Color color;
	/**
	 * Path of an mp3 file for MP3 to play; null until set.
	 */
	private String alertPath;

	public boolean isUseColorDisplay() {
		return useColorDisplay;
	}

	public void setUseColorDisplay(boolean useColorDisplay) {
		this.useColorDisplay = useColorDisplay;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public boolean isShowInSideBar() {
		return showInSideBar;
	}

	public void setShowInSideBar(boolean showInSideBar) {
		this.showInSideBar = showInSideBar;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getAlertPath() {
		return alertPath;
	}

	public void setAlertPath(String alertPath) {
		this.alertPath = alertPath;
	}
}
