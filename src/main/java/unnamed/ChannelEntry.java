/*
 * A member of the chat channel. Whether the member is on the friend or ignore list is asked of the
 * lists once and kept (0 not asked yet, 1 yes, 2 no) until the channel forgets it after a list
 * change.
 */
package unnamed;

public class ChannelEntry extends ListMember {
	int friendState;
	int ignoredState;

	boolean isFriend(int guard) {
		if(this.friendState == 0) {
			this.friendState = TextTable.friendSystem != null && TextTable.friendSystem.friends.contains(this.username, false, 0) ? 1 : 2;
		}
		return this.friendState == 1;
	}

	boolean isIgnored(int guard) {
		if(this.ignoredState == 0) {
			this.ignoredState = TextTable.friendSystem != null && TextTable.friendSystem.ignores.contains(this.username, 0) ? 1 : 2;
		}
		return this.ignoredState == 1;
	}
}
