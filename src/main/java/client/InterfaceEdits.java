/*
 * Lets the client package allow click options on interface components it builds: the options are
 * unlocked in the engine's per-widget settings overrides.
 */
package client;

import unnamed.WidgetFlags;

public class InterfaceEdits {

	/**
	 * Allows the option indices on the component with packed id hash (group << 16 | child), for
	 * slots fromSlot to toSlot (-1 and -1 for the component itself).
	 */
	static void unlock(int hash, int fromSlot, int toSlot, int... optionIndices) {
		WidgetFlags.unlock(hash, fromSlot, toSlot, optionIndices);
	}
}
