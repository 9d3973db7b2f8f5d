/*
 * Whether drawing is paused; set when the loaded configs are released.
 */
package unnamed;

public class ScreenManager {
	static boolean paused;

	static void setPaused(boolean paused, int guard) {
		ScreenManager.paused = paused;
	}
}
