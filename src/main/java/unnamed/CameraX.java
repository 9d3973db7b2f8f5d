/*
 * The x of the point the camera looks at, in fine units (128 per tile), stored times 1818875027
 * (read it times -1361811045); TerrainTile.updateCamera eases it towards the local player. Also
 * the world map archive, and the tile y of a scene pick tag.
 */
package unnamed;

public class CameraX {
	static int cameraX;

	/** Archive 16, the world map. */
	static Archive world;

	/** The tile y held in bits 7-13 of a scene pick tag. */
	static int tagY(long tag) {
		return (int) (tag >> 7 & 127L);
	}
}
