/*
 * The map-scene sprites ("mapscene") the minimap and the world map draw scenery with.
 */
package unnamed;

public class MapSceneHolder {
	static Loader[] mapScene;
}
