package components;

/**
 * The one shared state of a running task, read by the progress dialogs on each timer tick: a
 * message, a complete flag, and a value out of a maximum.
 */
public class ProgressStatus {

	/**
	 * Created with the class, so every getInstance call returns this one object.
	 */
	private static ProgressStatus instance = new ProgressStatus();
	private String message;
	private boolean complete;
	private int value;
	private int max;

	public static ProgressStatus getInstance() {
		return instance;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public boolean isComplete() {
		return complete;
	}

	public void setComplete(boolean complete) {
		this.complete = complete;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setMax(int max) {
		this.max = max;
	}

	/**
	 * The value over the maximum, so 1 means done; for example 40 of 100 gives 0.4.
	 */
	public float getPercent() {
		// The cast makes this float division; as ints, 40 / 100 would be 0. With max still 0 the
		// result is NaN or Infinity, not an exception.
		return (float) value / max;
	}
}
