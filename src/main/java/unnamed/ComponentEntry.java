/*
 * One chat message: its number (the id the registry files it under), the cycle it arrived in
 * (level), its type (number), the sender (name), the sender's prefix (displayName) and the text
 * (comment). It sits in EntryRegistry.entries by id and in EntryRegistry.sentinel's chain of all
 * messages, oldest first. Whether the sender is a friend or on the ignore list is worked out when
 * first asked and kept until process or update forget it, after a list change. Stored encoded:
 * id times -209355501 (read -216410853), level times 1794646315 (read 279680387), number times
 * -46174305 (read 1058139231).
 */
package unnamed;

public class ComponentEntry extends Base2 {
	/** The id the next message gets. */
	static int nextId;
	int id;
	int level;
	int number;
	String name;
	String displayName;
	String comment;
	/** The sender as a username, or null when the message has none. */
	EntryLookup sender;
	/** 0 not worked out yet, 1 yes, 2 no. */
	int friendState;
	int ignoredState;

	ComponentEntry(int type, String name, String text, String prefix) {
		this.set(type, name, text, prefix);
	}

	/** Fills the message anew under a new id (an old message is reused this way). */
	void set(int type, String name, String text, String prefix) {
		this.id = nextId++ * -209355501;
		this.level = Client.cycle * 181352847 * 1794646315;
		this.number = type * -46174305;
		this.name = name;
		this.displayName = prefix;
		this.comment = text;
		this.sender = null;
		if(name != null && name.length() > 0) {
			// the sender may carry an icon tag before the name
			this.sender = new EntryLookup(CharCaseUtil.normalizeName(name.replaceAll("<[^>]*>", ""), 0), ObjectSlot.loader);
		}
		this.friendState = 0;
		this.ignoredState = 0;
	}

	/** True when the sender is on the friend list. */
	boolean isPrimary(int guard) {
		if(this.friendState == 0) {
			this.friendState = this.sender != null && TextTable.friendSystem != null && TextTable.friendSystem.friends.contains(this.sender, false, 0) ? 1 : 2;
		}
		return this.friendState == 1;
	}

	/** True when the sender is on the ignore list. */
	boolean isSecondary(int guard) {
		if(this.ignoredState == 0) {
			this.ignoredState = this.sender != null && TextTable.friendSystem != null && TextTable.friendSystem.ignores.contains(this.sender, 0) ? 1 : 2;
		}
		return this.ignoredState == 1;
	}

	/** Forgets whether the sender is a friend (the friend list changed). */
	void process(int guard) {
		this.friendState = 0;
	}

	/** Forgets whether the sender is ignored (the ignore list changed). */
	void update(int guard) {
		this.ignoredState = 0;
	}
}
