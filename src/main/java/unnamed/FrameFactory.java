/*
 * Builds every staged image of the sprite-sheet decoder as a palette sprite (Loader), each with
 * its own copy of the staged palette, and clears the staging afterwards. It also keeps the patch
 * archive (archive 15) for the audio code. get and reset are the floor underlay lookup and the
 * emptying of its cache once a scene is built (Frame).
 */
package unnamed;

public class FrameFactory {
	static Archive patchArchive;

	static Loader[] createLoaders(int guard) {
		Loader[] loaders = new Loader[ModelDecoder.groupCount * 438437561];
		for (int index = 0; index < loaders.length; ++index) {
			loaders[index] = stagedLoader(index);
		}
		clearStaging();
		return loaders;
	}

	/**
	 * Drops the staged images and palette once sprites have been built from them.
	 */
	static void clearStaging() {
		Table.offsetX = null;
		Tables.offsetY = null;
		ModelDecoder.widths = null;
		ModelDecoder.heights = null;
		Buffer.palette = null;
		ModelDecoder.pixelData = null;
	}

	static Loader[] buildLoaders(int guard) {
		return createLoaders(guard);
	}

	/**
	 * One palette sprite from staged image index; the staging is left as it is.
	 */
	static Loader stagedLoader(int index) {
		Loader loader = new Loader();
		loader.maxWidth = SpriteFactory.frameCount * -259078735;
		loader.maxHeight = ModelDecoder.baseIndex * -2036603219;
		loader.offsetX = Table.offsetX[index];
		loader.offsetY = Tables.offsetY[index];
		loader.columns = ModelDecoder.widths[index];
		loader.rows = ModelDecoder.heights[index];
		loader.mask = ModelDecoder.pixelData[index];
		loader.palette = Buffer.palette.clone();
		return loader;
	}

	static Frame get(int id, int guard) {
		return Frame.get(id);
	}

	static void reset(byte guard) {
		Frame.cache.clear();
	}
}
