/*
 * Puts the two players that FriendManager.refreshFriendSlots leaves out into the scene, before
 * the NPCs and the other players: the local player (unless renderSelf is off) and the player the
 * combat overlay follows. Their steps are taken each cycle by the game loop (Client.tick).
 */
package unnamed;

public class EntityUpdater {

	static void updateEntities(byte guard) {
		if (Client.renderSelf) {
			MovementController.submitActor(Client.localPlayer, false, 0);
		}
		int target = Client.combatTargetIndex * 1859815185;
		if (target >= 0 && target != Client.localPlayerIndex * -191538519) {
			MovementController.submitActor(Client.players[target], true, 0);
		}
	}
}
