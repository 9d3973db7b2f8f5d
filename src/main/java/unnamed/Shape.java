/*
 * The per-tile overlay rotation bytes of the scene being built, by plane, x and y (the scene
 * rebuild reads them as each overlay tile's rotation). The terrain decoder fills a plane's array;
 * the rebuild drops it once the plane is done.
 */
package unnamed;

public class Shape {
	static byte[][][] overlayRotations = new byte[4][][];
}
