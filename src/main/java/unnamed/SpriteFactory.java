/*
 * The full width of the staged sprite sheet, stored times -1436523695 (read it times
 * -259078735), and the builder of a palette sprite from the first staged image.
 */
package unnamed;

public class SpriteFactory {
	static int frameCount;

	/**
	 * Builds a Loader from staged image 0 and the staged palette, then clears the staging as the
	 * Bitmap builders in ModelDecoder do.
	 */
	static Loader create(int guard) {
		Loader loader = FrameFactory.stagedLoader(0);
		FrameFactory.clearStaging();
		return loader;
	}

	/**
	 * Script opcodes 1900 to 1999 and 2900 to 2999; none is defined for the scripts this client
	 * runs yet, so each returns 2 (not recognised).
	 */
	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		return 2;
	}
}
