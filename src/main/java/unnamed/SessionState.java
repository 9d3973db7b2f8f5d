/*
 * The shared session state that MiscUtil.resetState returns to idle: its phase, step and timer,
 * each kept in the encoded form resetState writes, and whether it is active.
 */
package unnamed;

public class SessionState {
	static int phase;
	static int step;
	static int timer;
	static boolean active;
}
