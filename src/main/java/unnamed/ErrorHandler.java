/*
 * Second name of ErrorWrapper, the exception that guarded methods rethrow through.
 */
package unnamed;

public class ErrorHandler extends ErrorWrapper {
	ErrorHandler(Throwable cause, String text) {
		super(cause, text);
	}
}
