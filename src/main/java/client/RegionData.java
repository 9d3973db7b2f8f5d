/*
 * Static storage for the region count and current region, with region ids, offsets and tile bytes.
 */
package client;

public class RegionData {

	static int regionCount;
	static int[] regionIds;
	static int currentRegion;
	static int[] regionOffsets;
	static byte[][] regionTiles;

}
