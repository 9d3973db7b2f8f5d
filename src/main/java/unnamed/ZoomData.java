/*
 * The tile painter of one world-map zoom: a TileShapeRenderer for tiles of the given pixel size,
 * whose shape masks prepare builds.
 */
package unnamed;

public class ZoomData extends TileShapeRenderer {

	ZoomData(int size) {
		super(size);
	}

	void prepare(int guard) {
		initAllMasks(guard);
	}
}
