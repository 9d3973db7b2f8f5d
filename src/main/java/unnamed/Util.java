/*
 * Script opcodes 6600 to 6699; none is defined for the scripts this client runs yet, so each
 * returns 2 (not recognised).
 */
package unnamed;

public class Util {

	static int runOpcode(int opcode, ScriptContext context, boolean useActive, byte guard) {
		return 2;
	}
}
