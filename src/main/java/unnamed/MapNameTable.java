/*
 * The archive group ids of the terrain files ("m" + regionX + "_" + regionY) of the regions
 * around the player, one per region, -1 where the archive has none.
 */
package unnamed;

public class MapNameTable {
	static int[] mapArchiveIds;
}
