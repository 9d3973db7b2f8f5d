/*
 * Script opcodes 5700 to 6299. None of them is defined for the scripts this client runs yet, so each
 * returns 2 (not recognised), which stops the script.
 */
package unnamed;

public class LongOps {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		return 2;
	}
}
