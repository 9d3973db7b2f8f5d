/*
 * Per-row sums of the underlay lightnesses inside the 5-tile blend window of the scene loader.
 */
package unnamed;

public class LightnessTable {
	static int[] lumSum = new int[104];
}
