/*
 * A palette sprite: columns * rows palette indices row by row in mask (index 0 is transparent),
 * drawn through palette at an offset inside a full box of maxWidth by maxHeight. The world map
 * draws its map-scene icons with it; the sheet decoders build them as Loader.
 */
package unnamed;

public class SceneSprite {
	public byte[] mask;
	public int[] palette;
	public int columns;
	public int rows;
	public int offsetX;
	public int offsetY;
	public int maxWidth;
	public int maxHeight;

	/**
	 * Draws the sprite with its box corner at x, y into the Rasterizer2D target, skipping
	 * transparent pixels.
	 */
	public void draw(int x, int y) {
		Rasterizer2D.drawImage(x + this.offsetX, y + this.offsetY, this.columns, this.rows, this::writePixel);
	}

	/**
	 * Sets the target pixel dst to the palette colour of mask entry src unless that is index 0.
	 */
	void writePixel(int src, int dst) {
		int index = this.mask[src] & 255;
		if (index != 0) {
			Rasterizer2D.pixels[dst] = this.palette[index];
		}
	}

	public void drawAt(int x, int y) {
		this.draw(x, y);
	}

	/**
	 * Draws the full box stretched to w by h at x, y, skipping transparent pixels.
	 */
	public void drawScaled(int x, int y, int w, int h) {
		int fullWidth = this.maxWidth > 0 ? this.maxWidth : this.columns;
		int fullHeight = this.maxHeight > 0 ? this.maxHeight : this.rows;
		if (w <= 0 || h <= 0) {
			return;
		}
		Rasterizer2D.drawImageScaled(x, y, w, h, fullWidth, fullHeight, this.offsetX, this.offsetY, this.columns, this.rows, this::writePixel);
	}

	/**
	 * Adds red, green and blue to every palette colour but the transparent one, each channel kept
	 * within 0 to 255 (a colour that would become 0 stays 1, so it is still drawn).
	 */
	public void shiftColors(int red, int green, int blue) {
		for (int i = 1; i < this.palette.length; ++i) {
			int r = Math.max(0, Math.min(255, (this.palette[i] >> 16 & 255) + red));
			int g = Math.max(0, Math.min(255, (this.palette[i] >> 8 & 255) + green));
			int b = Math.max(0, Math.min(255, (this.palette[i] & 255) + blue));
			int rgb = r << 16 | g << 8 | b;
			this.palette[i] = rgb == 0 ? 1 : rgb;
		}
	}
}
