/*
 * A floor underlay definition (config group 1): one colour, kept as 0xRRGGBB for the world map
 * and as the blend terms the scene's ground colours are averaged from. Under the names the
 * scene builder sums them by: fog is the hue weighted by the colour's chroma, hue the
 * saturation, sat the lightness and lum the chroma weight (at least 1), so that the blended hue
 * of a window is its fog sum * 256 / lum sum. Decoding reads opcodes until 0: 1 colour (three
 * bytes). Definitions are looked up by get (cached; a missing file gives a black underlay).
 * The static top is the y of the open right-click menu box.
 */
package unnamed;

public class Frame {
	static int top;
	static Archive archive;
	static LruCache cache = new LruCache(64);
	int rgb;
	int fog;
	int hue;
	int sat;
	int lum;

	static Frame get(int id) {
		Frame definition = (Frame) cache.get(id);
		if (definition != null)
			return definition;
		byte[] data = archive.getFile(1, id, 0);
		definition = new Frame();
		if (data != null)
			definition.decode(new Buffer2(data));
		definition.computeBlend();
		cache.put(definition, id);
		return definition;
	}

	void decode(Buffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0)
				return;
			if (opcode == 1)
				rgb = buffer.readTriByte(0);
		}
	}

	/**
	 * Turns rgb into hue, saturation and lightness on 0-255, and the chroma weight: lightness
	 * times saturation times 512 below half lightness, (1 - lightness) times it above.
	 */
	void computeBlend() {
		double red = (rgb >> 16 & 255) / 256.0;
		double green = (rgb >> 8 & 255) / 256.0;
		double blue = (rgb & 255) / 256.0;
		double min = Math.min(red, Math.min(green, blue));
		double max = Math.max(red, Math.max(green, blue));
		double hueValue = 0.0;
		double saturation = 0.0;
		double lightness = (min + max) / 2.0;
		if (min != max) {
			if (lightness < 0.5)
				saturation = (max - min) / (max + min);
			else
				saturation = (max - min) / (2.0 - max - min);
			if (red == max)
				hueValue = (green - blue) / (max - min);
			else if (green == max)
				hueValue = 2.0 + (blue - red) / (max - min);
			else
				hueValue = 4.0 + (red - green) / (max - min);
		}
		hueValue /= 6.0;
		if (hueValue < 0.0)
			hueValue += 1.0;
		int saturationValue = Math.min(255, Math.max(0, (int) (saturation * 256.0)));
		int lightnessValue = Math.min(255, Math.max(0, (int) (lightness * 256.0)));
		int weight = lightness > 0.5 ? (int) ((1.0 - lightness) * saturation * 512.0) : (int) (lightness * saturation * 512.0);
		if (weight < 1)
			weight = 1;
		fog = (int) (hueValue * weight) * -1098819605;
		hue = saturationValue * -1371654799;
		sat = lightnessValue * -219770827;
		lum = weight * -586516923;
	}
}
