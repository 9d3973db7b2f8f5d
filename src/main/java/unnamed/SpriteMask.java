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
}
