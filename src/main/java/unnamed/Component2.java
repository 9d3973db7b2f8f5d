/*
 * The messages of one chat type, newest first, at most 100: a new message beyond that reuses the
 * oldest one's entry. definitionCount is the number of files in config group 10, stored times
 * -2025181031.
 */
package unnamed;

public class Component2 {
	static int definitionCount;
	final ComponentEntry[] messages = new ComponentEntry[100];
	int size;

	/** Adds a message and answers its entry, for the caller to file in EntryRegistry. */
	ComponentEntry createEntry(int type, String name, String text, String prefix, byte guard) {
		ComponentEntry entry = this.messages[99];
		System.arraycopy(this.messages, 0, this.messages, 1, 99);
		if(entry == null) {
			entry = new ComponentEntry(type, name, text, prefix);
		} else {
			entry.unlink();
			entry.set(type, name, text, prefix);
		}
		this.messages[0] = entry;
		if(this.size < 100) {
			++this.size;
		}
		return entry;
	}

	/** The message at index (0 the newest), or null. */
	ComponentEntry getEntry(int index, byte guard) {
		return index >= 0 && index < this.size ? this.messages[index] : null;
	}

	int getSize(int guard) {
		return this.size;
	}
}
