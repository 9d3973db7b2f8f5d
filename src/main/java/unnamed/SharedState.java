/*
 * State shared across the engine. mainIndex is the store of the master index (archive 255 of the
 * local cache), which keeps each archive's reference table; CacheStore.open builds it and every
 * Archive is given it. refreshLogin asks for the login screen to be drawn again.
 */
package unnamed;

public class SharedState {
	static DiskStore mainIndex;

	static void refreshLogin(int guard) {
		LoginScreen.dirty = true;
	}
}
