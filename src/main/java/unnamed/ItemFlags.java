/*
 * Reads the item-click bit (30) of a widget's settings flags (see WidgetFlags).
 */
package unnamed;

public class ItemFlags {

	static boolean interactable(int flags, int guard) {
		return (flags >> 30 & 1) != 0;
	}
}
