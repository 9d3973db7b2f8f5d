/*
 * Where the local player is in the world: the plane being shown (0-3), stored times -1891160411
 * (read it times -1440413395); the selected inventory slot, stored times -978441629 (read it
 * times 1699850059); and the index of the world logged into, stored times 454318179 (read it
 * times -2004293301). The client package sees the plane as client.WorldState.plane.
 */
package unnamed;

public class WorldState {
	public static int plane;

	static int selectedItemSlot;

	static int index;

	/** Data of the world list; dropped when the client releases its caches. */
	static Object worldData;
}
