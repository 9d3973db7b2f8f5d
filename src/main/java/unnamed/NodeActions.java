/*
 * Closes an open sub-interface: the node leaves the sub-interface table, every sub-interface open
 * inside its group is closed too, and the container it filled is redrawn. With unload set the
 * group's widgets are dropped as well, so the next open decodes them afresh.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NodeActions {

	static void closeInterface(ScriptCounters node, boolean unload, int guard) {
		int group = node.groupId * -432145823;
		node.unlink();
		List nested = new ArrayList();
		for (ScriptCounters open = (ScriptCounters) Client.subInterfaces.first(); open != null; open = (ScriptCounters) Client.subInterfaces.next()) {
			if ((int) (open.cacheKey >>> 16) == group) {
				nested.add(open);
			}
		}
		for (int index = 0; index < nested.size(); index++) {
			closeInterface((ScriptCounters) nested.get(index), unload, guard);
		}
		if (unload && group >= 0 && ObjectTable.groups != null && group < ObjectTable.groups.length) {
			ObjectTable.groups[group] = null;
			VisibilityMap.loaded[group] = false;
		}
		Widget container = Widget.get((int) (node.cacheKey >>> 16), (int) (node.cacheKey & 0xffff));
		Player.invalidateWidget(container, 0);
	}
}
