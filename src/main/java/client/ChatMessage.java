/*
 * One chat line as the client package reads it: sender, text and the GameClient.clock time it
 * arrived.
 */
package client;

public class ChatMessage {
	public String sender;
	public String text;
	public long time;

	ChatMessage(String sender, String text, long time) {
		this.sender = sender;
		this.text = text;
		this.time = time;
	}
}
