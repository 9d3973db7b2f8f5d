/*
 * Fixed texts of the script ops: the player-search failure prefix and the text of a missing
 * string value.
 */
package unnamed;

public class Immutable {
	static String unableToFindText = "Unable to find ";
	static String nullText = "null";
}
