/*
 * Holds the 512 by 512 drawing buffer made in the first loading stage (the minimap image).
 */
package unnamed;

public class Painter {
	static Bitmap buffer;
}
