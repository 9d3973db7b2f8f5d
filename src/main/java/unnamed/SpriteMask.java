/*
 * The shape of the minimap or compass area: for each row of a width by height box, the first
 * column drawn (xStarts) and how many columns are drawn (xWidths). width is stored times
 * -101996797 (read it times -260867157), height times -454808845 (read it times 1228930619).
 */
package unnamed;

public class SpriteMask {
	int width;
	int height;
	int[] xStarts;
	int[] xWidths;

	SpriteMask(int width, int height, int[] xStarts, int[] xWidths) {
		this.width = width * -101996797;
		this.height = height * -454808845;
		this.xStarts = xStarts;
		this.xWidths = xWidths;
	}

	/**
	 * True when x, y (relative to the box's top left) falls on a drawn column of its row.
	 */
	boolean contains(int x, int y, byte guard) {
		if (y < 0 || y >= this.height * 1228930619) {
			return false;
		}
		return x >= this.xStarts[y] && x < this.xStarts[y] + this.xWidths[y];
	}
}
