/*
 * The public chat filter. Text reaches the chat box as it was typed, except that markup cannot be
 * smuggled in: '<' and '>' become the escape tags the font draws as the characters themselves,
 * so another player's message can never open colour, image or link tags.
 */
package unnamed;

public class TextFilter {

	static String filter(String text) {
		if(text.indexOf('<') < 0 && text.indexOf('>') < 0) {
			return text;
		}
		StringBuilder builder = new StringBuilder(text.length() + 8);
		for(int index = 0; index < text.length(); ++index) {
			char c = text.charAt(index);
			if(c == '<') {
				builder.append("<lt>");
			} else if(c == '>') {
				builder.append("<gt>");
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
