/*
 * Scene helpers the actors and scenery call: the ground height under a point (Terrain.getHeight
 * under three names), the tile y of a mouse pick, and the area sound setting.
 */
package unnamed;

public class Geometry {

	/** The area sound setting chosen last; stored times 643228231. */
	static int audioSetting;

	static final int getHeight(int x, int y, int plane, int guard) {
		return Terrain.getHeight(x, y, plane, guard);
	}

	static final int getTileHeight(int x, int y, int plane, int guard) {
		return Terrain.getHeight(x, y, plane, guard);
	}

	static final int computeOffset(int x, int y, int plane, int guard) {
		return Terrain.getHeight(x, y, plane, guard);
	}

	/** The tile y of the pick at the given index of EntityPicks. */
	static final int sceneYAt(int pickIndex, byte guard) {
		return (int) (EntityPicks.tags[pickIndex] >> 7 & 127L);
	}
}
