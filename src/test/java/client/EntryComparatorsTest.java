package client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class EntryComparatorsTest {

	private static SortableEntry entry(int key) {
		SortableEntry entry = new SortableEntry();
		entry.sortKey = key;
		return entry;
	}

	private static int[] keys(Object[] entries) {
		return Arrays.stream(entries).mapToInt(e -> ((SortableEntry) e).sortKey).toArray();
	}

	/** Orders by tens only and hands ties on to the next link of the chain. */
	private static final class TensComparator extends ChainedComparator {
		@Override
		public int compare(Object a, Object b) {
			int byTens = ((SortableEntry) a).sortKey / 10 - ((SortableEntry) b).sortKey / 10;
			return byTens != 0 ? byTens : compareChained((ComparableEntry) a, (ComparableEntry) b, 0);
		}
	}

	@Test
	void ordersEntriesNaturallyReversedAndThroughChainedTies() {
		Object[] entries = {entry(23), entry(5), entry(21), entry(17), entry(8)};

		Arrays.sort(entries);
		assertArrayEquals(new int[] {5, 8, 17, 21, 23}, keys(entries));
		Arrays.sort(entries, new ReversibleComparator(false));
		assertArrayEquals(new int[] {23, 21, 17, 8, 5}, keys(entries));
		Arrays.sort(entries, new ReversibleComparator(true));
		assertArrayEquals(new int[] {5, 8, 17, 21, 23}, keys(entries));

		// With no next link a tie by tens compares equal, so the stable sort keeps input order.
		TensComparator chain = new TensComparator();
		Arrays.sort(entries, new ReversibleComparator(false));
		Arrays.sort(entries, chain);
		assertArrayEquals(new int[] {8, 5, 17, 23, 21}, keys(entries));

		// A reversed link appended to the chain settles the ties, highest key first.
		Arrays.sort(entries);
		chain.addComparator(new ReversibleComparator(false), 0);
		Arrays.sort(entries, chain);
		assertArrayEquals(new int[] {8, 5, 17, 23, 21}, keys(entries));
	}
}
