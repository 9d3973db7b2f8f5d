/*
 * How player names are compared: key turns a name into the form two names must share to be the
 * same player (spaces tidied as CharCaseUtil.normalizeName does, then lower case), so "Bob_Smith"
 * and "bob smith" are one player.
 */
package unnamed;

public class NameLoader {

	String key(String name) {
		String tidy = CharCaseUtil.normalizeName(name, 0);
		return tidy == null ? null : tidy.toLowerCase();
	}
}
