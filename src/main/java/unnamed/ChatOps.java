/*
 * Orders players by when they joined the list (ListMember.order).
 */
package unnamed;

public class ChatOps extends ListComparator {

	ChatOps(boolean ascending) {
		super(ascending);
	}

	@Override
	Comparable key(ListMember member) {
		return member.order;
	}
}
