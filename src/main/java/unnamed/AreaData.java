/*
 * The tile data of one piece of a world-map region, indexed [plane][x][y] by the tile's position
 * in the 64x64 region: underlay and overlay ids (stored one higher, 0 meaning none), overlay shape
 * and rotation, and the scenery objects on the tile. basePlane, baseX and baseY place the piece
 * in the world (baseX and baseY count regions; the map code reads them as tiles, times 64).
 * A piece reads its tile data from the map definition's area file; decodeTiles reads every tile
 * of the x and y ranges given, plane after plane. Per tile a flags byte: 1 an underlay (short,
 * id plus one), 2 an overlay (short, id plus one, then a byte shape << 2 | rotation), 4 objects
 * (a byte count, then per object a short id and a byte type << 2 | orientation).
 */
package unnamed;

public abstract class AreaData {
	int planeCount;
	int basePlane;
	int baseX;
	int baseY;
	short[][][] underlayIds;
	short[][][] overlayIds;
	byte[][][] overlayShapes;
	byte[][][] overlayRotations;
	TileObject[][][][] objects;

	AreaData(int basePlane, int baseX, int baseY) {
		this.basePlane = basePlane * 1395066099;
		this.baseX = baseX * -1602862913;
		this.baseY = baseY * -1669970775;
	}

	void decodeTiles(Buffer2 buffer, int startX, int startY, int width, int height) {
		int planes = buffer.readUnsignedByte(0);
		planeCount = planes * 29582787;
		underlayIds = new short[planes][64][64];
		overlayIds = new short[planes][64][64];
		overlayShapes = new byte[planes][64][64];
		overlayRotations = new byte[planes][64][64];
		objects = new TileObject[planes][64][64][];
		for (int plane = 0; plane < planes; plane++) {
			for (int x = startX; x < startX + width; x++) {
				for (int y = startY; y < startY + height; y++) {
					int flags = buffer.readUnsignedByte(0);
					if ((flags & 1) != 0)
						underlayIds[plane][x][y] = (short) buffer.readUnsignedShort(0);
					if ((flags & 2) != 0) {
						overlayIds[plane][x][y] = (short) buffer.readUnsignedShort(0);
						int shape = buffer.readUnsignedByte(0);
						overlayShapes[plane][x][y] = (byte) (shape >> 2);
						overlayRotations[plane][x][y] = (byte) (shape & 3);
					}
					if ((flags & 4) != 0) {
						TileObject[] tileObjects = new TileObject[buffer.readUnsignedByte(0)];
						for (int index = 0; index < tileObjects.length; index++) {
							int id = buffer.readUnsignedShort(0);
							int type = buffer.readUnsignedByte(0);
							tileObjects[index] = new TileObject(id, type >> 2, type & 3);
						}
						objects[plane][x][y] = tileObjects;
					}
				}
			}
		}
	}

	/**
	 * The underlay id of a plane-0 tile, or -1 when it has none.
	 */
	int underlayAt(int x, int y, byte guard) {
		return underlayIds[0][x][y] - 1;
	}
}
