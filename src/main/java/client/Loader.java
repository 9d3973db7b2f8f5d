/*
 * The program's start: reads key=value arguments into parameters, runs the update gate, then opens
 * the game frame with the game applet drawn on a GameCanvas and the plugin sidebar beside it, and
 * starts the applet's loop.
 */
package client;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import unnamed.Client;

public class Loader {

	public static final Map<String, String> parameters = new HashMap<String, String>();
	public static String host;
	public static int port;
	public static JFrame gameFrame;
	/** The plugin sidebar on the frame's right; the frame is packed again when it opens or closes. */
	public static GrimWindPluginSidebar pluginSidebar;

	public Loader() {
	}

	public static void main(String[] args) {
		for (String arg : args) {
			int split = arg.indexOf('=');
			if (split > 0)
				parameters.put(arg.substring(0, split), arg.substring(split + 1));
		}
		if (!ClientUpdateGate.prepareLiveSession()) {
			System.exit(0);
			return;
		}
		Client.deviceToken = LoginDevice.token();
		Client client = new Client();
		GameCanvas canvas = new GameCanvas(client);
		canvas.setPreferredSize(new Dimension(765, 503));
		gameFrame = new JFrame("Grim-Wind");
		gameFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		gameFrame.getContentPane().add(canvas, BorderLayout.CENTER);
		PluginManager.init();
		pluginSidebar = new GrimWindPluginSidebar(new Runnable() {
			public void run() {
				gameFrame.pack();
			}
		});
		gameFrame.getContentPane().add(pluginSidebar, BorderLayout.EAST);
		gameFrame.pack();
		gameFrame.setLocationRelativeTo(null);
		gameFrame.setVisible(true);
		AppletLauncher.initApplet(client, null, (byte) 0);
		client.startLoop(canvas);
	}

}
