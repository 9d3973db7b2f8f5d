/*
 * One 8x8 chunk of a world-map region: chunk (chunkX, chunkY) of the region at (regionX, regionY)
 * on the map shows source chunk (sourceX, sourceY) of the world region at baseX, baseY and
 * basePlane. Its tiles are indexed by their position in the map region, so only the chunk's own
 * 8x8 block is filled. sourceChunkX and sourceChunkY give how far the source chunk lies from the
 * map chunk, in chunks, so that base * 64 + sourceChunk * 8 + a map tile is the world tile.
 */
package unnamed;

public class ChunkArea extends AreaData {
	final int regionX;
	final int regionY;
	final int chunkX;
	final int chunkY;
	final int sourceX;
	final int sourceY;

	ChunkArea(int regionX, int regionY, int chunkX, int chunkY, int basePlane, int baseX, int baseY, int sourceX, int sourceY) {
		super(basePlane, baseX, baseY);
		this.regionX = regionX;
		this.regionY = regionY;
		this.chunkX = chunkX;
		this.chunkY = chunkY;
		this.sourceX = sourceX;
		this.sourceY = sourceY;
	}

	void decode(Buffer2 buffer) {
		decodeTiles(buffer, chunkX * 8, chunkY * 8, 8, 8);
	}

	boolean contains(int x, int y, int guard) {
		return x >> 3 == chunkX && y >> 3 == chunkY;
	}

	int regionX(int guard) {
		return regionX;
	}

	int regionY(byte guard) {
		return regionY;
	}

	int chunkX(int guard) {
		return chunkX;
	}

	int chunkY(int guard) {
		return chunkY;
	}

	int sourceChunkX(byte guard) {
		return sourceX - chunkX;
	}

	int sourceChunkY(short guard) {
		return sourceY - chunkY;
	}
}
