/*
 * Holds the world map data loaded for the map interface; dropped when the client releases its
 * caches.
 */
package unnamed;

public class GameMap {
	static Object data;
}
