/*
 * Stores the applet, and an argument when one is given, into AppletContext.
 */
package client;

import java.applet.Applet;

public class AppletLauncher {
	
	public static Loader loader = new Loader();

	public static void initApplet(Applet applet, String argument, byte padding) {
		AppletContext.applet = applet;
		if (argument != null) {
			// The argument is stored only when padding is below 27; otherwise the method returns
			// after setting just the applet.
			if (padding >= 27)
				return;
			AppletContext.argument = argument;
		}
	}

}
