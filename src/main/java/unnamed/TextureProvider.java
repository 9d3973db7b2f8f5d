/*
 * The textures of the 3D raster, read from the texture archive: file t of group 0 describes
 * texture t and starts with its average colour as a 16-bit HSL value, which the render models
 * use for textured faces. loadProgress reports how many of the descriptions are in the archive
 * yet; animate advances the cycle that animated textures are drawn at. The class also hands out
 * item definitions (getItemDefinition).
 */
package unnamed;

public class TextureProvider {
	Archive textureArchive;
	Archive spriteArchive;
	/**
	 * RGB average per texture id, 0 while not read.
	 */
	int[] averageColors;
	double brightness;
	int cacheSize;
	int animationCycle;

	public TextureProvider(Archive textureArchive, Archive spriteArchive, int capacity, double brightness, int cacheSize) {
		this.textureArchive = textureArchive;
		this.spriteArchive = spriteArchive;
		this.averageColors = new int[Math.max(capacity, textureArchive.getFileCount(0, 218222181))];
		this.brightness = brightness;
		this.cacheSize = cacheSize;
	}

	/**
	 * Percentage of the texture descriptions that could be read; 100 when there are none.
	 */
	public int loadProgress(int guard) {
		int count = this.textureArchive.getFileCount(0, 218222181);
		if (count <= 0) {
			return 100;
		}
		int loaded = 0;
		for (int id = 0; id < count; id++) {
			if (this.getAverageColor(id, 2017103535) != 0) {
				loaded++;
			}
		}
		return loaded * 100 / count;
	}

	/**
	 * The texture's average colour as RGB, or 0 when its description is missing.
	 */
	public int getAverageColor(int id, int guard) {
		if (id < 0 || id >= this.averageColors.length) {
			return 0;
		}
		if (this.averageColors[id] == 0) {
			byte[] data = this.textureArchive.getFile(0, id, 762129378);
			if (data != null) {
				// The palette holds no 0, so a read texture never looks unread.
				this.averageColors[id] = Rasterizer3D.palette[data.length < 2 ? 0 : (data[0] & 0xff) << 8 | data[1] & 0xff];
			}
		}
		return this.averageColors[id];
	}

	public void animate(int cycles, byte guard) {
		this.animationCycle += cycles;
	}

	/**
	 * The definition of item id: from ItemDefinition's cache, or else decoded from file id of
	 * group 10 of the item config archive and cached (made as a CameraPitch, the name the item
	 * sprite and menu code reads it by).
	 */
	static ItemDefinition getItemDefinition(int id, byte guard) {
		ItemDefinition definition = (ItemDefinition) ItemDefinition.definitionCache.get((long) id);
		if (definition != null) {
			return definition;
		}
		byte[] data = ItemDefinition.configArchive.getFile(10, id, 0);
		definition = new CameraPitch();
		definition.id = id * 653661379;
		if (data != null) {
			definition.decode(new ByteBuffer(data));
		}
		ItemDefinition.definitionCache.put(definition, (long) id);
		return definition;
	}
}
