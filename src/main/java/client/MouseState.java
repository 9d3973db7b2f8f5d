/*
 * The pointer position over the game canvas, in plain pixels, for the client's own panels and
 * overlays; the engine's loop keeps it equal to MouseInput's current position each cycle.
 */
package client;

public class MouseState {
	public static int mouseX = -1;
	public static int mouseY = -1;
}
