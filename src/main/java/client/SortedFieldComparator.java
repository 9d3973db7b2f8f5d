package client;

import java.util.Comparator;

/**
 * Orders EntryNode objects by ascending sortKey, returning -1, 0 or 1, for use with raw-typed
 * collections. resetBuffers trims both caches held by CacheHolder.
 */
final class SortedFieldComparator implements Comparator {

    int compareSortKey(EntryNode first, EntryNode second, int code) {
        if (first.sortKey < second.sortKey) {
            return -1;
        } else {
            return second.sortKey != first.sortKey ? 1 : 0;
        }
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareSortKey((EntryNode) first, (EntryNode) second, -1267869339);
    }

    @Override
    public boolean equals(Object other) {
        return super.equals(other);
    }

    public static void resetBuffers(int code) {
        CacheHolder.primaryCache.trim(5);
        CacheHolder.secondaryCache.trim(5);
    }

}
