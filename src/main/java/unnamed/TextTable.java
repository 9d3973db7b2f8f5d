/*
 * The friend and ignore lists (one FriendManager for the session), and the archive group ids of
 * the object files ("l" + regionX + "_" + regionY) of the regions around the player.
 */
package unnamed;

public class TextTable {
	static FriendManager friendSystem;
	static int[] landscapeArchiveIds;
}
