/*
 * The ground height under a point of the scene, in fine units (128 per tile), found by blending
 * the four corner heights of its tile. Under a bridge (bit 2 of plane 1's settings) the height
 * comes from the plane above.
 */
package unnamed;

public class Terrain {

	static final int getHeight(int x, int y, int plane, int guard) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		if (tileX < 0 || tileY < 0 || tileX > 103 || tileY > 103) {
			return 0;
		}
		int level = plane;
		if (level < 3 && (SceneData.flags[1][tileX][tileY] & 2) == 2) {
			level++;
		}
		int fineX = x & 127;
		int fineY = y & 127;
		int[][] heights = SceneData.tileHeights[level];
		int south = heights[tileX][tileY] * (128 - fineX) + heights[tileX + 1][tileY] * fineX >> 7;
		int north = heights[tileX][tileY + 1] * (128 - fineX) + heights[tileX + 1][tileY + 1] * fineX >> 7;
		return south * (128 - fineY) + north * fineY >> 7;
	}
}
