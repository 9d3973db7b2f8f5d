/*
 * The renderer RenderUtils picks at start: HardwareRenderer when it can be made, otherwise
 * SoftwareRenderer. The scene rebuild resets it when it ends.
 */
package unnamed;

public abstract class Renderer {
	public abstract void reset(int guard);
}
