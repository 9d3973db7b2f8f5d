/*
 * Orders players by the flags of their world (members worlds after free ones when ascending).
 */
package unnamed;

public class WorldTypeComparator extends ListComparator {

	WorldTypeComparator(boolean ascending) {
		super(ascending);
	}

	@Override
	Comparable key(ListMember member) {
		return member.worldFlags;
	}
}
