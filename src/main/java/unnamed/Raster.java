/*
 * The 2D raster under the name the world-map tile painter uses; all of its state and draws are
 * Rasterizer2D's.
 */
package unnamed;

public class Raster extends Rasterizer2D {
}
