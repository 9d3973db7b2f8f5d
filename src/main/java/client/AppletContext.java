/*
 * Holds the game applet and the launcher argument that AppletLauncher.initApplet stores.
 */
package client;

import java.applet.Applet;

public class AppletContext {

	public static Applet applet;
	public static String argument;

}
