/*
 * The step the scene rebuild takes between its heavy passes: it counts one idle tick on the
 * connection, and sends the keep-alive once enough have passed, so the server does not drop a
 * client that is busy building a large scene.
 */
package unnamed;

public class FrameTick {

	static final void tick(int guard) {
		MapRegion.processPendingSend(false, (byte) 16);
	}
}
