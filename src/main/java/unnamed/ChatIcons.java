/*
 * The moderator icons the chat draws, shared with ModIcons.
 */
package unnamed;

public class ChatIcons {
	static Loader[] modIcons;
}
