/*
 * An entry ordered by an integer sort key, both for the entry comparison and for compareTo.
 */
package client;

public class SortableEntry extends ComparableEntry {

	static final int rgbMask = 16777215;
	int sortKey;

	int compareByKey(SortableEntry other, int direction) {
		// The sign gives the order, e.g. keys 3 and 5 give -2, so this entry sorts first.
		return sortKey - other.sortKey;
	}

	@Override
	public int compareEntry(ComparableEntry entry, byte b) {
		// The cast throws ClassCastException when the other entry is not a SortableEntry.
		return compareByKey((SortableEntry) entry, 2097796070);
	}

	@Override
	public int compareTo(Object obj) {
		return compareByKey((SortableEntry) obj, 2142390446);
	}

}
