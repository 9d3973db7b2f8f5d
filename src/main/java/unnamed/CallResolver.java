/*
 * Script op 5018: from a chat message to the one after it, the counterpart of op 5019 (the one
 * before it, EntryRegistry.getParentId).
 */
package unnamed;

public class CallResolver {

	/**
	 * The key of the message whose parent is the message with this key, or -1 when there is none
	 * or the key is unknown.
	 */
	static int resolve(int value, int guard) {
		ComponentEntry entry = EntryRegistry.getEntry(value);
		if (entry == null) {
			return -1;
		}
		for (Object node : EntryRegistry.entries) {
			ComponentEntry other = (ComponentEntry) node;
			if (other.parent == entry) {
				return other.id * -216410853;
			}
		}
		return -1;
	}
}
