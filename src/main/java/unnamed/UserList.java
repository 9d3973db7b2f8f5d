/*
 * A list of players (friends, ignores or channel members), at most capacity of them, found by
 * username or, when asked, by the name they had before. The order is the order they joined until
 * sort arranges them by the comparators added since the last clearComparator, the first added
 * deciding first.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;

public abstract class UserList {
	final NameLoader loader;
	final int capacity;
	ListMember[] members;
	int count;
	/** Joins so far, for ListMember.order. */
	int joins;
	Comparator<ListMember> comparator;

	UserList(NameLoader loader, int capacity) {
		this.loader = loader;
		this.capacity = capacity;
		this.members = new ListMember[capacity];
	}

	abstract ListMember newMember();

	int size(int guard) {
		return this.count;
	}

	ListMember get(int index, byte guard) {
		return this.members[index];
	}

	boolean isFull(int guard) {
		return this.count >= this.capacity;
	}

	void clear(int guard) {
		Arrays.fill(this.members, 0, this.count, null);
		this.count = 0;
	}

	int indexOf(CharCaseUtil name, boolean previous) {
		if(name == null) {
			return -1;
		}
		for(int index = 0; index < this.count; ++index) {
			ListMember member = this.members[index];
			if(name.equals(member.username) || previous && name.equals(member.previousName)) {
				return index;
			}
		}
		return -1;
	}

	ListMember find(CharCaseUtil name, int guard) {
		int index = this.indexOf(name, false);
		return index < 0 ? null : this.members[index];
	}

	/** True when the name is on the list; previous also matches the name a player had before. */
	boolean contains(CharCaseUtil name, boolean previous, int guard) {
		return this.indexOf(name, previous) >= 0;
	}

	boolean contains(CharCaseUtil name, int guard) {
		return this.indexOf(name, false) >= 0;
	}

	/** Adds a player at the end; null when the list is full. */
	ListMember add(EntryLookup name, EntryLookup previous) {
		if(this.isFull(0)) {
			return null;
		}
		ListMember member = this.newMember();
		member.username = name;
		member.previousName = previous;
		member.order = this.joins++;
		this.members[this.count++] = member;
		return member;
	}

	boolean remove(CharCaseUtil name, int guard) {
		int index = this.indexOf(name, false);
		if(index < 0) {
			return false;
		}
		System.arraycopy(this.members, index + 1, this.members, index, this.count - index - 1);
		this.members[--this.count] = null;
		return true;
	}

	void addComparator(Comparator comparator, byte guard) {
		this.comparator = this.comparator == null ? comparator : this.comparator.thenComparing(comparator);
	}

	void clearComparator(short guard) {
		this.comparator = null;
	}

	void sort(int guard) {
		if(this.comparator != null) {
			Arrays.sort(this.members, 0, this.count, this.comparator);
		}
	}
}
