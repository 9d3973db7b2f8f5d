/*
 * Static helpers run from the game loop. savePreferences writes the options in use
 * (Settings.preferences) to the file Preferences.load reads; a failed write is ignored, the
 * options stay in use.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class Timing {

	public static void savePreferences(int guard) {
		Preferences preferences = Settings.preferences;
		Properties properties = new Properties();
		properties.setProperty("hideRoofs", String.valueOf(preferences.hideRoofs));
		properties.setProperty("hideUsername", String.valueOf(preferences.enabled));
		properties.setProperty("rememberUsername", String.valueOf(preferences.rememberUsername));
		if(preferences.rememberedUsername != null) {
			properties.setProperty("username", preferences.rememberedUsername);
		}
		File file = Preferences.file();
		file.getParentFile().mkdirs();
		try(OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch(IOException ignored) {
		}
	}
}
