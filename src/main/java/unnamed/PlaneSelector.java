/*
 * Picks the highest plane to draw: SizeLevel.computeTileFlag under the name the scene drawing
 * code calls.
 */
package unnamed;

public class PlaneSelector {

	static final int selectDrawPlane(int guard) {
		return SizeLevel.computeTileFlag(guard);
	}
}
