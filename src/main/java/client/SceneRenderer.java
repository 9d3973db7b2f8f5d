/*
 * Contract for objects that test points, give tile coordinates and positions, apply themselves to
 * bounds and load from a Stream.
 */
package client;

public interface SceneRenderer {
	
	boolean containsPoint(int x, int y, int z);
	
	boolean containsCoord(int x, int y, int z, int w);

	void applyTo(AreaBounds bounds, byte padding);

	TileCoord getTileCoord(int x, int y, int z);
	
	int[] getPosition(int x, int y, int z, byte padding);
	
	void read(Stream buffer, byte padding);
	
}
