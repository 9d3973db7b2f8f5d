/*
 * The custom input settings the sidebar edits: the distance in pixels the mouse must move before
 * a press becomes a drag (1 to 50, 15 by default). It is kept in ~/.grimwind/custom.properties.
 */
package client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Custom {
	public static volatile int DRAG_THRESHOLD = 15;

	static {
		Properties props = new Properties();
		File file = file();
		if (file.exists()) {
			try (FileInputStream in = new FileInputStream(file)) {
				props.load(in);
				DRAG_THRESHOLD = Math.max(1, Math.min(50, Integer.parseInt(props.getProperty("drag.threshold", "15").trim())));
			} catch (IOException | NumberFormatException e) {
				// an unreadable file keeps the default
			}
		}
	}

	static File file() {
		return new File(new File(System.getProperty("user.home"), ".grimwind"), "custom.properties");
	}

	/**
	 * Saves the drag threshold; a failed write is ignored, so the value holds for this run only.
	 */
	public static void writeDrag() {
		File file = file();
		file.getParentFile().mkdirs();
		Properties props = new Properties();
		props.setProperty("drag.threshold", String.valueOf(DRAG_THRESHOLD));
		try (FileOutputStream out = new FileOutputStream(file)) {
			props.store(out, null);
		} catch (IOException e) {
			// the setting is kept in memory
		}
	}
}
