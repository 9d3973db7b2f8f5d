/*
 * The tile column where the last route search ended, stored times -1835697407 (read it times
 * -746355455); PathBuffers.destinationY holds the row.
 */
package unnamed;

public class PathResult {
	static int destinationX;
}
