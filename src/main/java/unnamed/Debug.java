/*
 * Opens a URL for the script op that asks for one (ScreenMode.openUrl).
 */
package unnamed;

public class Debug {

	static void openUrl(String url, boolean flag, boolean otherFlag, int check) {
		ScreenMode.openUrl(url, flag, otherFlag, check);
	}
}
