/*
 * String sizes for packet bodies: a string is written as its characters, one byte each, and a
 * terminating zero byte.
 */
package unnamed;

public class StringUtil {

	// "abc" takes 4 bytes, an empty string 1.
	static int encodedLength(String text, short guard) {
		return text.length() + 1;
	}

	static int getLength(String text, short guard) {
		return encodedLength(text, guard);
	}
}
