/*
 * The packed variable store seen as bit fields: masks[n] has the low n + 1 bits set, the mask of
 * a field running from bit low to bit low + n; values is the same store as Tables.values.
 */
package unnamed;

public class BitTables extends Tables {
	static final int[] masks = new int[32];

	static {
		int bit = 2;
		for(int index = 0; index < 32; ++index) {
			masks[index] = bit - 1;
			bit += bit;
		}
	}
}
