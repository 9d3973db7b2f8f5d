/*
 * The light-point renderer under the name GraphicsHelper keeps it by: each cycle the task pool
 * clears its points and adds one per entity.
 */
package unnamed;

public class FrameCounter extends LightRenderer {
}
