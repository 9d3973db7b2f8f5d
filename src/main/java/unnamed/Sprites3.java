/*
 * The click-cross sprites.
 */
package unnamed;

public class Sprites3 {
	static Bitmap[] cross;
}
