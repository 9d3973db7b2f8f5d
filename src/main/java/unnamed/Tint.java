/*
 * Shades a 16-bit scene colour by a light level; the same rule as Model.applyShade.
 */
package unnamed;

public class Tint {

	static int mix(int hsl, int light, int guard) {
		return Model.applyShade(hsl, light);
	}
}
