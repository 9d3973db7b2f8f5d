/*
 * Fixed texts of chat notices, the right-click menu and the login screen, and the prefixes a chat
 * line may start with to pick its colour (colorPrefix0 to 11) and effect (effectPrefix1 to 5).
 * The alt* prefixes are the set a localised client (Client.languageId not 0) matches.
 */
package unnamed;

public class CommandPrefixes {
	static String listNotice = "Your list is full. Remove a name first.";
	static String friendSuffix = " is already on your friend list.";
	static String ignoreSuffix = " is already on your ignore list.";
	static String loginSuffix = " has logged in.";
	static String logoutSuffix = " has logged out.";
	static String friendListFull = "Your friend list is full.";
	static String cannotAddSelf = "You can't add yourself to your own friend list.";
	static String cannotIgnoreSelf = "You can't add yourself to your own ignore list.";
	static String alreadyFriendPrefix = "Please remove ";
	static String alreadyFriendSuffix = " from your friend list first.";
	static String namePrefix = "Unable to send a message to ";
	static String nameSuffix = ": player unavailable.";

	static String colorPrefix0 = "yellow:";
	static String colorPrefix1 = "red:";
	static String colorPrefix2 = "green:";
	static String colorPrefix3 = "cyan:";
	static String colorPrefix4 = "purple:";
	static String colorPrefix5 = "white:";
	static String colorPrefix6 = "flash1:";
	static String colorPrefix7 = "flash2:";
	static String colorPrefix8 = "flash3:";
	static String colorPrefix9 = "glow1:";
	static String colorPrefix10 = "glow2:";
	static String colorPrefix11 = "glow3:";
	static String effectPrefix1 = "wave:";
	static String effectPrefix2 = "wave2:";
	static String effectPrefix3 = "shake:";
	static String effectPrefix4 = "scroll:";
	static String effectPrefix5 = "slide:";
	static String altColorPrefix0 = colorPrefix0;
	static String altColorPrefix1 = colorPrefix1;
	static String altColorPrefix2 = colorPrefix2;
	static String altColorPrefix3 = colorPrefix3;
	static String altColorPrefix4 = colorPrefix4;
	static String altColorPrefix5 = colorPrefix5;
	static String altColorPrefix6 = colorPrefix6;
	static String altColorPrefix7 = colorPrefix7;
	static String altColorPrefix8 = colorPrefix8;
	static String altColorPrefix9 = colorPrefix9;
	static String altColorPrefix10 = colorPrefix10;
	static String altColorPrefix11 = colorPrefix11;
	static String altEffectPrefix1 = effectPrefix1;
	static String altEffectPrefix2 = effectPrefix2;
	static String altEffectPrefix3 = effectPrefix3;
	static String altEffectPrefix4 = effectPrefix4;
	static String altEffectPrefix5 = effectPrefix5;

	/** Menu entry 0, which closes the menu. */
	static String defaultPrefix = "Cancel";
	/** The option of action slot 4 when the item has none. */
	static String defaultOption = "Drop";
	/** The title drawn on the menu box. */
	static String font = "Choose Option";
	static String moreOptionsSuffix = " more options";
	static String useLabel = "Use";
	static String arrowSeparator = " -> ";

	/** The loading box text. */
	static String message = "Loading - please wait.";
	static String messagePrefix = "";
	static String messageSuffix = "";
	static String thousandSuffix = "K";
	static String millionSuffix = "M";
	static String loginPrompt1 = "";
	static String loginPrompt2 = "Enter your username and password.";
	static String loginPrompt3 = "";
	static String loginConnecting = "Connecting to server...";
	static String loginNoUsername = "Please enter your username.";
	static String loginNoPassword = "Please enter your password.";
	static String connectionLost = "Connection lost - attempting to reestablish";

	/** The login screen's message for a refused login's answer (-1: no answer came). */
	static String loginResponse(int response) {
		switch (response) {
			case 3:
				return "Invalid username or password.";
			case 5:
				return "Your account is already logged in.";
			case 6:
				return "The game has been updated. Please restart the client.";
			case 10:
				return "The server could not read the login. Please try again.";
			case -1:
				return "Error connecting to server.";
			default:
				return "Unexpected server response (" + response + "). Please try again.";
		}
	}
}
