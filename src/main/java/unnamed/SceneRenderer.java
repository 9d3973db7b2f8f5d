/*
 * The scene under the name the region build creates it by: Scene with nothing added.
 */
package unnamed;

public class SceneRenderer extends Scene {
	SceneRenderer(int planes, int width, int height, int[][][] heights) {
		super(planes, width, height, heights);
	}
}
