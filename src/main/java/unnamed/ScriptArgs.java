/*
 * The base of the running-script frame (see ScriptContext): the opcode handlers take it under this
 * name. runOpcode handles the script opcodes 3700 to 3999 (IndexGroup.runScriptOpcode).
 */
package unnamed;

public class ScriptArgs {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, byte guard) {
		return IndexGroup.runScriptOpcode(opcode, context, useActive, guard);
	}
}
