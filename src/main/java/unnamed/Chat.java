/*
 * The chat box: addMessage files a message of a type (0 game messages, 1 and 2 public chat of
 * staff and players, 90 and 91 their auto-chat, 3 private messages received (ChatBox), 4 a
 * player not found, 5 friends' logins and logouts, 30 list notices, 99 the client's notices)
 * from a sender through EntryRegistry, stamps the chat change cycle so the chat
 * interfaces redraw, and keeps a plain copy for the client package (client.ChatChannels).
 * hoveredWidget is the widget under the pointer that interfaces draw with their hover colours.
 */
package unnamed;

import client.ChatChannels;
import client.GameClient;

public class Chat {
	public static Widget hoveredWidget;
	/** The cycle of the last widget pass, which runs the chat transmit handlers. */
	static int passCycle;

	public static void addMessage(int type, String name, String text, byte guard) {
		EntryRegistry.addChatMessage(type, name, text);
		// the same stamp registerEntry gives, read times -629448147 by the chat interfaces; a message
		// posted from this cycle's widget pass on is stamped with the next cycle, for the next pass
		Client.chatTransmitCycle = (Client.cycle + (passCycle == Client.cycle ? -1913272977 : 0)) * -1882313685;
		ChatChannels.add(type, name, text, GameClient.clock);
	}
}
