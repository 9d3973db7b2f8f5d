/*
 * A font built from a metrics file and the staged glyph sheet (ModelDecoder.loadBundle). Every
 * loaded font is made as a Bundle, so it serves under all the font names: Font, GameFont,
 * MapFont and FontRenderer.
 */
package unnamed;

public class Bundle extends FontRenderer {

	public Bundle(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		super(data, offsetsX, offsetsY, widths, heights, palette, pixels);
	}
}
