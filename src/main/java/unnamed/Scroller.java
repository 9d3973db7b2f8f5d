/*
 * The frame buffer the game draws into; setScroll(0, 0, ...) shows it on the canvas.
 */
package unnamed;

public class Scroller {
	static FrameBuffer active;
}
