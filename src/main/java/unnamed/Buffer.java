/*
 * An outgoing packet frame: its packet type, its length and the network buffer its body is
 * written into. Frames come from a pool, are queued on the connection and go back to the pool
 * once sent. poolSize is stored times 1133529183 (read it times 2054951839), packetLength times
 * 76461703 (read it times 9187127). The class also holds the palette the sprite decoder stages.
 */
package unnamed;

public class Buffer extends Base {
	static Buffer[] pool = new Buffer[300];
	static int poolSize;
	static int[] palette;
	public Constants type;
	int packetLength;
	int offset;
	public PacketBuffer buffer;

	/**
	 * Returns the frame to the pool, when the pool has room.
	 */
	public void release(byte guard) {
		if (poolSize * 2054951839 < pool.length) {
			pool[(poolSize += 1133529183) * 2054951839 - 1] = this;
		}
	}
}
