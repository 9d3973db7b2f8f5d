/*
 * The 3D raster under the name the character preview uses: the trig tables, the viewport, its
 * centre and the fill state are all unnamed.Rasterizer3D's.
 */
package client;

public class ModelProjection extends unnamed.Rasterizer3D {
}
