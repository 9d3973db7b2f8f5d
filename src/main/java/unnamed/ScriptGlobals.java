/*
 * Script opcodes 4300 to 5099 (MapRegion.runScript: the chat opcodes 5000 to 5022), and the chat
 * channel the player is in (null when none), which opcodes 3611 to 3657 read and sort.
 */
package unnamed;

public class ScriptGlobals {
	static ChatChannel defaultCache;

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		return MapRegion.runScript(opcode, context, useActive, guard);
	}
}
