/*
 * Per-row sums of the underlay saturations inside the 5-tile blend window of the scene loader.
 */
package unnamed;

public class SaturationTable {
	static int[] satSum = new int[104];
}
