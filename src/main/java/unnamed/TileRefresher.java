/*
 * Rebuilds a tile's ground item pile in the scene after the tile's item list changes: the first
 * item of Client.groundItems on the current plane is shown on top, and an empty tile shows none.
 */
package unnamed;

public class TileRefresher {

	static void updateGroundItems(int x, int y, int guard) {
		int plane = Scene.plane * -1440413395;
		if (SceneArea.renderer == null) {
			return;
		}
		NodeDeque items = Client.groundItems[plane][x][y];
		GroundItem top = items == null ? null : (GroundItem) items.first();
		SceneArea.renderer.setGroundPile(plane, x, y, top);
	}
}
