/*
 * The byte buffer under the name the definition, sprite and map decoders use.
 */
package unnamed;

public class Buffer2 extends ByteBuffer {

	public Buffer2(byte[] payload) {
		super(payload);
	}
}
