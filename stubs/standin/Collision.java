/*
 * Part of the stand-in game server (this project lacks the real one): which steps its map allows,
 * from the locations MapContent places. An object (type 10: a tree, a rock) blocks its tile; a
 * straight wall (type 0, the closed door too) blocks the side of its tile that its rotation names
 * (0 west, 1 north, 2 east, 3 south, as the client's MapTerrainData.addWall reads it), not the
 * tile; the open door blocks nothing (its definition is not solid). Tiles off the map are blocked.
 * route finds the shortest walk to a goal breadth-first, over the same steps.
 */
package standin;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BiPredicate;

final class Collision {
	private static final int MIN = Ids.REGION_MIN * 64;
	private static final int SIZE = (Ids.REGION_MAX - Ids.REGION_MIN + 1) * 64;

	/** Per tile: 1 blocked, 2 a wall on its north side, 4 a wall on its east side. */
	private final int[] flags = new int[SIZE * SIZE];

	void build(List<int[]> locations) {
		Arrays.fill(flags, 0);
		for (int[] location : locations) {
			int rotation = location[4];
			if (location[3] == 10) {
				flag(location[0], location[1], 1);
			} else if (location[3] == 0 && location[2] != Ids.LOC_DOOR_OPEN) {
				// A west or south side is the east or north side of the tile beyond it.
				flag(rotation == 0 ? location[0] - 1 : location[0], rotation == 3 ? location[1] - 1 : location[1], rotation % 2 == 1 ? 2 : 4);
			}
		}
	}

	private void flag(int x, int y, int bits) {
		if (x >= MIN && y >= MIN && x < MIN + SIZE && y < MIN + SIZE) {
			flags[(x - MIN) * SIZE + y - MIN] |= bits;
		}
	}

	private int at(int x, int y) {
		return x < MIN || y < MIN || x >= MIN + SIZE || y >= MIN + SIZE ? 1 : flags[(x - MIN) * SIZE + y - MIN];
	}

	/** Whether a mover on the tile may step by dx, dy (-1 to 1 each): diagonally where both straight ways round are open. */
	boolean canStep(int x, int y, int dx, int dy) {
		if (dx != 0 && dy != 0) {
			return canStep(x, y, dx, 0) && canStep(x, y, 0, dy) && canStep(x + dx, y, 0, dy) && canStep(x, y + dy, dx, 0);
		}
		if ((at(x + dx, y + dy) & 1) != 0) {
			return false;
		}
		return dx != 0 ? (at(Math.min(x, x + dx), y) & 4) == 0 : (at(x, Math.min(y, y + dy)) & 2) == 0;
	}

	/** Whether the tile is straight beside the other one with no wall between (where a fighter stands). */
	boolean beside(int x, int y, int toX, int toY) {
		return Math.abs(toX - x) + Math.abs(toY - y) == 1 && canStep(x, y, toX - x, toY - y);
	}

	/**
	 * The shortest walk from the tile to the nearest tile that goal accepts, as the tiles after the
	 * start ({x, y} each; empty when the start is one); null when no goal can be reached.
	 */
	List<int[]> route(int x, int y, BiPredicate<Integer, Integer> goal) {
		int[] from = new int[SIZE * SIZE];
		Arrays.fill(from, -1);
		int start = (x - MIN) * SIZE + y - MIN;
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		from[start] = start;
		queue.add(start);
		while (!queue.isEmpty()) {
			int tile = queue.poll();
			int tileX = tile / SIZE + MIN;
			int tileY = tile % SIZE + MIN;
			if (goal.test(tileX, tileY)) {
				LinkedList<int[]> walk = new LinkedList<>();
				for (; tile != start; tile = from[tile]) {
					walk.addFirst(new int[] {tile / SIZE + MIN, tile % SIZE + MIN});
				}
				return walk;
			}
			for (int way = 0; way < 8; ++way) {
				int next = tile + World.DX[way] * SIZE + World.DY[way];
				if (canStep(tileX, tileY, World.DX[way], World.DY[way]) && from[next] == -1) {
					from[next] = tile;
					queue.add(next);
				}
			}
		}
		return null;
	}
}
