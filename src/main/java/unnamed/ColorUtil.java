/*
 * Packs hue, saturation and lightness into one HSL colour value (Palette.blend).
 */
package unnamed;

public class ColorUtil {

	static int packHsl(int hue, int saturation, int lightness, int guard) {
		return Palette.blend(hue, saturation, lightness, (byte) -10);
	}
}
