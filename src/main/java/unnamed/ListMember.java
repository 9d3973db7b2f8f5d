/*
 * An entry of a friend, ignore or chat-channel list: the username, the name it had before (or
 * null), the world it is on (0 offline), its world's flags (bit 1 members), its rank in the
 * channel or the rank given to the friend, and order, the position at which it joined the list.
 * world is stored times -609075453 (read -1986288725) and rank times 880765219 (read
 * 1388711563). localWorld is the world this client plays on.
 */
package unnamed;

public class ListMember {
	static int localWorld;
	EntryLookup username;
	EntryLookup previousName;
	int world;
	int worldFlags;
	int rank;
	int order;

	EntryLookup getUsername(int guard) {
		return this.username;
	}

	String getName(byte guard) {
		return this.username == null ? "" : this.username.getDisplayName((byte) 0);
	}

	String getPreviousName(byte guard) {
		return this.previousName == null ? "" : this.previousName.getDisplayName((byte) 0);
	}

	int getWorldId(int guard) {
		return this.world * -1986288725;
	}
}
