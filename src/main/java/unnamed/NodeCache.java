/*
 * A hash table of nodes keyed by long, with a power-of-two number of buckets picked by the low
 * bits of the key. Each bucket is a ring around its own sentinel node, and a node is filed under
 * its key by put, which also unlinks it from any list it was in. iterator walks every bucket in
 * turn.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeCache implements Iterable {
	Base[] buckets;
	/** The walk of first and next: the bucket and the node it returns next. */
	int cursorBucket;
	Base cursor;

	public NodeCache(int size) {
		buckets = new Base[size];
		for(int i = 0; i < size; i++) {
			Base sentinel = new Base();
			sentinel.next = sentinel;
			sentinel.previous = sentinel;
			buckets[i] = sentinel;
		}
	}

	Base bucketFor(long key) {
		return buckets[(int)(key & (long)(buckets.length - 1))];
	}

	/**
	 * Returns the first node filed under the key, or null.
	 */
	public Base get(long key) {
		Base sentinel = bucketFor(key);
		for(Base node = sentinel.next; node != sentinel; node = node.next) {
			if(node.cacheKey == key) {
				return node;
			}
		}
		return null;
	}

	public void put(Base node, long key) {
		if(node.previous != null) {
			node.unlink();
		}
		Base sentinel = bucketFor(key);
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
		node.cacheKey = key;
	}

	/**
	 * Unlinks every node from its bucket.
	 */
	public void clear() {
		for(Base sentinel : buckets) {
			while(sentinel.next != sentinel) {
				sentinel.next.unlink();
			}
		}
	}

	/**
	 * Starts a walk over every node, bucket by bucket; null when the table is empty.
	 */
	public Base first() {
		cursorBucket = 0;
		cursor = buckets[0].next;
		return next();
	}

	/**
	 * The next node of the walk first started, or null at the end.
	 */
	public Base next() {
		while(cursor != null) {
			if(cursor != buckets[cursorBucket]) {
				Base node = cursor;
				cursor = cursor.next;
				return node;
			}
			if(++cursorBucket >= buckets.length) {
				cursor = null;
				return null;
			}
			cursor = buckets[cursorBucket].next;
		}
		return null;
	}

	@Override
	public Iterator iterator() {
		return new Iterator() {
			int bucket = 0;
			Base node = buckets[0].next;

			@Override
			public boolean hasNext() {
				while(node == buckets[bucket]) {
					if(++bucket >= buckets.length) {
						node = null;
						bucket = buckets.length - 1;
						return false;
					}
					node = buckets[bucket].next;
				}
				return node != null;
			}

			@Override
			public Object next() {
				if(!hasNext()) {
					throw new NoSuchElementException();
				}
				Base current = node;
				node = node.next;
				return current;
			}
		};
	}
}
