/*
 * A store of cached file bytes that hands them out on request, besides plain byte arrays.
 */
package unnamed;

public class ByteArrayHolder {
	final byte[] bytes;

	ByteArrayHolder(byte[] bytes) {
		this.bytes = bytes;
	}

	byte[] getBytes(byte guard) {
		return this.bytes;
	}
}
