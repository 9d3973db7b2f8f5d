/*
 * The two caches the sorted-field comparators keep their buffers in; resetBuffers trims both.
 */
package client;

import unnamed.LruCache;

public class CacheHolder {
	public static LruCache primaryCache = new LruCache(64);
	public static LruCache secondaryCache = new LruCache(64);
}
