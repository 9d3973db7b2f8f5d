/*
 * A whole region of a map definition under the name WorldGrid places it by: a FullArea.
 */
package unnamed;

public class MapChunk extends FullArea {

	MapChunk(int x, int y, int basePlane, int baseX, int baseY) {
		super(x, y, basePlane, baseX, baseY);
	}
}
