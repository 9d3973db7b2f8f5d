/*
 * Menu colour tags and two pieces of shared state: the mouse button state that drag handling
 * tests and the mode that MiscUtil.resetState leaves the task state in; both stored encoded.
 */
package unnamed;

public class ColorTable {
	static int mouseButtonState;
	static int mode;

	// The opening tag of a coloured menu text, as TextTags builds it: 0xff9040 gives "<col=ff9040>".
	static String colorTag(int rgb, byte guard) {
		return TextTags.colorTag(rgb);
	}

	/**
	 * Script opcodes 5100 to 5399; none is defined for the scripts this client runs yet, so each
	 * returns 2 (not recognised).
	 */
	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		return 2;
	}
}
