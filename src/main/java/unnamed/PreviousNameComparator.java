/*
 * Orders players by the name they had before (players without one first when ascending).
 */
package unnamed;

public class PreviousNameComparator extends ListComparator {

	PreviousNameComparator(boolean ascending) {
		super(ascending);
	}

	@Override
	Comparable key(ListMember member) {
		return member.previousName == null || member.previousName.key == null ? "" : member.previousName.key;
	}
}
