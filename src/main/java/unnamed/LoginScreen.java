/*
 * The state of the login screen: its three prompt lines, the screen state, the username and
 * password being typed, whether the username came from the saved preferences, and the title-screen
 * images, held while loaded is set (cacheA the background, cacheB the login box, cacheC the login
 * button). ClientConfig and the client package's LoginCredentials are this holder under other
 * names. poll and draw are the title screen's cycle and frame (while the last loading stages run,
 * state 5, the box shows their message instead of the fields): keys go to the field
 * Client.loginField names (tab and enter move on, enter on the password or a click on the button
 * submits); a field left empty is refused with its message before anything is sent.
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

	/** Where the login box is drawn (the 360 by 200 box centred on the 765 by 503 screen). */
	static final int BOX_X = 202;
	static final int BOX_Y = 151;

	static void poll() {
		for (int index = 0; index < Client.keyEventCount * -1015108907; ++index) {
			int code = Client.keyCodes[index];
			char typed = (char) Client.keyChars[index];
			if (code == 80 || code == 84 && Client.loginField == 0) {
				Client.loginField = 1 - Client.loginField;
			} else if (code == 84) {
				submit();
			} else if (code == 85) {
				if (Client.loginField == 0 && username.length() > 0) {
					username = username.substring(0, username.length() - 1);
				} else if (Client.loginField == 1 && password.length() > 0) {
					password = password.substring(0, password.length() - 1);
				}
			} else if (typed >= 32 && typed < 127) {
				if (Client.loginField == 0 && username.length() < 12 && (Character.isLetterOrDigit(typed) || typed == ' ' || typed == '_' || typed == '-')) {
					username += typed;
				} else if (Client.loginField == 1 && password.length() < 20) {
					password += typed;
				}
			}
		}
		if (MouseInput.clickButton * 1681711897 == 1) {
			int x = MouseInput.clickX * -1469671121 - BOX_X;
			int y = MouseInput.clickY * -2008842241 - BOX_Y;
			if (x >= 40 && x < 320 && y >= 80 && y < 100) {
				Client.loginField = 0;
			} else if (x >= 40 && x < 320 && y >= 100 && y < 120) {
				Client.loginField = 1;
			} else if (x >= 106 && x < 253 && y >= 140 && y < 181) {
				submit();
			}
		}
	}

	/**
	 * Starts the login (state 20) with the typed name and password, or says which field is empty.
	 */
	static void submit() {
		username = username.trim();
		if (username.length() == 0 || password.length() == 0) {
			Client.loginField = username.length() == 0 ? 0 : 1;
			line1 = "";
			line2 = username.length() == 0 ? CommandPrefixes.loginNoUsername : CommandPrefixes.loginNoPassword;
			line3 = "";
			return;
		}
		Client.loginPassword = password;
		MouseFocusHandler.setGameState(20, 0);
		line1 = "";
		line2 = CommandPrefixes.loginConnecting;
		line3 = "";
	}

	static void draw() {
		Rasterizer2D.fillRect(0, 0, 765, 503, 0);
		if (cacheA != null) {
			((Sprite) cacheA).drawAt(0, 0);
		}
		if (cacheB != null) {
			((Sprite) cacheB).drawAt(BOX_X, BOX_Y);
		}
		if (cacheC != null) {
			((Sprite) cacheC).drawAt(BOX_X + 106, BOX_Y + 140);
		}
		GameFont font = Base.secondaryFont;
		GameFont bold = GraphicsTarget.tertiaryFont;
		if (font == null || bold == null) {
			return;
		}
		if (Client.gameState * 1544810619 == 5) {
			font.drawCentered(ObjectSlot.cache, BOX_X + 180, BOX_Y + 48, 16776960, 0);
			return;
		}
		font.drawCentered(line1, BOX_X + 180, BOX_Y + 30, 16776960, 0);
		font.drawCentered(line2, BOX_X + 180, BOX_Y + 48, 16776960, 0);
		font.drawCentered(line3, BOX_X + 180, BOX_Y + 66, 16776960, 0);
		String cursor = Client.cycle * 181352847 % 40 < 20 ? "|" : "";
		StringBuilder hidden = new StringBuilder();
		for (int index = 0; index < password.length(); ++index) {
			hidden.append('*');
		}
		bold.draw("Username: " + username + (Client.loginField == 0 ? cursor : ""), BOX_X + 40, BOX_Y + 95, 16777215, 0);
		bold.draw("Password: " + hidden + (Client.loginField == 1 ? cursor : ""), BOX_X + 40, BOX_Y + 115, 16777215, 0);
		bold.drawCentered("Login", BOX_X + 180, BOX_Y + 165, 16777215, 0);
	}
}
