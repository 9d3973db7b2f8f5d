/*
 * Where an object of sizeX by sizeY tiles, standing turned by objectRotation at x, y of an 8 by
 * 8 chunk, has its south-west tile on the y axis once the chunk is turned clockwise by
 * chunkRotation quarter turns.
 */
package unnamed;

public class ObjectRotation {

	static final int rotateY(int x, int y, int chunkRotation, int sizeX, int sizeY, int objectRotation, byte guard) {
		if ((objectRotation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		chunkRotation &= 3;
		if (chunkRotation == 0) {
			return y;
		} else if (chunkRotation == 1) {
			return 7 - x - (sizeX - 1);
		} else if (chunkRotation == 2) {
			return 7 - y - (sizeY - 1);
		} else {
			return x;
		}
	}
}
