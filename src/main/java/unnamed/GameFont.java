/*
 * A font as the loading stage casts the loaded fonts; everything is Font's.
 */
package unnamed;

public class GameFont extends Font {

	public GameFont(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		super(data, offsetsX, offsetsY, widths, heights, palette, pixels);
	}
}
