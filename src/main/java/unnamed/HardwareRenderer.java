/*
 * STAND-IN: this build has no hardware renderer. Making one always fails, so
 * RenderUtils.createRenderer falls back to SoftwareRenderer, which draws everything.
 */
package unnamed;

public class HardwareRenderer extends Renderer {

	public HardwareRenderer() {
		throw new UnsupportedOperationException("no hardware renderer in this build");
	}

	public void reset(int guard) {
	}
}
