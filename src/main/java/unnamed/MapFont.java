/*
 * A font as the world map's labels use it; everything is Font's.
 */
package unnamed;

public class MapFont extends GameFont {

	public MapFont(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		super(data, offsetsX, offsetsY, widths, heights, palette, pixels);
	}
}
