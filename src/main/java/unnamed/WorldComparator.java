/*
 * Orders players by the world they are on (0 offline).
 */
package unnamed;

public class WorldComparator extends ListComparator {

	WorldComparator(boolean ascending) {
		super(ascending);
	}

	@Override
	Comparable key(ListMember member) {
		return member.world * -1986288725;
	}
}
