/*
 * Sets the scene's viewport (zoom table, near and far zoom, width, height) when the game view
 * changes size: SceneRenderer.setupViewport under the name RenderUtils calls.
 */
package unnamed;

public class SceneProjection {

	static final void setViewport(int[] zoomTable, int minZoom, int maxZoom, int width, int height) {
		SceneRenderer.setupViewport(zoomTable, minZoom, maxZoom, width, height);
	}
}
