/*
 * Holds the player's options in use (preferences) and whether the mouse has one button, which
 * makes a held button count as the right one. PreferenceHolder and the client package's
 * ClientOptionsHolder are this holder under other names.
 */
package unnamed;

public class Settings {
	public static Preferences preferences = new Preferences();
	static boolean singleButtonMouse;
}
