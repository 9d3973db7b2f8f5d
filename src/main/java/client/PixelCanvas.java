/*
 * Abstract pixel buffer that installs its array and dimensions as the Rasterizer2D raster and
 * leaves point and area drawing to subclasses.
 */
package client;

import unnamed.Rasterizer2D;

public abstract class PixelCanvas {
	
	public int[] pixels;
	public int width;
	public int height;

	public final void drawCanvas(short padding) {
		Rasterizer2D.setRaster(pixels, width, height);
	}

	public abstract void drawAt(int x, int y, int value);
	
	public abstract void drawArea(int x, int y, int areaWidth, int areaHeight, int value);
	
}
