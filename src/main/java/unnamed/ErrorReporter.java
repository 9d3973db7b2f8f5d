/*
 * Second name of ErrorWrapper, the exception that guarded methods rethrow through.
 */
package unnamed;

public class ErrorReporter extends ErrorWrapper {
	ErrorReporter(Throwable cause, String text) {
		super(cause, text);
	}
}
