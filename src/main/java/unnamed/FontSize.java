/*
 * The size of a world-map label: small, medium or large by the id the map element gives, each
 * shown from its own map scale (pixels per tile) up. cacheChunk keeps a region's blended ground
 * colours, as TileMap.cacheChunk does.
 */
package unnamed;

public class FontSize {
	static final FontSize SMALL = new FontSize(0, 4);
	static final FontSize MEDIUM = new FontSize(1, 2);
	static final FontSize LARGE = new FontSize(2, 0);
	/**
	 * The size every label can fall back on; the world map draws no labels without its font.
	 */
	static final FontSize DEFAULT_SIZE = SMALL;
	final int id;
	final int minimumScale;

	FontSize(int id, int minimumScale) {
		this.id = id;
		this.minimumScale = minimumScale;
	}

	/**
	 * The size with the given id, or null for an unknown id.
	 */
	static FontSize forId(int id, byte guard) {
		for (FontSize size : new FontSize[] {SMALL, MEDIUM, LARGE}) {
			if (size.id == id) {
				return size;
			}
		}
		return null;
	}

	boolean isVisibleAt(float scale, byte guard) {
		return scale >= this.minimumScale;
	}

	static void cacheChunk(ChunkColors colors, int x, int y, int guard) {
		TileMap.cacheChunk(colors, x, y);
	}
}
