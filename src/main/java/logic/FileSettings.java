/*
 * Holds file display and loading options as plain properties. The setters store values without
 * checks, and until they are set the numbers read 0, the font reads null and both flags read
 * false.
 */
package logic;

public class FileSettings {
    private int bufferSize;
    private int delay;
    private String fileFont;
    private int fontSize;
    private boolean includeTextWhenLoading;
    private boolean showLastUpdatedDateTime;

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getFileFont() {
        return fileFont;
    }

    public void setFileFont(String fileFont) {
        this.fileFont = fileFont;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    /**
     * The boolean options are read through methods named after the option itself, with no get or
     * is prefix.
     */
    public boolean includeTextWhenLoading() {
        return includeTextWhenLoading;
    }

    public void setIncludeTextWhenLoading(boolean includeTextWhenLoading) {
        this.includeTextWhenLoading = includeTextWhenLoading;
    }

    public boolean showLastUpdatedDateTime() {
        return showLastUpdatedDateTime;
    }

    public void setShowLastUpdatedDateTime(boolean showLastUpdatedDateTime) {
        this.showLastUpdatedDateTime = showLastUpdatedDateTime;
    }

}
