/*
 * The kind of a player's public chat, by the id the player update sends: whether the sender is
 * privileged (staff; their messages go to chat box type 1 rather than 2), whether the message is
 * subject to the ignore list and the chat filter (filterable), and the icon drawn before the
 * sender's name (iconId stored times -1795991429, read times 1058981555; -1 for none).
 */
package unnamed;

public class ChatConfig implements Coded {
	static final ChatConfig PLAYER = new ChatConfig(0, -1, false, true);
	static final ChatConfig MODERATOR = new ChatConfig(1, 0, true, false);
	static final ChatConfig ADMINISTRATOR = new ChatConfig(2, 1, true, false);
	final int id;
	int iconId;
	boolean privileged;
	boolean filterable;

	ChatConfig(int id, int iconId, boolean privileged, boolean filterable) {
		this.id = id;
		this.iconId = iconId * -1795991429;
		this.privileged = privileged;
		this.filterable = filterable;
	}

	/** Every kind, for a lookup by id. */
	static ChatConfig[] values() {
		return new ChatConfig[] {PLAYER, MODERATOR, ADMINISTRATOR};
	}

	@Override
	public int getId(byte guard) {
		return this.id;
	}
}
