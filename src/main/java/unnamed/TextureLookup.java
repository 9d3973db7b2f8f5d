/*
 * Holds the widget a running script works on when an instruction asks for the script's own
 * widget rather than the active one.
 */
package unnamed;

public class TextureLookup {
	static Widget scriptWidget;
}
