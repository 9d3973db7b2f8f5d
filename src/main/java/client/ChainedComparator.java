/*
 * Base for comparators that link into a singly linked chain, where each link hands ties to the
 * next one.
 */
package client;

import java.util.Comparator;

public abstract class ChainedComparator implements Comparator {

	static final int chainLimit = 2;
	Comparator nextComparator;

	/**
	 * Returns 0 when this is the last link, so entries equal on every link compare equal;
	 * direction is not read.
	 */
	protected final int compareChained(ComparableEntry chainedOrder, ComparableEntry secondaryOrder, int direction) {
		return nextComparator == null ? 0 : nextComparator.compare(chainedOrder, secondaryOrder);
	}

	// appends the comparator to the end of the chain
	final void addComparator(Comparator comparator, int padding) {
		// Recurses to the tail; if the current next link is not a ChainedComparator, the new
		// comparator is not added.
		if (nextComparator == null)
			nextComparator = comparator;
		else if (nextComparator instanceof ChainedComparator)
			((ChainedComparator) nextComparator).addComparator(comparator, 814932202);
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

}
