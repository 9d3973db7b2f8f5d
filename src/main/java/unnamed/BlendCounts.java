/*
 * Per-row count of the tiles inside the underlay blend window, kept beside HueTable's sums while
 * the scene loader blends ground colours.
 */
package unnamed;

public class BlendCounts {
	static int[] tempIndices = new int[104];
}
