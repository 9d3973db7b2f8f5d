/*
 * Gives the scene rebuild fresh per-plane arrays before the terrain is decoded: the ids, shapes
 * and shadows (which the rebuild drops once a plane is drawn) and zeroed occluder bits.
 */
package unnamed;

public class SceneLoader {

	static final void reload(byte guard) {
		SceneData.underlayIds = new byte[4][104][104];
		TileLayers.secondaryIds = new byte[4][104][104];
		SceneData.overlayShapes = new byte[4][104][104];
		Shape.overlayRotations = new byte[4][104][104];
		SceneData.shadeMaps = new byte[4][105][105];
		Clipping.clipFlags = new int[4][105][105];
		SceneData.lowestPlane = 99 * -1160318653;
	}
}
