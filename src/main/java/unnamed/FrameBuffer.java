/*
 * The frame buffer under the engine's name: a PixelCanvas whose width is stored times 1023139489
 * (read it times -1014528671) and height times 1830211643 (read it times -1281652493), as
 * ImageCanvas writes them. activate makes its pixels the Rasterizer2D target; drawing it at a
 * point is drawFull.
 */
package unnamed;

import client.PixelCanvas;

public abstract class FrameBuffer extends PixelCanvas {

	public final void activate(short padding) {
		Rasterizer2D.setRaster(this.pixels, this.width * -1014528671, this.height * -1281652493);
	}

	@Override
	public final void drawAt(int x, int y, int value) {
		this.drawFull(x, y, value);
	}

	public abstract void drawFull(int x, int y, int value);

	/**
	 * drawFull under the name the loading box uses (Scroller.active).
	 */
	public final void setScroll(int x, int y, int value) {
		this.drawFull(x, y, value);
	}

	public abstract void paintFull(int x, int y);

	public abstract void renderFull(int x, int y);

	public abstract void paintArea(int x, int y, int width, int height);
}
