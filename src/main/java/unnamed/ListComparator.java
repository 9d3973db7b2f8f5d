/*
 * A sort key of a player list (UserList.addComparator): key gives each member a value, and the
 * list is ordered by it, smallest first when ascending and largest first otherwise. Yes/no keys
 * give 0 for yes, so ascending puts the yes members first.
 */
package unnamed;

import java.util.Comparator;

public abstract class ListComparator implements Comparator<ListMember> {
	final boolean ascending;

	ListComparator(boolean ascending) {
		this.ascending = ascending;
	}

	abstract Comparable key(ListMember member);

	@Override
	public int compare(ListMember first, ListMember second) {
		int result = this.key(first).compareTo(this.key(second));
		return this.ascending ? result : -result;
	}
}
