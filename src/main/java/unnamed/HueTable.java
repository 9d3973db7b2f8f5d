/*
 * Per-row sums of the underlay hues inside the 5-tile blend window of the scene loader.
 */
package unnamed;

public class HueTable {
	static int[] hueSum = new int[104];
}
