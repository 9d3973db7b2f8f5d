/*
 * Letter-case helpers for names and chat text: capitalize upper-cases one character for the
 * sentence capitaliser, and normalizeName tidies a typed player name before it is looked up.
 * An instance is a player's username: the name as given, and the key the name loader makes of it,
 * by which two usernames are equal.
 */
package unnamed;

public class CharCaseUtil {
	final String name;
	final String key;

	public CharCaseUtil(String name, NameLoader loader) {
		this.name = name;
		this.key = (loader == null ? new NameLoader() : loader).key(name);
	}

	/** A name of 1 to 12 characters once tidied. */
	boolean isValid(int guard) {
		return this.key != null && this.key.length() > 0 && this.key.length() <= 12;
	}

	String getDisplayName(byte guard) {
		return this.name;
	}

	String getName(byte guard) {
		return this.name;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CharCaseUtil && this.key != null && this.key.equals(((CharCaseUtil) other).key);
	}

	@Override
	public int hashCode() {
		return this.key == null ? 0 : this.key.hashCode();
	}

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
