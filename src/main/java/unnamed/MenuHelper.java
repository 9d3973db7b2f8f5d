/*
 * Adds an entry to the right-click menu: the action and target text, the opcode the click runs and
 * its three arguments. It is BuildState.addMessage without the prioritised flag, so the entry is
 * never shifted ahead of the others; at most 500 entries are kept.
 */
package unnamed;

public class MenuHelper {

	static final void insertMenuItem(String action, String target, int opcode, int arg0, int arg1, int arg2, int guard) {
		BuildState.addMessage(action, target, opcode, arg0, arg1, arg2, false, (byte) 0);
	}
}
