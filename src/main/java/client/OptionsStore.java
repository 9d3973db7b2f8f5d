/*
 * Saves the engine's options after the sidebar changes one (unnamed.Timing.savePreferences).
 */
package client;

import unnamed.Timing;

public class OptionsStore {

	public static void save(int guard) {
		Timing.savePreferences(guard);
	}
}
