package lordeVan;

/**
 * One filter row: an enabled flag, the include or exclude option as text, the text to match and
 * case sensitivity. Strings stay null and flags false until set.
 */
public class Filter {
	private boolean useFilter;
	private String includeExcludeOption;
	private String filterText;
	private boolean caseSensitive;

	/**
	 * @return the useFilter
	 */
	public boolean isUseFilter() {
		return useFilter;
	}

	/**
	 * @param useFilter the useFilter to set
	 */
	public void setUseFilter(boolean useFilter) {
		this.useFilter = useFilter;
	}

	/**
	 * @return the includeExcludeOption
	 */
	public String getIncludeExcludeOption() {
		return includeExcludeOption;
	}

	/**
	 * @param includeExcludeOption the includeExcludeOption to set
	 */
	public void setIncludeExcludeOption(String includeExcludeOption) {
		this.includeExcludeOption = includeExcludeOption;
	}

	/**
	 * @return the filterText
	 */
	public String getFilterText() {
		return filterText;
	}

	/**
	 * @param filterText the filterText to set
	 */
	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}

	/**
	 * @return the caseSensitive
	 */
	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	/**
	 * @param caseSensitive the caseSensitive to set
	 */
	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}
	
	
}
