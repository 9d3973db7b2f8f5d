/*
 * An entry of the friend list; visible tells whether the friend can be seen online (on a world
 * and not hiding from this player).
 */
package unnamed;

public class Friend extends ListMember {
	boolean visible;

	boolean isVisible(byte guard) {
		return this.visible;
	}
}
