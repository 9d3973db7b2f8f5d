/*
 * The overlay ids (plus one, 0 for none) of the scene being built, by plane, x and y. They pair
 * with SceneData.underlayIds, the underlays, and are dropped plane by plane once drawn.
 */
package unnamed;

public class TileLayers {
	static byte[][][] secondaryIds;
}
