/*
 * Decodes the terrain record of one tile of a 64 by 64 region, stored for 4 planes in x then y
 * order. A record is a run of bytes ended by 0 or 1:
 *   0        end; the height is made up (plane 0 gets a gentle rolling ground from the tile's
 *            world position, a higher plane lies 240 units above the one below);
 *   1, h     end; the tile lies h * 8 units above plane 0's zero, or above the plane below;
 *   2 to 49  an overlay, whose id plus one follows in a byte: shape (op - 2) / 4, rotation
 *            (op - 2) & 3 turned further by the chunk's rotation;
 *   50 to 81 the tile settings, op - 49;
 *   82+      the underlay, id op - 82 (stored plus one).
 * Tiles outside the 104 by 104 scene are read and dropped.
 */
package unnamed;

public class TerrainLoader {

	static final void loadTile(ByteBuffer buffer, int plane, int x, int y, int offsetX, int offsetY, int rotation, short guard) {
		boolean inScene = x >= 0 && x < 104 && y >= 0 && y < 104;
		if (inScene) {
			SceneData.flags[plane][x][y] = 0;
		}
		while (true) {
			int op = buffer.readUnsignedByte(1600964148);
			if (op == 0) {
				if (inScene) {
					if (plane == 0) {
						SceneData.tileHeights[0][x][y] = groundHeight(x + offsetX, y + offsetY);
					} else {
						SceneData.tileHeights[plane][x][y] = SceneData.tileHeights[plane - 1][x][y] - 240;
					}
				}
				return;
			}
			if (op == 1) {
				int height = buffer.readUnsignedByte(1600964148);
				if (inScene) {
					if (plane == 0) {
						SceneData.tileHeights[0][x][y] = -height * 8;
					} else {
						SceneData.tileHeights[plane][x][y] = SceneData.tileHeights[plane - 1][x][y] - height * 8;
					}
				}
				return;
			}
			if (op <= 49) {
				byte overlay = buffer.readByte(1600964148);
				if (inScene) {
					TileLayers.secondaryIds[plane][x][y] = overlay;
					SceneData.overlayShapes[plane][x][y] = (byte) ((op - 2) / 4);
					Shape.overlayRotations[plane][x][y] = (byte) (op - 2 + rotation & 3);
				}
			} else if (op <= 81) {
				if (inScene) {
					SceneData.flags[plane][x][y] = (byte) (op - 49);
				}
			} else if (inScene) {
				SceneData.underlayIds[plane][x][y] = (byte) (op - 81);
			}
		}
	}

	/**
	 * The made-up ground height of plane 0 at a world tile: between -160 and -400, blended
	 * smoothly across 8-tile cells from a hash of the cell corners.
	 */
	static int groundHeight(int worldX, int worldY) {
		int cellX = worldX >> 3;
		int cellY = worldY >> 3;
		int fineX = worldX & 7;
		int fineY = worldY & 7;
		int south = corner(cellX, cellY) * (8 - fineX) + corner(cellX + 1, cellY) * fineX;
		int north = corner(cellX, cellY + 1) * (8 - fineX) + corner(cellX + 1, cellY + 1) * fineX;
		int value = south * (8 - fineY) + north * fineY >> 6;
		return -(20 + value * 30 / 255) * 8;
	}

	private static int corner(int x, int y) {
		int hash = x * 73856093 ^ y * 19349663;
		hash ^= hash >>> 13;
		hash *= 1274126177;
		return hash >>> 24;
	}
}
