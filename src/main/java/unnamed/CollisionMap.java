/*
 * The collision flags of one plane of the scene, one int per tile. Bits 0x1 to 0x80 are walls
 * on the tile's sides and corners, clockwise from north-west (0x1 north-west, 0x2 north, 0x4
 * north-east, 0x8 east, 0x10 south-east, 0x20 south, 0x40 south-west, 0x80 west); 0x100 is a
 * solid object, 0x200000 a blocked floor and 0x1000000 a tile whose terrain is not loaded. The
 * route search reads them relative to baseX and baseY.
 */
package unnamed;

public class CollisionMap {

	/** Tile offset of the first column; stored times 1887364287 (read it times 2146339647). */
	int baseX;

	/** Tile offset of the first row; stored times -1964472629 (read it times -1748488477). */
	int baseY;

	int width;

	int height;

	int[][] collisionFlags;

	public CollisionMap(int width, int height) {
		this.width = width;
		this.height = height;
		this.collisionFlags = new int[width][height];
		this.reset((byte) 0);
	}

	/**
	 * Marks every tile not loaded, and the outer ring of five tiles fully blocked, so that no route
	 * leaves the scene.
	 */
	void reset(byte guard) {
		for (int x = 0; x < this.width; x++) {
			for (int y = 0; y < this.height; y++) {
				if (x == 0 || y == 0 || x >= this.width - 5 || y >= this.height - 5) {
					this.collisionFlags[x][y] = 0xffffff;
				} else {
					this.collisionFlags[x][y] = 0x1000000;
				}
			}
		}
	}

	/** Marks the floor of scene tile x, y as blocked. */
	void markBlocked(int x, int y, int guard) {
		this.collisionFlags[x - 2146339647 * this.baseX][y - -1748488477 * this.baseY] |= 0x200000;
	}

	/** Sets the given bits on scene tile x, y. */
	void add(int x, int y, int bits) {
		this.collisionFlags[x - 2146339647 * this.baseX][y - -1748488477 * this.baseY] |= bits;
	}

	/** Clears the given bits on scene tile x, y. */
	void remove(int x, int y, int bits) {
		this.collisionFlags[x - 2146339647 * this.baseX][y - -1748488477 * this.baseY] &= ~bits;
	}
}
