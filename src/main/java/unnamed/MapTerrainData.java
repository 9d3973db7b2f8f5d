/*
 * The terrain files of the regions around the scene (one array per region, null until loaded),
 * and the placing of one scenery object of a region's object list: its model in the scene, the
 * occluders of its walls, its collision on the level's collision map and its ambient sound effect.
 */
package unnamed;

import java.util.ArrayList;

public class MapTerrainData {
	static byte[][] regionData;

	/**
	 * Adds object objectId, of the given type (0-3 walls, 4-8 wall decorations, 9 a diagonal
	 * wall, 10-21 objects and roofs, 22 a floor decoration) turned by rotation quarter turns, with
	 * its south-west tile at x, y of plane. Its model stands at the middle of its footprint, at
	 * the footprint's average ground height. The collision goes to the given map (none when it is
	 * null, as for objects under a bridge on plane 0) unless the definition does not block.
	 */
	static final void addObject(int plane, int x, int y, int objectId, int rotation, int type, Scene scene, CollisionMap collision, int guard) {
		Model2 definition = ObjectLookup.get(objectId, (byte) 0);
		int sizeX = definition.width * 721994233;
		int sizeY = 456178229 * definition.length;
		if ((rotation & 1) == 1) {
			int swap = sizeX;
			sizeX = sizeY;
			sizeY = swap;
		}
		if (definition.frameId * -330617759 != -1 || definition.path != null || definition.transforms != null) {
			MapEffect.spawnEffect(plane, x, y, definition, rotation);
		}
		if (scene != null) {
			int[][] heights = SceneData.tileHeights[plane];
			int westX = Math.min(x + (sizeX >> 1), 104);
			int eastX = Math.min(x + (sizeX + 1 >> 1), 104);
			int southY = Math.min(y + (sizeY >> 1), 104);
			int northY = Math.min(y + (sizeY + 1 >> 1), 104);
			int height = heights[westX][southY] + heights[eastX][southY] + heights[westX][northY] + heights[eastX][northY] >> 2;
			int fineX = (x << 7) + (sizeX << 6);
			int fineY = (y << 7) + (sizeY << 6);
			FrameCopy model = definition.getModel(type, rotation, heights, fineX, height, fineY, (byte) 0);
			long tag = RsaConfig.packFlags(x, y, 2, false, objectId, 0);
			int config = type | rotation << 6;
			if (type == 22) {
				FloorDecoration floor = new FloorDecoration();
				floor.renderable = model;
				floor.tag = tag * 6861286915245392471L;
				floor.config = config;
				floor.height = height;
				scene.floorDecorations[plane][x][y] = floor;
			} else if (type <= 3) {
				if (type == 0 || type == 2) {
					addOccluder(plane, x, y, rotation);
				}
				if (type == 2) {
					addOccluder(plane, x, y, rotation + 1 & 3);
				}
				Decoration wall = new Decoration();
				wall.renderable = model;
				wall.tag = tag * -5534915217477740167L;
				wall.config = config;
				wall.height = height;
				scene.walls[plane][x][y] = wall;
			} else if (type <= 8) {
				WallDecoration decoration = new WallDecoration();
				decoration.renderable = model;
				decoration.tag = tag * 1514815235714768321L;
				decoration.config = config;
				decoration.height = height;
				scene.wallDecorations[plane][x][y] = decoration;
			} else if (model != null) {
				SceneObject object = new SceneObject();
				object.renderable = model;
				object.tag = tag * 6955176267879456337L;
				object.config = config;
				object.x = fineX;
				object.y = fineY;
				object.z = height;
				object.size = Math.max(sizeX, sizeY);
				if (scene.objects[plane][x][y] == null) {
					scene.objects[plane][x][y] = new ArrayList<SceneObject>();
				}
				scene.objects[plane][x][y].add(object);
			}
		}
		collide(collision, x, y, objectId, rotation, type, false);
	}

	/**
	 * Puts the object's collision on the map (none when it is null or the definition does not
	 * block), or takes it off when clear is set, as a changed object does (ObjectUpdater).
	 */
	static void collide(CollisionMap collision, int x, int y, int objectId, int rotation, int type, boolean clear) {
		if (collision == null) {
			return;
		}
		Model2 definition = ObjectLookup.get(objectId, (byte) 0);
		if (definition.interactType * 1057444625 == 0) {
			return;
		}
		int sizeX = (rotation & 1) == 0 ? definition.width * 721994233 : 456178229 * definition.length;
		int sizeY = (rotation & 1) == 0 ? 456178229 * definition.length : definition.width * 721994233;
		if (type <= 3) {
			addWall(collision, x, y, type, rotation, clear);
		} else if (type >= 9 && type <= 21) {
			for (int tileX = x; tileX < x + sizeX; tileX++) {
				for (int tileY = y; tileY < y + sizeY; tileY++) {
					addBits(collision, tileX, tileY, 0x100, clear);
				}
			}
		}
	}

	/**
	 * Wall bits: a straight wall (type 0) on the west, north, east or south side for rotation 0
	 * to 3 blocks that side of its tile and the facing side of the neighbour; a corner post
	 * (types 1 and 3) blocks the corner, north-west turned clockwise by rotation, on the three
	 * tiles around it; an L wall (type 2) is the straight walls of two adjacent sides.
	 */
	private static void addWall(CollisionMap collision, int x, int y, int type, int rotation, boolean clear) {
		if (type == 0) {
			addSide(collision, x, y, rotation, clear);
		} else if (type == 2) {
			addSide(collision, x, y, rotation, clear);
			addSide(collision, x, y, rotation + 1 & 3, clear);
		} else {
			int[] cornerBits = {0x1, 0x4, 0x10, 0x40};
			int[] stepX = {-1, 1, 1, -1};
			int[] stepY = {1, 1, -1, -1};
			addBits(collision, x, y, cornerBits[rotation], clear);
			addBits(collision, x + stepX[rotation], y + stepY[rotation], cornerBits[rotation + 2 & 3], clear);
		}
	}

	/**
	 * Marks a straight wall on one side of a tile as an occluder for every top plane: along y
	 * (bits 0x249) on the west or east side, along x (bits 0x492) on the north or south side, at
	 * the tile corner the side starts from.
	 */
	private static void addOccluder(int plane, int x, int y, int side) {
		if (side == 0) {
			Clipping.clipFlags[plane][x][y] |= 0x249;
		} else if (side == 1) {
			Clipping.clipFlags[plane][x][y + 1] |= 0x492;
		} else if (side == 2) {
			Clipping.clipFlags[plane][x + 1][y] |= 0x249;
		} else {
			Clipping.clipFlags[plane][x][y] |= 0x492;
		}
	}

	private static void addSide(CollisionMap collision, int x, int y, int side, boolean clear) {
		int[] sideBits = {0x80, 0x2, 0x8, 0x20};
		int[] stepX = {-1, 0, 1, 0};
		int[] stepY = {0, 1, 0, -1};
		addBits(collision, x, y, sideBits[side], clear);
		addBits(collision, x + stepX[side], y + stepY[side], sideBits[side + 2 & 3], clear);
	}

	private static void addBits(CollisionMap collision, int x, int y, int bits, boolean clear) {
		if (x >= 0 && y >= 0 && x < 104 && y < 104) {
			if (clear) {
				collision.remove(x, y, bits);
			} else {
				collision.add(x, y, bits);
			}
		}
	}
}
