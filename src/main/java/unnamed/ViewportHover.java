/*
 * The pointer over the 3D viewport, for picking what lies under it: inViewport tells whether the
 * pointer (or, while a button is down, the press) is inside the viewport this frame, x and y are
 * its position relative to the viewport, and entityCount counts the picks found so far this frame.
 * tileX and tileY are the scene tile under it (-1 for none), the nearest of the ground the scene
 * draws there (tileDepth), which a walk goes to.
 */
package unnamed;

public class ViewportHover {
	static boolean inViewport;
	static int x;
	static int y;
	static int entityCount;
	static int tileX = -1;
	static int tileY = -1;
	static int tileDepth;

	/** Records the pointer at (x, y) inside the viewport and starts a new frame of picks. */
	static void update(int x, int y, byte guard) {
		ViewportHover.inViewport = true;
		ViewportHover.x = x;
		ViewportHover.y = y;
		ViewportHover.entityCount = 0;
		ViewportHover.tileX = -1;
		ViewportHover.tileY = -1;
		ViewportHover.tileDepth = Integer.MAX_VALUE;
	}
}
