/*
 * The state of the login screen: its three prompt lines, the screen state, the username and
 * password being typed, whether the username came from the saved preferences, and the title-screen
 * images, held while loaded is set. ClientConfig and the client package's LoginCredentials are
 * this holder under other names.
 */
package unnamed;

public class LoginScreen {
	static String line1;
	static String line2;
	static String line3;
	static int state;
	static String password = "";
	public static String username = "";
	static boolean usernameRemembered;
	static boolean dirty;
	static boolean loaded;
	static Object cacheA;
	static Object cacheB;
	static Object cacheC;
	static Object cacheD;
	static Object cacheE;
	static Object cacheF;
	static Object cacheG;
}
