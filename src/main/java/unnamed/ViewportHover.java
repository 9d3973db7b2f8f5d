/*
 * The pointer over the 3D viewport, for picking what lies under it: inViewport tells whether the
 * pointer (or, while a button is down, the press) is inside the viewport this frame, x and y are
 * its position relative to the viewport, and entityCount counts the picks found so far this frame.
 */
package unnamed;

public class ViewportHover {
	static boolean inViewport;
	static int x;
	static int y;
	static int entityCount;

	/** Records the pointer at (x, y) inside the viewport and starts a new frame of picks. */
	static void update(int x, int y, byte guard) {
		ViewportHover.inViewport = true;
		ViewportHover.x = x;
		ViewportHover.y = y;
		ViewportHover.entityCount = 0;
	}
}
