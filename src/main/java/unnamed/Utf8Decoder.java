/*
 * Turns the bytes of a decompressed chat message back into text, reading them as UTF-8; a
 * malformed sequence becomes the replacement character.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public class Utf8Decoder {

	static String decode(byte[] bytes, int offset, int length, int guard) {
		return new String(bytes, offset, length, StandardCharsets.UTF_8);
	}
}
