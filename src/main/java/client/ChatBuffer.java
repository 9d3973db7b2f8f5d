/*
 * The chat lines of one chat type, newest first (messages[0]), at most 100.
 */
package client;

public class ChatBuffer {
	public final ChatMessage[] messages = new ChatMessage[100];
	public int size;

	void add(ChatMessage message) {
		System.arraycopy(this.messages, 0, this.messages, 1, this.messages.length - 1);
		this.messages[0] = message;
		if (this.size < this.messages.length) {
			this.size++;
		}
	}
}
