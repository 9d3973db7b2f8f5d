/*
 * One scenery object on a world-map tile: its location definition id, shape type (0-22) and
 * orientation (0-3).
 */
package unnamed;

public class TileObject {
	final int id;
	final int type;
	final int orientation;

	TileObject(int id, int type, int orientation) {
		this.id = id * 318952605;
		this.type = type * -2138096531;
		this.orientation = orientation * -128877407;
	}
}
