/*
 * A floor underlay definition (config group 1): one colour, kept as 0xRRGGBB for the world map
 * and as the blend terms the scene's ground colours are averaged from. Under the names the
 * scene builder sums them by: fog is the hue weighted by the colour's chroma, hue the
 * saturation, sat the lightness and lum the chroma weight (at least 1), so that the blended hue
 * of a window is its fog sum * 256 / lum sum. Decoding reads opcodes until 0: 1 colour (three
 * bytes). Definitions are looked up by get (cached; a missing file gives a black underlay);
 * postDecode works out the blend terms.
 * The static top is the y of the open right-click menu box.
 */
package unnamed;

public class Frame extends CachedDefinition {
	static int top;
	static Archive archive;
	static LruCache cache = new LruCache(64);
	int rgb;
	int fog;
	int hue;
	int sat;
	int lum;

	static Frame get(int id) {
		return lookup(cache, archive, 1, id, Frame::new);
	}

	void decode(Buffer2 buffer, int opcode) {
		if (opcode == 1)
			rgb = buffer.readTriByte(0);
	}

	/**
	 * Turns rgb into hue, saturation and lightness on 0-255, and the chroma weight: lightness
	 * times saturation times 512 below half lightness, (1 - lightness) times it above.
	 */
	void postDecode() {
		double[] hsl = hsl(rgb);
		double hueValue = hsl[0];
		double saturation = hsl[1];
		double lightness = hsl[2];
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
