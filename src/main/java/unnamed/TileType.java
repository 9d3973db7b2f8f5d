/*
 * The element type of SceneArea.tileTypes, a table dropped when the client releases its caches.
 */
package unnamed;

public class TileType {
}
