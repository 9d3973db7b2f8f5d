/*
 * Animated scenery under the name the zone updates build it by: TerrainTile, which takes over the
 * renderable it replaces and plays the animation on the object's model.
 */
package unnamed;

public class AnimatedObject extends TerrainTile {
	AnimatedObject(int objectId, int type, int orientation, int plane, int x, int y, int animationId, boolean randomStart, Renderable previous) {
		super(objectId, type, orientation, plane, x, y, animationId, randomStart, previous);
	}
}
