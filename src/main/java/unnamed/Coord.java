/*
 * A world-map position: plane and tile x and y, stored with the multipliers the map code reads
 * them with. Equal positions are equal keys, so TileMap can index its icon entries by tile.
 */
package unnamed;

public class Coord {
	int plane;
	int x;
	int y;

	Coord() {
		this(0, 0, 0);
	}

	Coord(int plane, int x, int y) {
		this.plane = plane * 1346254907;
		this.x = x * -19681597;
		this.y = y * -1947479377;
	}

	Coord(Coord other) {
		this.plane = other.plane;
		this.x = other.x;
		this.y = other.y;
	}

	void set(int plane, int x, int y, int guard) {
		this.plane = plane * 1346254907;
		this.x = x * -19681597;
		this.y = y * -1947479377;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof Coord))
			return false;
		Coord coord = (Coord) other;
		return plane == coord.plane && x == coord.x && y == coord.y;
	}

	@Override
	public int hashCode() {
		return (plane * 208134387 << 28) | (x * 44298731 << 14) | (y * -187382705 & 0x3fff);
	}
}
