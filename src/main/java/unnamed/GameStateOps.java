/*
 * Script opcodes 3300 to 3399, the client and world state reads (GameScriptHandler.executeScriptOp).
 */
package unnamed;

public class GameStateOps {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		return GameScriptHandler.executeScriptOp(opcode, context, useActive, guard);
	}
}
