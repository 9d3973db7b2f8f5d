/*
 * The height of the game's drawing area, stored times 1280838377 (read it times -848859815); the
 * width is Display.width.
 */
package unnamed;

public class Widget2 {
	static int height;
}
