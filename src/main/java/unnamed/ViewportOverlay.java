/*
 * What is drawn over the 3D viewport after the scene and the hint arrow: the client package's
 * viewport overlays, given the viewport's box on the screen.
 */
package unnamed;

public class ViewportOverlay {

	static void draw(int x, int y, int width, int height, int guard) {
		client.ViewportHud.draw(x, y);
	}
}
