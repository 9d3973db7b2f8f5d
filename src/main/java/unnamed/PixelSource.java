/*
 * Something that gives a colour for each cell of a 64 by 64 grid, read by GraphicsHelper's
 * loadPixels methods: the blended ground colours of a world-map region (ChunkColors).
 */
package unnamed;

public interface PixelSource {

	int colorAt(int row, int column, byte guard);
}
