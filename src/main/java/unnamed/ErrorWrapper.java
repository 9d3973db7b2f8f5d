/*
 * The exception that every guarded method rethrows through: wrap keeps the first failure as the
 * cause and collects the method tags of each frame it passes, outermost last.
 */
package unnamed;

public class ErrorWrapper extends RuntimeException {
	String text;

	ErrorWrapper(Throwable cause, String text) {
		super(text, cause);
		this.text = text;
	}

	@Override
	public String getMessage() {
		return this.text;
	}

	/**
	 * An exception that is already wrapped gets the tag added to its text, so a failure deep in the
	 * engine leaves with the whole chain of method tags; any other is wrapped with the tag.
	 */
	public static ErrorWrapper wrap(Throwable cause, String text) {
		ErrorWrapper wrapper;
		if(cause instanceof ErrorWrapper) {
			wrapper = (ErrorWrapper) cause;
			wrapper.text = wrapper.text + ' ' + text;
		} else {
			wrapper = new ErrorWrapper(cause, text);
		}
		return wrapper;
	}

	/**
	 * Reports a failure that is caught rather than rethrown: the text (may be null) and the
	 * exception with its tags go to the error stream.
	 */
	public static void report(String text, Throwable cause, byte guard) {
		if(text != null) {
			System.err.println(text);
		}
		if(cause != null) {
			cause.printStackTrace();
		}
	}
}
