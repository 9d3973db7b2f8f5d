/*
 * Shared int arrays: the y offsets of the sprite sheet being decoded (filled by ModelDecoder's
 * parse, handed to the sprite and then cleared), the packed variable values that definitions
 * select their variants by, and the heat field of the flame effect.
 */
package unnamed;

public class Tables {
	static int[] offsetY;
	static int[] values = new int[4000];
	static int[] heatBuffer = new int[32768];
}
