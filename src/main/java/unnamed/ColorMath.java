/*
 * Colour conversion: hue, saturation and lightness (each 0 to 1) to packed 0xRRGGBB. The class
 * also posts chat messages under the name the list notices use (addMessage is Chat.addMessage)
 * and keeps the public chat setting, and the keys (column << 8 | row) of the map regions around
 * the scene.
 */
package unnamed;

public class ColorMath {
	static DefaultLabel chatFilter;

	/** The region key of each map region of the scene, parallel to MapTerrainData.regionData. */
	static int[] regionKeys;

	static void addMessage(int type, String name, String text, byte guard) {
		Chat.addMessage(type, name, text, guard);
	}

	static int rgb(float hue, float saturation, float lightness) {
		return rgb(hue, saturation, (double) lightness);
	}

	static int rgb(float hue, float saturation, double lightness) {
		double q = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
		double p = 2.0 * lightness - q;
		int red = channel(p, q, hue + 1.0 / 3.0);
		int green = channel(p, q, hue);
		int blue = channel(p, q, hue - 1.0 / 3.0);
		return red << 16 | green << 8 | blue;
	}

	static int channel(double p, double q, double t) {
		if (t < 0.0) {
			t += 1.0;
		}
		if (t > 1.0) {
			t -= 1.0;
		}
		double value;
		if (t < 1.0 / 6.0) {
			value = p + (q - p) * 6.0 * t;
		} else if (t < 0.5) {
			value = q;
		} else if (t < 2.0 / 3.0) {
			value = p + (q - p) * (2.0 / 3.0 - t) * 6.0;
		} else {
			value = p;
		}
		return Math.max(0, Math.min(255, (int) (value * 256.0)));
	}
}
