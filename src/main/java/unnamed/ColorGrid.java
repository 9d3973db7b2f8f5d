/*
 * Sums of underlay colours over a grid of tiles, for the world map's blended ground: add spreads
 * one tile's colour (0xRRGGBB, as UnderlayColors.colorOf gives it) over the square of the given
 * radius around it, and ChunkColors.build averages what each cell received.
 */
package unnamed;

public class ColorGrid {
	int width;
	int height;
	int[][] red;
	int[][] green;
	int[][] blue;
	int[][] count;

	ColorGrid(int width, int height) {
		this.width = width;
		this.height = height;
		this.red = new int[width][height];
		this.green = new int[width][height];
		this.blue = new int[width][height];
		this.count = new int[width][height];
	}

	void add(int x, int y, int radius, int rgb, short guard) {
		for (int cellX = Math.max(0, x - radius); cellX <= x + radius && cellX < this.width; ++cellX) {
			for (int cellY = Math.max(0, y - radius); cellY <= y + radius && cellY < this.height; ++cellY) {
				this.red[cellX][cellY] += rgb >> 16 & 255;
				this.green[cellX][cellY] += rgb >> 8 & 255;
				this.blue[cellX][cellY] += rgb & 255;
				++this.count[cellX][cellY];
			}
		}
	}
}
