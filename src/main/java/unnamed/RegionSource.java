/*
 * A section of a world-map area that maps one frame of coordinates onto another (MapRegion is
 * the one kind): it reads its bounds from the map definition, answers whether 2D or 3D points
 * lie inside it, clamps a move into it and converts points between the two frames (null for a
 * point outside).
 */
package unnamed;

public interface RegionSource {

	void readData(Buffer2 buffer);

	void readDataAlt(Buffer2 buffer);

	void readState(Buffer2 buffer, byte guard);

	boolean inBounds(int x, int y);

	boolean inAreaRange(int x, int y);

	boolean insideRange(int x, int y, int guard);

	boolean isInAreaBounds(int x, int y);

	boolean containsPoint(int x, int y, int z, int guard);

	boolean containsInBox(int x, int y, int z);

	boolean inAreaBox(int x, int y, int z);

	boolean inAreaCheck(int x, int y, int z);

	void clampBounds(MoveState state, byte guard);

	void applyClamp(MoveState state);

	int[] localCoords(int x, int y, int z, byte guard);

	int[] toCoords(int x, int y, int z);

	int[] toCoordsAlt(int x, int y, int z);

	int[] toCoordsB(int x, int y, int z);

	Location locateAlt(int x, int y);

	Location createLocation(int x, int y, int z);

	Location createLocationAt(int x, int y);
}
