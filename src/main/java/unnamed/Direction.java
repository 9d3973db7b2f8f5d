/*
 * The eight neighbours of a world-map region. id picks the edge strip TileMap copies from that
 * neighbour; index is the neighbour's slot in the TileMap[8] array WorldGrid fills.
 */
package unnamed;

public class Direction {
	static final Direction NORTH_WEST = new Direction(0, 0);
	static final Direction NORTH = new Direction(3, 1);
	static final Direction NORTH_EAST = new Direction(5, 2);
	static final Direction WEST = new Direction(1, 3);
	static final Direction EAST = new Direction(7, 4);
	static final Direction SOUTH_WEST = new Direction(4, 5);
	static final Direction SOUTH = new Direction(6, 6);
	static final Direction SOUTH_EAST = new Direction(2, 7);
	final int id;
	final int slot;

	Direction(int id, int slot) {
		this.id = id * 1232940135;
		this.slot = slot;
	}

	int index(byte guard) {
		return slot;
	}

	static Direction[] values() {
		return new Direction[] {NORTH_WEST, NORTH, NORTH_EAST, WEST, EAST, SOUTH_WEST, SOUTH, SOUTH_EAST};
	}
}
