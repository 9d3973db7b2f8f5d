/*
 * A key to object cache bounded by capacity: every entry weighs 1 unless it is put with its own
 * weight, and when the total weight goes over capacity the least recently used entries are
 * dropped until it fits again. get counts as a use. trim drops the entries that no get or put has
 * touched during the given number of trims.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

public class LruCache {
	final int capacity;
	int weight;
	int trims;
	final LinkedHashMap<Long, Entry> entries;

	static final class Entry {
		Object value;
		int weight;
		int usedAt;
	}

	public LruCache(int capacity) {
		this(capacity, 16);
	}

	LruCache(int capacity, int buckets) {
		this.capacity = capacity;
		this.entries = new LinkedHashMap<Long, Entry>(buckets, 0.75f, true);
	}

	public Object get(long key) {
		Entry entry = entries.get(key);
		if(entry == null) {
			return null;
		}
		entry.usedAt = trims;
		return entry.value;
	}

	public void put(Object value, long key) {
		store(value, key, 1);
	}

	void store(Object value, long key, int size) {
		Entry entry = new Entry();
		entry.value = value;
		entry.weight = size;
		entry.usedAt = trims;
		Entry old = entries.put(key, entry);
		if(old != null) {
			weight -= old.weight;
		}
		weight += size;
		Iterator<Entry> eldest = entries.values().iterator();
		while(weight > capacity && eldest.hasNext()) {
			Entry dropped = eldest.next();
			if(dropped == entry) {
				break;
			}
			weight -= dropped.weight;
			eldest.remove();
		}
	}

	public void clear() {
		entries.clear();
		weight = 0;
	}

	void clear(short guard) {
		clear();
	}

	/**
	 * Drops every entry not used within the last maxAge trims, this one included.
	 */
	public void trim(int maxAge) {
		trims++;
		Iterator<Entry> it = entries.values().iterator();
		while(it.hasNext()) {
			Entry entry = it.next();
			if(trims - entry.usedAt > maxAge) {
				weight -= entry.weight;
				it.remove();
			}
		}
	}
}
