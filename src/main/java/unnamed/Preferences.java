/*
 * The player's options, kept between runs in preferences.properties in the .grimwind folder of
 * the user's home: whether roofs are hidden everywhere, whether the login name is shown masked
 * (enabled), and whether the username is remembered, with the name remembered. Timing saves the
 * ones in use (Settings.preferences); load reads them back.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Preferences {
	public boolean hideRoofs;
	public boolean enabled;
	public boolean rememberUsername;
	public String rememberedUsername;

	static File file() {
		return new File(new File(System.getProperty("user.home"), ".grimwind"), "preferences.properties");
	}

	/**
	 * Reads the saved options; without a readable file every option keeps its default.
	 */
	public static Preferences load() {
		Preferences preferences = new Preferences();
		Properties properties = new Properties();
		try(InputStream in = new FileInputStream(file())) {
			properties.load(in);
		} catch(IOException e) {
			return preferences;
		}
		preferences.hideRoofs = Boolean.parseBoolean(properties.getProperty("hideRoofs"));
		preferences.enabled = Boolean.parseBoolean(properties.getProperty("hideUsername"));
		preferences.rememberUsername = Boolean.parseBoolean(properties.getProperty("rememberUsername"));
		preferences.rememberedUsername = properties.getProperty("username");
		return preferences;
	}
}
