/*
 * Part of the stand-in game server (this project lacks the real one): what a player has, which
 * World keeps by the player's name while the server runs: the items of the inventory (28 slots)
 * and of the equipment (12), each slot {item id, amount} or null when empty, the skill levels,
 * the toggles' varps, and the names on its friend and ignore lists (Social). A new player starts
 * with some coins and a dagger, every skill at 1 but Hitpoints, every toggle off.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Belongings {
	/** The skills' names, by skill. */
	static final String[] SKILLS = {"Attack", "Strength", "Defence", "Hitpoints", "Ranged", "Prayer", "Magic", "Cooking"};

	/** The slots of each inventory, by inventory id (Ids.INVENTORY, Ids.EQUIPMENT). */
	final int[][][] items = new int[2][][];
	final int[] levels = new int[Ids.SKILL_COUNT];
	/** By varp id: run, the prayers (Ids.VARP_RUN up; not the roofs', the client's own), 1 on. */
	final int[] varps = new int[Ids.VARP_PRAYERS + Ids.PRAYER_COUNT];
	final List<String> friends = new ArrayList<>();
	final List<String> ignores = new ArrayList<>();

	Belongings() {
		items[Ids.INVENTORY] = new int[28][];
		items[Ids.EQUIPMENT] = new int[12][];
		items[Ids.INVENTORY][0] = new int[] {Ids.ITEM_COINS, 25};
		items[Ids.INVENTORY][1] = new int[] {Ids.ITEM_DAGGER, 1};
		Arrays.fill(levels, 1);
		// Hitpoints (SKILLS[3]): the player's health.
		levels[3] = World.PLAYER_HEALTH;
	}

	/**
	 * Puts the item into the inventory: coins (the stackable item, ConfigContent's opcode 11) onto
	 * the coins there, else into the first empty slot; false when there is none.
	 */
	boolean add(int id, int amount) {
		int[][] inventory = items[Ids.INVENTORY];
		for (int[] item : inventory) {
			if (item != null && item[0] == id && id == Ids.ITEM_COINS) {
				item[1] += amount;
				return true;
			}
		}
		int slot = empty(inventory);
		if (slot >= 0) {
			inventory[slot] = new int[] {id, amount};
		}
		return slot >= 0;
	}

	/** The first empty one of the slots, -1 when none is. */
	static int empty(int[][] slots) {
		for (int slot = 0; slot < slots.length; ++slot) {
			if (slots[slot] == null) {
				return slot;
			}
		}
		return -1;
	}
}
