/*
 * Part of the stand-in game server (this project lacks the real one): the map, the world map and
 * the game screen interface of its cache. The map is the square of regions Ids.REGION_MIN to
 * Ids.REGION_MAX on both axes: grass with a gentle rise and fall, a cross of path through the
 * spawn tile, a small walled room north-east of it (its door on the south side, where a spur of
 * the path ends) under a flat roof on plane 1, a tree with an ambient sound north-west of the
 * spawn, and trees and rocks scattered elsewhere. Each region is two groups of archive
 * 5, "m{x}_{y}" (the terrain, read by unnamed.TerrainLoader) and "l{x}_{y}" (the locations, read
 * by unnamed.Mode.rebuildRegions; not enciphered, the stand-in sends 0 keys); regions outside the
 * square have no groups, which the client skips. Archive 16 holds the world map's "main" area
 * over the same regions, in the formats of unnamed.MapDefinition and unnamed.AreaData.
 */
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class MapContent {
	private static final int MAPS = 5;
	private static final int WORLD_MAP = 16;

	/** The room's inside tiles, ROOM_X..ROOM_X + 2 by ROOM_Y..ROOM_Y + 2; its door faces south. */
	private static final int ROOM_X = Ids.SPAWN_X + 4;
	private static final int ROOM_Y = Ids.SPAWN_Y + 3;
	private static final int DOOR_X = ROOM_X + 1;

	/** Location types: a straight wall on one side of its tile, and an object filling its tile. */
	private static final int WALL = 0;
	private static final int OBJECT = 10;

	static void build(CacheBuilder cache) {
		List<int[]> locations = locations();
		for (int x = Ids.REGION_MIN; x <= Ids.REGION_MAX; ++x) {
			for (int y = Ids.REGION_MIN; y <= Ids.REGION_MAX; ++y) {
				cache.named(MAPS, "m" + x + "_" + y, terrain(x, y));
				cache.named(MAPS, "l" + x + "_" + y, locationFile(x, y, locations));
			}
		}
		worldMap(cache, locations);
	}

	/** The paths: a row and a column through the spawn, and a spur up to the room's door. */
	static boolean isPath(int x, int y) {
		return x == Ids.SPAWN_X || y == Ids.SPAWN_Y || x == DOOR_X && y > Ids.SPAWN_Y && y < ROOM_Y;
	}

	/**
	 * The overlay of a path tile as shape << 2 | rotation, -1 for none: the paths are whole tiles
	 * (shape 0), and the four tiles beside the crossing on the diagonals are half-tile triangles
	 * (shape 1) turned towards it.
	 */
	static int overlay(int x, int y) {
		if (isPath(x, y)) {
			return 0;
		}
		int dx = x - Ids.SPAWN_X;
		int dy = y - Ids.SPAWN_Y;
		if (Math.abs(dx) != 1 || Math.abs(dy) != 1) {
			return -1;
		}
		return 4 | (dy > 0 ? (dx > 0 ? 0 : 3) : (dx > 0 ? 1 : 2));
	}

	/** A plane-0 tile's height in units of 8 above zero (TerrainLoader's op 1): 22 to 38, changing slowly. */
	static int height(int x, int y) {
		return 30 + (int) Math.round(4 * Math.sin(x / 7.0) + 4 * Math.cos(y / 9.0));
	}

	/**
	 * Every location of the map, plane 0, as {x, y, id, type, rotation} in world tiles, sorted
	 * by id, then x, then y (the order of the location files).
	 */
	static List<int[]> locations() {
		List<int[]> locations = new ArrayList<int[]>();
		for (int i = 0; i < 3; ++i) {
			// West and east sides on the room's edge tiles, south and north sides on the tiles
			// outside, so that no tile holds two walls; the middle of the south side is the door.
			locations.add(new int[] {ROOM_X, ROOM_Y + i, Ids.LOC_WALL, WALL, 0});
			locations.add(new int[] {ROOM_X + 2, ROOM_Y + i, Ids.LOC_WALL, WALL, 2});
			locations.add(new int[] {ROOM_X + i, ROOM_Y - 1, ROOM_X + i == DOOR_X ? Ids.LOC_DOOR : Ids.LOC_WALL, WALL, 1});
			locations.add(new int[] {ROOM_X + i, ROOM_Y + 3, Ids.LOC_WALL, WALL, 3});
		}
		locations.add(new int[] {Ids.SPAWN_X - 3, Ids.SPAWN_Y + 3, Ids.LOC_RUSTLING_TREE, OBJECT, 0});
		Random random = new Random(Ids.SPAWN_X * 31L + Ids.SPAWN_Y);
		int min = Ids.REGION_MIN * 64 + 1;
		int span = (Ids.REGION_MAX - Ids.REGION_MIN + 1) * 64 - 2;
		boolean[][] taken = new boolean[span][span];
		for (int placed = 0; placed < 60;) {
			int x = min + random.nextInt(span);
			int y = min + random.nextInt(span);
			// Clear of the paths and the room, and more than 3 tiles from the spawn, even for an
			// object 2 by 2 tiles large.
			int dx = Math.abs(x - Ids.SPAWN_X);
			int dy = Math.abs(y - Ids.SPAWN_Y);
			boolean clear = dx > 2 && dy > 2 && Math.max(dx, dy) > 4 && !(x > ROOM_X - 4 && x < ROOM_X + 6 && y > Ids.SPAWN_Y && y < ROOM_Y + 7);
			if (clear && !taken[x - min][y - min]) {
				taken[x - min][y - min] = true;
				locations.add(new int[] {x, y, placed % 3 == 2 ? Ids.LOC_ROCK : Ids.LOC_TREE, OBJECT, random.nextInt(4)});
				++placed;
			}
		}
		locations.sort(Comparator.<int[]>comparingInt(l -> l[2]).thenComparingInt(l -> l[0]).thenComparingInt(l -> l[1]));
		return locations;
	}

	/**
	 * The terrain of a region, a record per tile for planes 0 to 3, x then y: on plane 0 a path
	 * overlay, the settings 4 (under a roof) inside the room, the grass underlay and the height;
	 * on plane 1 the roof over the room, a whole-tile overlay at the default 240 units above the
	 * ground (the walls' height); the planes above are otherwise empty.
	 */
	private static byte[] terrain(int regionX, int regionY) {
		Out out = new Out();
		for (int plane = 0; plane < 4; ++plane) {
			for (int x = regionX * 64; x < regionX * 64 + 64; ++x) {
				for (int y = regionY * 64; y < regionY * 64 + 64; ++y) {
					boolean roofed = x >= ROOM_X && x <= ROOM_X + 2 && y >= ROOM_Y && y <= ROOM_Y + 2;
					if (plane == 1 && roofed) {
						out.writeByte(2).writeByte(Ids.OVERLAY_ROOF + 1);
					}
					if (plane == 0 && roofed) {
						out.writeByte(49 + 4);
					}
					if (plane > 0) {
						out.writeByte(0);
						continue;
					}
					if (overlay(x, y) >= 0) {
						out.writeByte(2 + overlay(x, y)).writeByte(Ids.OVERLAY_PATH + 1);
					}
					out.writeByte(82 + Ids.UNDERLAY_GRASS).writeByte(1).writeByte(height(x, y));
				}
			}
		}
		return out.toArray();
	}

	/**
	 * The locations of a region: per id (as the step from the one before, starting at -1) the
	 * positions (plane << 12 | x << 6 | y, each as its step plus one) with a type << 2 | rotation
	 * byte, a 0 after each id's positions and a 0 at the end.
	 */
	private static byte[] locationFile(int regionX, int regionY, List<int[]> locations) {
		Out out = new Out();
		int id = -1;
		int position = 0;
		for (int[] location : locations) {
			if (location[0] >> 6 != regionX || location[1] >> 6 != regionY) {
				continue;
			}
			if (location[2] != id) {
				if (id != -1) {
					out.writeByte(0);
				}
				out.writeSmart(location[2] - id);
				id = location[2];
				position = 0;
			}
			int local = (location[0] & 63) << 6 | location[1] & 63;
			out.writeSmart(local - position + 1).writeByte(location[3] << 2 | location[4]);
			position = local;
		}
		if (id != -1) {
			out.writeByte(0);
		}
		return out.writeByte(0).toArray();
	}

	/**
	 * The world map's main area: each region of the square shown whole at its own place. Its
	 * details (file "main" of group "details"), its composite map (file "main" of group
	 * "compositemap") and its tiles (file "area" of group "main"), one plane per region.
	 */
	private static void worldMap(CacheBuilder cache, List<int[]> locations) {
		Out details = new Out().writeByte(1).writeString("main").writeMedium(0).writeShort(0);
		int count = Ids.REGION_MAX - Ids.REGION_MIN + 1;
		Out composite = new Out().writeShort(count * count);
		Out area = new Out();
		for (int regionX = Ids.REGION_MIN; regionX <= Ids.REGION_MAX; ++regionX) {
			for (int regionY = Ids.REGION_MIN; regionY <= Ids.REGION_MAX; ++regionY) {
				composite.writeShort(regionX).writeShort(regionY).writeByte(0).writeShort(regionX).writeShort(regionY);
				area.writeByte(1);
				for (int x = regionX * 64; x < regionX * 64 + 64; ++x) {
					for (int y = regionY * 64; y < regionY * 64 + 64; ++y) {
						Out objects = new Out();
						for (int[] location : locations) {
							if (location[0] == x && location[1] == y) {
								objects.writeShort(location[2]).writeByte(location[3] << 2 | location[4]);
							}
						}
						area.writeByte(1 | (overlay(x, y) >= 0 ? 2 : 0) | (objects.size > 0 ? 4 : 0)).writeShort(Ids.UNDERLAY_GRASS + 1);
						if (overlay(x, y) >= 0) {
							area.writeShort(Ids.OVERLAY_PATH + 1).writeByte(overlay(x, y));
						}
						if (objects.size > 0) {
							area.writeByte(objects.size / 3).writeBytes(objects.toArray());
						}
					}
				}
			}
		}
		composite.writeShort(0);
		worldMapFile(cache, "details", "main", details);
		worldMapFile(cache, "compositemap", "main", composite);
		worldMapFile(cache, "main", "area", area);
	}

	private static void worldMapFile(CacheBuilder cache, String group, String file, Out data) {
		int id = cache.named(WORLD_MAP, group, data.toArray());
		cache.group(WORLD_MAP, id, group).fileNames.put(0, file);
	}
}
