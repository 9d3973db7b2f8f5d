/*
 * The 3D raster under the name the model, minimap, item icon and loading code use; its tables,
 * palette, texture source and viewport are all Rasterizer3D's.
 */
package unnamed;

public class TrigTables extends Rasterizer3D {
}
