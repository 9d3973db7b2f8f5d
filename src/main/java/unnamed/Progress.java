/*
 * A progress value of the shared session state, cleared with it (MiscUtil.resetState).
 */
package unnamed;

public class Progress {
	static int value;
}
