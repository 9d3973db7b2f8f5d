/*
 * Points user.home at a temporary folder and checks several things. Preferences.load gives
 * defaults when no file exists. OptionsStore.save and Timing.savePreferences both write
 * Settings.preferences so that load reads the same flags back. A remembered name set to null loads
 * as null. The finally block restores user.home and the shared preferences.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PreferencesTest {

	@Test
	void savedOptionsLoadBackAndAMissingFileGivesDefaults(@TempDir Path home) {
		String saved = System.getProperty("user.home");
		Preferences before = Settings.preferences;
		System.setProperty("user.home", home.toString());
		try {
			Preferences none = Preferences.load();
			assertFalse(none.hideRoofs);
			assertNull(none.rememberedUsername);

			Settings.preferences = new Preferences();
			Settings.preferences.hideRoofs = true;
			Settings.preferences.enabled = true;
			Settings.preferences.rememberUsername = true;
			Settings.preferences.rememberedUsername = "Rook Ashby";
			client.OptionsStore.save(-1243055213);
			Preferences loaded = Preferences.load();
			assertTrue(loaded.hideRoofs);
			assertTrue(loaded.enabled);
			assertTrue(loaded.rememberUsername);
			assertEquals("Rook Ashby", loaded.rememberedUsername);

			// A name no longer remembered is not written back.
			Settings.preferences.hideRoofs = false;
			Settings.preferences.rememberedUsername = null;
			Timing.savePreferences(-18180597);
			loaded = Preferences.load();
			assertFalse(loaded.hideRoofs);
			assertNull(loaded.rememberedUsername);
		} finally {
			System.setProperty("user.home", saved);
			Settings.preferences = before;
		}
	}
}
