/*
 * The network buffer under the name the NPC list, the map region packet and the frame factory
 * use; the incoming buffer is one, so it can be read by either name. It also answers the public
 * chat setting by id, under the name the chat opcodes use.
 */
package unnamed;

public class ByteBufferReader extends PacketBuffer {

	public ByteBufferReader(int capacity) {
		super(capacity);
	}

	static DefaultLabel forId(int id, short guard) {
		return DefaultLabel.forId(id);
	}
}
