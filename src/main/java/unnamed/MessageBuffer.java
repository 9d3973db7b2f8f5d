/*
 * The byte buffer under the name the file-request code builds its short messages with.
 */
package unnamed;

public class MessageBuffer extends ByteBuffer {

	public MessageBuffer(int size) {
		super(size);
	}
}
