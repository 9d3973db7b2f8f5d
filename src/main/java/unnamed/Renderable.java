/*
 * Base of everything the scene can draw: a mesh (Model), a lit model (FrameCopy) or an animated
 * object that builds its model each frame. maxHeight is the height above the model's base, stored
 * encoded: written times -1914349617 and read times 762597167. The buildFrame methods give the
 * lit model to draw; the base has none.
 */
package unnamed;

public abstract class Renderable extends Base {
	public int maxHeight = 1000 * -1914349617;

	protected FrameCopy buildFrame() {
		return null;
	}

	protected FrameCopy buildFrameChecked(int guard) {
		return this.buildFrame();
	}

	protected FrameCopy buildFrameAlt() {
		return this.buildFrame();
	}

	protected FrameCopy buildFrameMirrored() {
		return this.buildFrame();
	}
}
