/*
 * Opens a coloured run of text, as TextTags.colorTag writes it.
 */
package unnamed;

public class ColorTags {

	static String open(int rgb, byte guard) {
		return TextTags.colorTag(rgb);
	}
}
