/*
 * The blended ground colour of every tile of a world-map region, averaged from a ColorGrid; a
 * tile no colour reached is 0.
 */
package unnamed;

public class ChunkColors implements PixelSource {
	int[][] colors;

	void build(ColorGrid grid, byte guard) {
		this.colors = new int[grid.width][grid.height];
		for (int x = 0; x < grid.width; ++x) {
			for (int y = 0; y < grid.height; ++y) {
				int count = grid.count[x][y];
				if (count > 0) {
					this.colors[x][y] = grid.red[x][y] / count << 16 | grid.green[x][y] / count << 8 | grid.blue[x][y] / count;
				}
			}
		}
	}

	public int colorAt(int x, int y, byte guard) {
		return this.colors[x][y];
	}
}
