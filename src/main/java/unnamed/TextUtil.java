/*
 * Chat text helper: the sentence capitaliser that public chat goes through, which MapLoader holds.
 */
package unnamed;

public class TextUtil {

	static String capitalizeSentences(String text, byte guard) {
		return MapLoader.capitalizeSentences(text, guard);
	}
}
