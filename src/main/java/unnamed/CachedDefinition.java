/*
 * The base of the small config definitions (floor underlays, floor overlays, inventories): each
 * is read from one group of the config archive, decoded from opcodes until 0, finished by
 * postDecode and kept in its class's cache by id. lookup does the cache, read, decode and keep
 * steps for a class's get; a missing file gives the definition as constructed.
 */
package unnamed;

import java.util.function.Supplier;

abstract class CachedDefinition {

	@SuppressWarnings("unchecked")
	static <T extends CachedDefinition> T lookup(LruCache cache, Archive archive, int group, int id, Supplier<T> create) {
		T definition = (T) cache.get(id);
		if (definition != null)
			return definition;
		byte[] data = archive.getFile(group, id, 0);
		definition = create.get();
		if (data != null)
			definition.decode(new Buffer2(data));
		definition.postDecode();
		cache.put(definition, id);
		return definition;
	}

	void decode(Buffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0)
				return;
			decode(buffer, opcode);
		}
	}

	/**
	 * Reads the value of one opcode; an opcode the class does not know reads nothing.
	 */
	abstract void decode(Buffer2 buffer, int opcode);

	void postDecode() {
	}

	/**
	 * Hue (0 to 1), saturation and lightness of an 0xRRGGBB colour.
	 */
	static double[] hsl(int rgb) {
		double red = (rgb >> 16 & 255) / 256.0;
		double green = (rgb >> 8 & 255) / 256.0;
		double blue = (rgb & 255) / 256.0;
		double min = Math.min(red, Math.min(green, blue));
		double max = Math.max(red, Math.max(green, blue));
		double hue = 0.0;
		double saturation = 0.0;
		double lightness = (min + max) / 2.0;
		if (min != max) {
			if (lightness < 0.5)
				saturation = (max - min) / (max + min);
			else
				saturation = (max - min) / (2.0 - max - min);
			if (red == max)
				hue = (green - blue) / (max - min);
			else if (green == max)
				hue = 2.0 + (blue - red) / (max - min);
			else
				hue = 4.0 + (red - green) / (max - min);
		}
		hue /= 6.0;
		if (hue < 0.0)
			hue += 1.0;
		return new double[] {hue, saturation, lightness};
	}
}
