package lordeVan;

/**
 * One entry of the recently opened files list, saved through RecentlyOpenedFiles.
 */
public class RecentlyOpenedFile {
	/**
	 * MainPanel tells entries apart by filePath alone; fileName is its last part.
	 */
	private String fileName;
	private String filePath;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
