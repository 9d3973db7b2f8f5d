/*
 * The LruCache as the world map builds it: a capacity counted in weight units, a table size, and
 * entries put with their own weight (a sprite weighs 4 per pixel).
 */
package unnamed;

public class WeightedCache extends LruCache {

	public WeightedCache(int capacity, int buckets) {
		super(capacity, buckets);
	}

	public void putSized(Object value, long key, int size) {
		store(value, key, size);
	}
}
