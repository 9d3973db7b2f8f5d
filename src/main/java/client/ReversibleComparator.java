/*
 * Orders ComparableEntry objects in natural or reversed order, depending on a flag fixed when the
 * comparator is constructed.
 */
package client;

import java.util.Comparator;

public class ReversibleComparator implements Comparator {

	static final int sortLimit = 21;
	final boolean ascending;

	public ReversibleComparator(boolean direction) {
		ascending = direction;
	}

	int compareOrdered(ComparableEntry order, ComparableEntry nextEntry, byte padding) {
		// Reverses by swapping operands rather than negating the result, e.g. with ascending
		// false, compare(a, b) returns b.compareEntry(a).
		return ascending ? order.compareEntry(nextEntry, (byte) 97) : nextEntry.compareEntry(order, (byte) 97);
	}

	@Override
	public int compare(Object obj, Object other) {
		// Arguments that are not ComparableEntry objects cause a ClassCastException.
		return compareOrdered((ComparableEntry) obj, (ComparableEntry) other, (byte) -98);
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

}
