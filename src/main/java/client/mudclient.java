/*
 * The client package's way into the game's chat box: addMessage shows text as a game message.
 * The two strings after the text are a sender and a prefix; both are empty for a game message.
 */
package client;

import unnamed.Chat;

public class mudclient {

	public static void addMessage(String text, String sender, String prefix, byte guard) {
		Chat.addMessage(0, sender, text, guard);
	}
}
