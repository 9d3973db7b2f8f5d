/*
 * Input flags: mouseCamera is set while the middle button drags the camera, which keeps a middle
 * click from walking. clearTile resets a scene tile's stamp after a region rebuild.
 */
package unnamed;

public class Flags {
	static boolean mouseCamera;

	static void clearTile(int x, int y, int guard) {
		Client.regionFlags[x][y] = 0;
	}
}
