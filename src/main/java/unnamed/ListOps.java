/*
 * Script opcodes 6300 to 6599. None of them is defined for the scripts this client runs yet, so each
 * returns 2 (not recognised), which stops the script.
 */
package unnamed;

public class ListOps {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, byte guard) {
		return 2;
	}
}
