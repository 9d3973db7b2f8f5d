/*
 * A tile of the world map (plane, x, y) as client.SceneRenderer.getTileCoord hands it out; plain
 * values, the engine's Location in the client package.
 */
package client;

public class TileCoord {
	public final int plane;
	public final int x;
	public final int y;

	public TileCoord(int plane, int x, int y) {
		this.plane = plane;
		this.x = x;
		this.y = y;
	}
}
