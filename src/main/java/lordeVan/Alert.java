package lordeVan;

/**
 * Plain bean for one alert; the strings stay null and the flag false until set.
 */
public class Alert {
	private boolean useAlert;
	private String alertText;
	private String rules;

	/**
	 * @return the useAlert
	 */
	public boolean isUseAlert() {
		return useAlert;
	}

	/**
	 * @param useAlert the useAlert to set
	 */
	public void setUseAlert(boolean useAlert) {
		this.useAlert = useAlert;
	}

	/**
	 * @return the alertText
	 */
	public String getAlertText() {
		return alertText;
	}

	/**
	 * @param alertText the alertText to set
	 */
	public void setAlertText(String alertText) {
		this.alertText = alertText;
	}

	/**
	 * @return the rules
	 */
	public String getRules() {
		return rules;
	}

	/**
	 * @param rules the rules to set
	 */
	public void setRules(String rules) {
		this.rules = rules;
	}
	
	
}
