/*
 * Base of the entries that client comparators sort. A plain entry has no sort key of its own, so
 * two of them compare equal and a stable sort keeps their order; subclasses such as SortableEntry
 * override compareEntry and compareTo with their key.
 */
package client;

public class ComparableEntry implements Comparable {

	public int compareEntry(ComparableEntry entry, byte padding) {
		return 0;
	}

	@Override
	public int compareTo(Object obj) {
		return compareEntry((ComparableEntry) obj, (byte) 0);
	}

}
