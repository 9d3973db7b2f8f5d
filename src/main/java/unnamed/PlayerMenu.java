/*
 * Adds the right-click entries for a player in the scene: "Use" with the selected item (opcode
 * 14), the selected spell when it may target players (bit 8 of SpellState.targetMask, opcode 15),
 * or else the player's options that the server set (Actor2.actions, from the player update's block
 * 0x400; opcode 44 + slot, which MenuHelper.doAction runs), each
 * naming the player with a level tag coloured against the local player's level.
 */
package unnamed;

public class PlayerMenu {

	static void addOptions(Actor2 player, int index, int sceneX, int sceneY, int guard) {
		if (player == null || player.username == null) {
			return;
		}
		int level = player.combatLevel * -2003980775;
		String name = player.username.getName((byte) 0);
		if (level != 0) {
			name = name + TextFormatter.combatLevelColor(level, Client.localPlayer.combatLevel * -2003980775, 37914027) + " " + TextSymbols.openParen + Strings.levelLabel + level + TextSymbols.closeParen;
		}
		String target = ColorTags.open(16777215, (byte) 2) + name;
		if (-676779145 * Client.itemSelectionState == 1) {
			MenuActions.insertMenuItem(Strings.use, Client.selectedItemName + " " + TextSymbols.arrow + " " + target, 14, index, sceneX, sceneY, 319517400);
		} else if (Client.isSpellSelected) {
			if ((SpellState.targetMask * 1597177489 & 8) == 8) {
				MenuActions.insertMenuItem(Client.selectedSpellAction, Client.selectedSpellName + " " + TextSymbols.arrow + " " + target, 15, index, sceneX, sceneY, 637283359);
			}
		} else {
			for (int slot = player.actions.length - 1; slot >= 0; --slot) {
				if (player.actions[slot] != null) {
					MenuActions.insertMenuItem(player.actions[slot], target, 44 + slot, index, sceneX, sceneY, -394538433);
				}
			}
		}
	}
}
