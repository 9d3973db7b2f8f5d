/*
 * A whole 64x64 region of the world map: region column x and row y on the map, copied from the
 * region at baseX, baseY (in regions) and basePlane of the world.
 */
package unnamed;

public class FullArea extends AreaData {
	int x;
	int y;

	FullArea(int x, int y, int basePlane, int baseX, int baseY) {
		super(basePlane, baseX, baseY);
		this.x = x * -2005516097;
		this.y = y * 1081492649;
	}

	void decode(Buffer2 buffer) {
		decodeTiles(buffer, 0, 0, 64, 64);
	}
}
