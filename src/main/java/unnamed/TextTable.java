/*
 * The friend and ignore lists (one FriendManager for the session), and the archive group ids of
 * the object files ("l" + regionX + "_" + regionY) of the regions around the player.
 */
package unnamed;

public class TextTable {
	static FriendManager friendSystem;
	static int[] landscapeArchiveIds;

	/**
	 * Script opcodes 5400 to 5599; none is defined for the scripts this client runs yet, so each
	 * returns 2 (not recognised).
	 */
	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		return 2;
	}
}
