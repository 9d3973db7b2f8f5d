/*
 * Where "Attack" goes in an NPC's menu: HIDDEN leaves it out, ALWAYS_RIGHT_CLICK keeps it off the
 * left click, LEVEL_DEPENDENT puts it first only for NPCs of a lower combat level than the player.
 */
package unnamed;

public class AttackOption {
	static final AttackOption ALWAYS_RIGHT_CLICK = new AttackOption(0);
	static final AttackOption LEVEL_DEPENDENT = new AttackOption(1);
	static final AttackOption HIDDEN = new AttackOption(3);
	final int id;

	AttackOption(int id) {
		this.id = id;
	}
}
