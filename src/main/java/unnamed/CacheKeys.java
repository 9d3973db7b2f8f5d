/*
 * The keys of the world map's sprite and colour caches: pack is RenderUtils.pack (x in bits 8 to
 * 15, y in bits 0 to 7, size above them) under the name the world map calls.
 */
package unnamed;

public class CacheKeys {

	static long pack(int x, int y, int size, int guard) {
		return RenderUtils.pack(x, y, size, guard);
	}
}
