/*
 * Letter-case helpers for names and chat text: capitalize upper-cases one character for the
 * sentence capitaliser, and normalizeName tidies a typed player name before it is looked up.
 */
package unnamed;

public class CharCaseUtil {

	static char capitalize(char c, byte guard) {
		return Character.toUpperCase(c);
	}

	/**
	 * Underscores and non-breaking spaces count as spaces; runs of spaces become one and the ends
	 * are trimmed, so "_Bob__Smith " gives "Bob Smith". A null name stays null.
	 */
	static String normalizeName(String name, int guard) {
		if(name == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder(name.length());
		boolean space = false;
		for(int index = 0; index < name.length(); ++index) {
			char c = name.charAt(index);
			if(c == ' ' || c == '_' || c == '\u00a0') {
				space = builder.length() > 0;
			} else {
				if(space) {
					builder.append(' ');
					space = false;
				}
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
