/*
 * The tile painter the world-map chunks draw through: a CollisionMask (its shape masks) under the
 * name and call TileMap uses. drawTile is CollisionMask.drawWall.
 */
package unnamed;

public class TileShapeRenderer extends CollisionMask {

	TileShapeRenderer(int size) {
		super(size);
	}

	void drawTile(int x, int y, int baseColor, int overlayColor, int width, int height, int shape, int rotation, int guard) {
		this.drawWall(x, y, baseColor, overlayColor, width, height, shape, rotation, guard);
	}
}
