/*
 * The chat channel the player is in: its name, its owner, the rank needed to kick (kickRank,
 * plain), the player's own rank in it (stored times 305358597, read 1049775565) and its members.
 * invalidate and invalidateFriends make the members ask the ignore or friend list again after it
 * changed.
 */
package unnamed;

public class ChatChannel extends UserList {
	String name;
	String owner;
	byte kickRank;
	int rank;

	ChatChannel(NameLoader loader) {
		super(loader, 500);
	}

	@Override
	ListMember newMember() {
		return new ChannelEntry();
	}

	void invalidate(int guard) {
		for(int index = 0; index < this.count; ++index) {
			((ChannelEntry) this.members[index]).ignoredState = 0;
		}
	}

	void invalidateFriends() {
		for(int index = 0; index < this.count; ++index) {
			((ChannelEntry) this.members[index]).friendState = 0;
		}
	}
}
