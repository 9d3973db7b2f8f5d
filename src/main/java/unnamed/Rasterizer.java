/*
 * The 2D raster under the name the wall masks, menus, minimap, item icons and world map use; all
 * of its state and draws are Rasterizer2D's.
 */
package unnamed;

public class Rasterizer extends Rasterizer2D {
}
