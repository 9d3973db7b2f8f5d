/*
 * Input flags: mouseCamera lets the middle button drag the camera round (TerrainTile.updateCamera),
 * which keeps a middle click from walking (Cache.sendPlacement); it is on. clearTile resets a scene
 * tile's stamp after a region rebuild and puts its ground item pile (Client.groundItems) back in
 * the new scene.
 */
package unnamed;

public class Flags {
	static boolean mouseCamera = true;

	static void clearTile(int x, int y, int guard) {
		Client.regionFlags[x][y] = 0;
		TileRefresher.updateGroundItems(x, y, 0);
	}
}
