/*
 * Recentres the active map on the local player's position, doing nothing when no map is loaded.
 */
package client;

public class MinimapWalker {

	public static final int walkPacketId = 171;

	static void walkToLocalPlayer(int padding) {
		if (MapHolder.activeMap != null) {
			// Shifting right by 7 divides by 128 before the base offsets are added, e.g. x 1408
			// gives 11 plus baseX.
			MapHolder.activeMap.setPosition(WorldState.plane, (LocalPlayers.localPlayer.x >> 7) + MapOrigin.baseX,
					(LocalPlayers.localPlayer.y >> 7) + GameClient.baseY, false, -2147350367);
			MapHolder.activeMap.refresh(400054201);
		}

	}
	
}
