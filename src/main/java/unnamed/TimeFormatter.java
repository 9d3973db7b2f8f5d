/*
 * Menu texts and the home directory: format and getMenuText give the text of one right-click
 * menu entry, its option followed by its target when it has one; homeDirectory is where
 * random.dat is looked for first.
 */
package unnamed;

public class TimeFormatter {
	static String homeDirectory = System.getProperty("user.home");

	// "Walk here" has no target; "Take" with target "Coins" gives "Take Coins".
	static String getMenuText(int option, int guard) {
		String text = Client.entryNames[option];
		if(Client.entryTexts[option].length() > 0) {
			text = text + " " + Client.entryTexts[option];
		}
		return text;
	}

	static String format(int option, int guard) {
		return getMenuText(option, guard);
	}
}
