/*
 * Projects an actor onto the viewport at a height above the ground under it, for the overlays
 * CollisionMask draws over actors (names, health bars, hitsplats, overhead text): the result
 * goes to Client.screenX and screenY (-1 off screen), as Projection.worldToScreen gives it. The
 * client package projects scene points through projectPoint, which returns plain values.
 */
package unnamed;

public class ECPlayer {

	static final void worldToScreen(MovingEntity entity, int height, byte guard) {
		Projection.worldToScreen(entity.worldX * -353812825, entity.worldY * -135314995, height, 0);
	}

	/**
	 * Projects the fine scene point (x, y) at the height above the ground; returns the screen x
	 * and y relative to the viewport, -1 and -1 when it is off screen.
	 */
	public static int[] projectPoint(int x, int y, int height) {
		Projection.worldToScreen(x, y, height, 0);
		return new int[] {Client.screenX * -750974575, Client.screenY * 43380069};
	}
}
