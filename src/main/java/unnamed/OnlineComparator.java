/*
 * Puts the players who are online (on a world) first when ascending.
 */
package unnamed;

public class OnlineComparator extends ListComparator {

	OnlineComparator(boolean ascending) {
		super(ascending);
	}

	@Override
	Comparable key(ListMember member) {
		return member.world != 0 ? 0 : 1;
	}
}
