/*
 * A tracker overlay: the list of entries it shows (CameraY records, read by index) and the set of
 * flag keys switched on for it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TrackerOverlay {
	List entries = new ArrayList();
	Set enabledFlags = new HashSet();

	void setEntryFlag(Object flag, boolean enabled, byte guard) {
		if (enabled) {
			this.enabledFlags.add(flag);
		} else {
			this.enabledFlags.remove(flag);
		}
	}
}
