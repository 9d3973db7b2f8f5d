/*
 * A floor overlay definition (config group 4): its colour (0xRRGGBB; 0xFF00FF means none), a
 * texture (-1 none), whether the underlay beneath stays hidden, and a second colour for the
 * minimap (rgb, -1 none), each colour also as hue, saturation and lightness on 0-255. Decoding
 * reads opcodes until 0: 1 colour (three bytes), 2 texture (byte), 5 underlay shown, 7 minimap
 * colour (three bytes). get caches decoded definitions; a missing file gives a default one.
 */
package unnamed;

public class ObjectDefinition4 extends CachedDefinition {
	static Archive archive;
	static LruCache cache = new LruCache(64);
	int color;
	int textureId;
	boolean hideUnderlay;
	int rgb;
	int hue;
	int saturation;
	int lightness;
	int secondaryHue;
	int secondarySaturation;
	int secondaryLightness;

	ObjectDefinition4() {
		color = 0 * -618813947;
		textureId = -1 * 116070393;
		hideUnderlay = true;
		rgb = -1 * 129279107;
	}

	static ObjectDefinition4 get(int id) {
		return lookup(cache, archive, 4, id, ObjectDefinition4::new);
	}

	void decode(Buffer2 buffer, int opcode) {
		if (opcode == 1)
			color = buffer.readTriByte(0) * -618813947;
		else if (opcode == 2)
			textureId = buffer.readUnsignedByte(0) * 116070393;
		else if (opcode == 5)
			hideUnderlay = false;
		else if (opcode == 7)
			rgb = buffer.readTriByte(0) * 129279107;
	}

	void postDecode() {
		int[] hsl = toHsl(color * -1227278643);
		hue = hsl[0] * -1694500265;
		saturation = hsl[1] * -694475093;
		lightness = hsl[2] * -776879217;
		if (rgb * 1819527723 != -1) {
			hsl = toHsl(rgb * 1819527723);
			secondaryHue = hsl[0] * 2017986665;
			secondarySaturation = hsl[1] * 62229131;
			secondaryLightness = hsl[2] * -1170198003;
		}
	}

	/**
	 * Hue, saturation and lightness of an 0xRRGGBB colour, each scaled to 0-255.
	 */
	static int[] toHsl(int color) {
		double[] hsl = hsl(color);
		double hue = hsl[0];
		double saturation = hsl[1];
		double lightness = hsl[2];
		return new int[] {Math.min(255, (int) (hue * 256.0)), Math.min(255, Math.max(0, (int) (saturation * 256.0))),
				Math.min(255, Math.max(0, (int) (lightness * 256.0)))};
	}
}
