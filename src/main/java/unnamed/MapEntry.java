/*
 * A placed world-map icon under the name TileMap builds it with: a SceneArea (element id, world
 * and map positions, label, screen anchor and hit tests). containsPoint with a guard is
 * SceneArea.containsPointChecked.
 */
package unnamed;

public class MapEntry extends SceneArea {

	MapEntry(int elementId, Coord worldCoord, Coord mapCoord, MapLabel label) {
		super(elementId, worldCoord, mapCoord, label);
	}

	boolean containsPoint(int x, int y, int guard) {
		return containsPointChecked(x, y, guard);
	}
}
