/*
 * The renderer that draws: everything goes through the software rasters (Rasterizer2D and the
 * triangle fills of Rasterizer3D). reset puts the 3D viewport back on the current 2D clip. The
 * static icon sets are the head icons drawn over actors in the scene.
 */
package unnamed;

public class SoftwareRenderer extends Renderer {
	static Bitmap[] skullIcons;
	static Bitmap[] hintIcons;

	public void reset(int guard) {
		Rasterizer3D.resetClip();
	}
}
