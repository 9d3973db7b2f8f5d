/*
 * An open sub-interface: a node filed in the client's sub-interface table under the id of the
 * container widget it fills, naming the interface group shown there (groupId, stored times
 * -982767199, read times -432145823) and how it was opened (type, stored times 2044141305, read
 * times -1556790455; 0 and 3 are the kinds a script may close). The class also holds the count
 * of the script string stack, stored times -652315077 (read it times 1708585715), pushed and
 * popped like ScriptStack.intCount.
 */
package unnamed;

public class ScriptCounters extends Base {
	static int stringCount = 0;

	int groupId;
	int type;
}
