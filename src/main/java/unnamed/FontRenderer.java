/*
 * A font as the client panels use it; everything is Font's.
 */
package unnamed;

public class FontRenderer extends MapFont {

	public FontRenderer(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		super(data, offsetsX, offsetsY, widths, heights, palette, pixels);
	}
}
