/*
 * A queue node recording its owner, a priority and the time it was created.
 */
package client;

public class TimedEvent extends QueueNode {

	static final int lifetime = 22;
	public int timestamp;
	public short priority;
	public EntryData owner;

	TimedEvent(EntryData owner, int priority) {
		// creation time in seconds
		timestamp = (int) (Stream.currentTimeMillis(604838575) / 1000L);
		this.owner = owner;
		// The cast to short wraps any priority outside -32768 to 32767.
		this.priority = (short) priority;
	}

}
