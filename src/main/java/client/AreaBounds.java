/*
 * A box of world tiles (minX..maxX, minY..maxY) that client.SceneRenderer.applyTo widens to
 * cover its area; plain values, the engine's MoveState box in the client package.
 */
package client;

public class AreaBounds {
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;
}
