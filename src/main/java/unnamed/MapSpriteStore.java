/*
 * Keeps a finished world-map region image; the store is TileMap's sprite cache.
 */
package unnamed;

public class MapSpriteStore {

	static void store(Sprite sprite, int regionX, int regionY, int size, int guard) {
		TileMap.cacheSprite(sprite, regionX, regionY, size);
	}
}
