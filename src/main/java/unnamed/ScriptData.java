/*
 * The compiled client scripts read so far, by id; emptied with the other per-session caches.
 */
package unnamed;

public class ScriptData {
	static ReferenceCache cache = new ReferenceCache(32);
}
