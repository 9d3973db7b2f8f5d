/*
 * The LruCache under the name the slot tables and model loader declare their caches with.
 */
package unnamed;

public class ReferenceCache extends LruCache {

	public ReferenceCache(int capacity) {
		super(capacity);
	}
}
