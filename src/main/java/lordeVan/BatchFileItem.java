package lordeVan;

/**
 * One batch or executable file of a tab: its full path, its file name, the name shown in the menu
 * and the parameters it is run with. Parameters start empty, since callers compare them with "".
 */
public class BatchFileItem {
	private String path;
	private String fileName;
	private String name;
	/**
	 * A later setParameters(null) replaces this default.
	 */
	private String parameters = "";

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParameters() {
		return parameters;
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}
}
