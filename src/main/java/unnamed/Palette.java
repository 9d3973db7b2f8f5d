/*
 * Colour tables: the heat palette of the light effect (filled by LightRenderer) and the packing
 * of hue, saturation and lightness into the 16-bit colours the scene uses.
 */
package unnamed;

public class Palette {
	static int[] colors;
	/**
	 * The scene's centre chunk row, read times -1954811163 (the region rebuild uses it).
	 */
	static int anchorY;
	/**
	 * Archive 3, the interface archive, whose progress the loading screen shows.
	 */
	static Archive archive3;

	/**
	 * How many of the title screen's groups are loaded: ClientSettings.titleImages from archive
	 * 10 and ClientSettings.titleSprites from the sprite archive. A group not loaded yet is asked
	 * for.
	 */
	static int countLoaded(Archive images, Archive sprites, int guard) {
		int loaded = 0;
		for (String name : ClientSettings.titleImages) {
			if (images.isGroupReady(name, 0)) {
				++loaded;
			}
		}
		for (String name : ClientSettings.titleSprites) {
			if (sprites.isGroupReady(name, 0)) {
				++loaded;
			}
		}
		return loaded;
	}

	/**
	 * Packs hue (0 to 255), saturation (0 to 255) and lightness (0 to 255) into 6 bits of hue, 3 of
	 * saturation and 7 of lightness. Saturation is halved at each lightness step above 179, 192,
	 * 217 and 243, since very light colours show little of it.
	 */
	static int blend(int hue, int saturation, int lightness, byte guard) {
		if (lightness > 179) {
			saturation /= 2;
		}
		if (lightness > 192) {
			saturation /= 2;
		}
		if (lightness > 217) {
			saturation /= 2;
		}
		if (lightness > 243) {
			saturation /= 2;
		}
		return (saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2;
	}
}
