/*
 * Script opcodes 4100 to 4199. None of them is defined for the scripts this client runs yet, so each
 * returns 2 (not recognised), which stops the script.
 */
package unnamed;

public class BoolOps {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		return 2;
	}
}
