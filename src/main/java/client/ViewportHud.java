/*
 * The client package's drawing over the game viewport, called by the engine each frame after the
 * 3D scene (unnamed.ViewportOverlay) with the viewport's box on the screen: the ground-item
 * despawn timers.
 */
package client;

public class ViewportHud {

	public static void draw(int x, int y, int width, int height) {
		StatusOverlayRenderer.renderGroundItemTimers(x, y);
	}
}
