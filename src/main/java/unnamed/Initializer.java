/*
 * Makes sure the shared light palette (Palette.colors) is built before a LightRenderer maps
 * its light levels to colours.
 */
package unnamed;

public class Initializer {
	static void ensureReady(byte guard) {
		if (Palette.colors == null) {
			LightRenderer.buildPalette();
		}
	}
}
