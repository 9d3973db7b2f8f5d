/*
 * Puts the players on this client's world (ListMember.localWorld) first when ascending.
 */
package unnamed;

public class SameWorldComparator extends ListComparator {

	SameWorldComparator(boolean ascending) {
		super(ascending);
	}

	@Override
	Comparable key(ListMember member) {
		return member.world != 0 && member.world * -1986288725 == ListMember.localWorld ? 0 : 1;
	}
}
