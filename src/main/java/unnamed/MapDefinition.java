/*
 * A decoded world-map area: which map regions show which world regions (whole, in chunks),
 * the elements placed by the definition itself, the background colour, and the region bounds.
 * decode reads three files of the world-map archive:
 *  - details: a version byte (1, else IllegalStateException), the area's name, the background
 *    colour (three bytes), then a short count of element spawns, each a plane byte, x and y
 *    shorts (map tiles) and an element id short;
 *  - composite map: a short count of whole regions, each map x and y shorts, a base plane byte
 *    and world base x and y shorts (regions); then a short count of chunks, each map region x and
 *    y shorts, chunk x and y bytes, a base plane byte, world base x and y shorts (regions) and
 *    source chunk x and y bytes;
 *  - area: the tile data (see AreaData) of every whole region and then every chunk, in the order
 *    the composite map lists them.
 * prepareChunks reads the whole regions' tiles, prepareTiles the chunks' tiles, and finishLoading
 * takes the bounds (in regions) and lets the area data go.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MapDefinition {
	int background;
	HashSet chunks;
	HashSet defaultChunk;
	List tileConfig;
	Buffer2 areaData;
	List fullOrder;
	List chunkOrder;
	int minX;
	int minY;
	int maxX;
	int maxY;

	MapDefinition() {
		chunks = new HashSet();
		defaultChunk = new HashSet();
		tileConfig = new LinkedList();
		fullOrder = new LinkedList();
		chunkOrder = new LinkedList();
	}

	void decode(Buffer2 details, Buffer2 area, Buffer2 compositeMap, int fileId, boolean main, byte guard) {
		if (details.readUnsignedByte(0) != 1)
			throw new IllegalStateException();
		details.readString(0);
		background = details.readTriByte(0);
		int spawnCount = details.readUnsignedShort(0);
		for (int index = 0; index < spawnCount; index++) {
			int plane = details.readUnsignedByte(0);
			int x = details.readUnsignedShort(0);
			int y = details.readUnsignedShort(0);
			tileConfig.add(new ElementSpawn(new Coord(plane, x, y), details.readUnsignedShort(0)));
		}
		int fullCount = compositeMap.readUnsignedShort(0);
		for (int index = 0; index < fullCount; index++) {
			int x = compositeMap.readUnsignedShort(0);
			int y = compositeMap.readUnsignedShort(0);
			int basePlane = compositeMap.readUnsignedByte(0);
			int baseX = compositeMap.readUnsignedShort(0);
			fullOrder.add(new MapChunk(x, y, basePlane, baseX, compositeMap.readUnsignedShort(0)));
		}
		int chunkCount = compositeMap.readUnsignedShort(0);
		for (int index = 0; index < chunkCount; index++) {
			int regionX = compositeMap.readUnsignedShort(0);
			int regionY = compositeMap.readUnsignedShort(0);
			int chunkX = compositeMap.readUnsignedByte(0);
			int chunkY = compositeMap.readUnsignedByte(0);
			int basePlane = compositeMap.readUnsignedByte(0);
			int baseX = compositeMap.readUnsignedShort(0);
			int baseY = compositeMap.readUnsignedShort(0);
			int sourceX = compositeMap.readUnsignedByte(0);
			chunkOrder.add(new ChunkArea(regionX, regionY, chunkX, chunkY, basePlane, baseX, baseY, sourceX,
					compositeMap.readUnsignedByte(0)));
		}
		chunks.addAll(fullOrder);
		defaultChunk.addAll(chunkOrder);
		areaData = area;
	}

	/**
	 * Reads the tiles of the whole regions, in the order the composite map listed them (the sets
	 * WorldGrid reads do not keep that order, the lists do).
	 */
	void prepareChunks(int guard) {
		for (Iterator iterator = fullOrder.iterator(); iterator.hasNext();)
			((FullArea) iterator.next()).decode(areaData);
	}

	void prepareTiles(int guard) {
		for (Iterator iterator = chunkOrder.iterator(); iterator.hasNext();)
			((ChunkArea) iterator.next()).decode(areaData);
	}

	void finishLoading(byte guard) {
		minX = minY = Integer.MAX_VALUE;
		maxX = maxY = Integer.MIN_VALUE;
		for (Iterator iterator = chunks.iterator(); iterator.hasNext();) {
			FullArea area = (FullArea) iterator.next();
			include(area.x * 415051583, area.y * -1630756967);
		}
		for (Iterator iterator = defaultChunk.iterator(); iterator.hasNext();) {
			ChunkArea area = (ChunkArea) iterator.next();
			include(area.regionX, area.regionY);
		}
		if (minX > maxX)
			minX = minY = maxX = maxY = 0;
		areaData = null;
		fullOrder = null;
		chunkOrder = null;
	}

	void include(int x, int y) {
		minX = Math.min(minX, x);
		minY = Math.min(minY, y);
		maxX = Math.max(maxX, x);
		maxY = Math.max(maxY, y);
	}

	int getMinX(int guard) {
		return minX;
	}

	int getMinY(int guard) {
		return minY;
	}

	int getMaxX(int guard) {
		return maxX;
	}

	int getMaxY(int guard) {
		return maxY;
	}

	int getBackground(byte guard) {
		return background;
	}
}
