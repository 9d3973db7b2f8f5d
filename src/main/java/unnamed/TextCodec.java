/*
 * Masks a name for display: every character becomes '*', so the length still shows.
 */
package unnamed;

public class TextCodec {

	static String transform(String text, short guard) {
		char[] masked = new char[text.length()];
		java.util.Arrays.fill(masked, '*');
		return new String(masked);
	}
}
