/*
 * Steps every synced actor once before the scene is drawn (ClientStateHelper.updatePawn): the
 * players of the player sync's active list, then the NPCs of Client.npcIndices.
 */
package unnamed;

public class EntityUpdater {

	static void updateEntities(byte guard) {
		for (int slot = 0; slot < PlayerSyncUpdater.activeCount * -1161097351; ++slot) {
			Actor2 player = Client.players[PlayerSyncUpdater.activeIndices[slot]];
			if (player != null) {
				ClientStateHelper.updatePawn(player, 0, 0);
			}
		}
		for (int slot = 0; slot < Client.npcCount * -931637927; ++slot) {
			Actor npc = Client.npcs[Client.npcIndices[slot]];
			if (npc != null) {
				ClientStateHelper.updatePawn(npc, 0, 0);
			}
		}
	}
}
