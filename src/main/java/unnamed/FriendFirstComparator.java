/*
 * Puts the players who are on the friend list first when ascending.
 */
package unnamed;

public class FriendFirstComparator extends ListComparator {

	FriendFirstComparator(boolean ascending) {
		super(ascending);
	}

	@Override
	Comparable key(ListMember member) {
		return TextTable.friendSystem != null && TextTable.friendSystem.friends.contains(member.username, false, 0) ? 0 : 1;
	}
}
