/*
 * Second name of ErrorWrapper, the exception that guarded methods rethrow through.
 */
package unnamed;

public class ExceptionReporter extends ErrorWrapper {
	ExceptionReporter(Throwable cause, String text) {
		super(cause, text);
	}
}
