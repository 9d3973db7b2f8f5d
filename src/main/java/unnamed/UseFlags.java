/*
 * Reads the item-use bit (31) of a widget's settings flags (see WidgetFlags).
 */
package unnamed;

public class UseFlags {

	static boolean usable(int flags, int guard) {
		return (flags >> 31 & 1) != 0;
	}
}
