/*
 * The chat lines by chat type (2 is public chat), copied from the engine's chat box as each
 * message arrives (unnamed.Chat.addMessage), for the client package's panels.
 */
package client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatChannels {
	public static final Map<Integer, ChatBuffer> channels = new ConcurrentHashMap<>();

	public static void add(int type, String sender, String text, long time) {
		ChatBuffer buffer = channels.computeIfAbsent(type, key -> new ChatBuffer());
		synchronized (buffer) {
			buffer.add(new ChatMessage(sender, text, time));
		}
	}
}
