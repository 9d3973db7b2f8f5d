/*
 * Occluder bits of each tile corner while the scene is built: three bits per top plane (1 for a
 * wall along y, 2 for a wall along x, 4 for a flat floor), shifted by 3 for each plane above 0.
 * The rebuild merges runs of them into the renderer's occluders.
 */
package unnamed;

public class Clipping {
	static int[][][] clipFlags = new int[4][105][105];
}
