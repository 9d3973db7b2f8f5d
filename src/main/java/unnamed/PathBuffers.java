/*
 * Work arrays of the route search over a 128 by 128 tile window around the start: the move code
 * that reached each cell (0 unvisited, 99 the start), its step count, and a ring queue of 4096
 * tiles. destinationY is where the last search ended, stored times -794899365 (read it times
 * 294749139).
 */
package unnamed;

public class PathBuffers {
	static int[][] directions = new int[128][128];

	static int[][] distances = new int[128][128];

	static int[] queueX = new int[4096];

	static int[] queueY = new int[4096];

	static int destinationY;
}
