/*
 * The player's options, kept between runs in preferences.properties in the .grimwind folder of
 * the user's home: whether roofs are hidden everywhere, whether the login name is shown masked
 * (enabled), and whether the username is remembered, with the name remembered; and the settings
 * tab's levels as Options reads them: the brightness (0 to 3, 1 by default), the music, sound
 * effect and area sound volumes (0 to 3, full by default) and the screen mode (a ScreenMode id,
 * 0 fixed by default). Timing saves the ones in use (Settings.preferences); load reads them back.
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
	public int brightness = 1;
	public int musicVolume = 3;
	public int soundEffectVolume = 3;
	public int soundVolume = 3;
	public int screenMode;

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
		preferences.brightness = number(properties, "brightness", preferences.brightness);
		preferences.musicVolume = number(properties, "musicVolume", preferences.musicVolume);
		preferences.soundEffectVolume = number(properties, "soundEffectVolume", preferences.soundEffectVolume);
		preferences.soundVolume = number(properties, "soundVolume", preferences.soundVolume);
		preferences.screenMode = number(properties, "screenMode", preferences.screenMode);
		return preferences;
	}

	/** The saved number, or the default when the file has none. */
	static int number(Properties properties, String key, int value) {
		return Integer.parseInt(properties.getProperty(key, String.valueOf(value)));
	}
}
