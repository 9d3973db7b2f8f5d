/*
 * Static holder: initialize gives the floor underlay definitions (Frame) their config archive,
 * load is the font load (glyph sheet from the sprite archive, metrics from the font archive) the
 * hit-splat types use for their text, and open shows a web page in the desktop's browser.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

public class LinkedNode {

	static void initialize(Archive config, int guard) {
		Frame.archive = config;
	}

	static Bundle load(Archive sprites, Archive metrics, int group, int file, int guard) {
		return ModelDecoder.loadBundle(sprites, metrics, group, file);
	}

	/**
	 * Opens url in the browser when the desktop offers one; target names the window the page
	 * was asked for, and the flags (new window, through a script) change nothing here. A page
	 * that cannot be opened is left unopened.
	 */
	static void open(String url, boolean newWindow, String target, boolean viaScript, byte guard) {
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(new URI(url));
		} catch (Exception exception) {
		}
	}
}
