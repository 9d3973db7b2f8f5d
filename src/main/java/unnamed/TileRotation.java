/*
 * Where a tile of an 8 by 8 chunk lands on the y axis when the chunk is turned clockwise by
 * rotation quarter turns (the scene rebuild works out x itself).
 */
package unnamed;

public class TileRotation {

	static final int rotateY(int x, int y, int rotation, byte guard) {
		rotation &= 3;
		if (rotation == 0) {
			return y;
		} else if (rotation == 1) {
			return 7 - x;
		} else if (rotation == 2) {
			return 7 - y;
		} else {
			return x;
		}
	}
}
