/*
 * A true-colour sprite: width * height pixels row by row, where 0 is transparent, drawn at an
 * offset inside a full box of frameCount by baseIndex pixels (the untrimmed size the sheet gave
 * it; ModelDecoder names the two fields so). Every draw writes into the Rasterizer2D target and
 * keeps to its clip. Bitmap and Bitmap2D are sprites under the names the loaders use; client code
 * uses this class for its own images.
 */
package unnamed;

public class Sprite {
	public int[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	/**
	 * The full width of the box the sprite was cut from.
	 */
	public int frameCount;
	/**
	 * The full height of the box the sprite was cut from.
	 */
	public int baseIndex;

	public Sprite() {
	}

	public Sprite(int width, int height) {
		this(new int[width * height], width, height);
	}

	public Sprite(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = this.frameCount = width;
		this.height = this.baseIndex = height;
	}

	/**
	 * Makes this sprite's pixels the Rasterizer2D target.
	 */
	public void setAsTarget() {
		Rasterizer2D.setRaster(this.pixels, this.width, this.height);
	}

	/**
	 * Copies the sprite with its top-left box corner at x, y, skipping transparent pixels.
	 */
	public void draw(int x, int y) {
		this.drawBlended(x, y, 256);
	}

	public void drawAt(int x, int y) {
		this.draw(x, y);
	}

	public void drawTransparent(int x, int y) {
		this.draw(x, y);
	}

	/**
	 * Like draw, blending each pixel with the given alpha (0 to 256).
	 */
	public void drawTransparent(int x, int y, int alpha) {
		this.drawBlended(x, y, alpha);
	}

	public void drawAlpha(int x, int y, int alpha) {
		this.drawBlended(x, y, alpha);
	}

	void drawBlended(int x, int y, int alpha) {
		Rasterizer2D.drawImage(x + this.offsetX, y + this.offsetY, this.width, this.height, (src, dst) -> this.writePixel(src, dst, alpha));
	}

	/**
	 * Sets (alpha 256) or blends the target pixel dst with pixel src unless that is 0.
	 */
	void writePixel(int src, int dst, int alpha) {
		int rgb = this.pixels[src];
		if (rgb != 0) {
			if (alpha >= 256) {
				Rasterizer2D.pixels[dst] = rgb;
			} else {
				Rasterizer2D.blend(dst, rgb, alpha);
			}
		}
	}

	/**
	 * Draws the sprite's full box stretched to w by h at x, y, skipping transparent pixels.
	 */
	public void drawScaled(int x, int y, int w, int h) {
		this.drawScaledBlended(x, y, w, h, 256);
	}

	public void draw(int x, int y, int w, int h) {
		this.drawScaled(x, y, w, h);
	}

	public void drawScaledAlpha(int x, int y, int w, int h, int alpha) {
		this.drawScaledBlended(x, y, w, h, alpha);
	}

	public void drawScaledTransparent(int x, int y, int w, int h, int alpha) {
		this.drawScaledBlended(x, y, w, h, alpha);
	}

	void drawScaledBlended(int x, int y, int w, int h, int alpha) {
		int fullWidth = this.frameCount > 0 ? this.frameCount : this.width;
		int fullHeight = this.baseIndex > 0 ? this.baseIndex : this.height;
		if (w <= 0 || h <= 0 || fullWidth <= 0 || fullHeight <= 0) {
			return;
		}
		Rasterizer2D.drawImageScaled(x, y, w, h, fullWidth, fullHeight, this.offsetX, this.offsetY, this.width, this.height,
				(src, dst) -> this.writePixel(src, dst, alpha));
	}

	/**
	 * Draws the sprite turned by angle (2048 to a full turn) around its centre, which lands on x,
	 * y; zoom 4096 keeps the size.
	 */
	public void drawRotated(int x, int y, int angle, int zoom) {
		if (zoom <= 0) {
			return;
		}
		double radians = angle * Math.PI / 1024.0;
		double sin = Math.sin(radians);
		double cos = Math.cos(radians);
		double scale = zoom / 4096.0;
		int radius = (int) Math.ceil(Math.sqrt(this.width * this.width + this.height * this.height) * scale / 2.0) + 1;
		double centreX = this.width / 2.0;
		double centreY = this.height / 2.0;
		int left = Math.max(x - radius, Rasterizer2D.clipLeft);
		int top = Math.max(y - radius, Rasterizer2D.clipTop);
		int right = Math.min(x + radius, Rasterizer2D.clipRight);
		int bottom = Math.min(y + radius, Rasterizer2D.clipBottom);
		for (int row = top; row < bottom; ++row) {
			for (int column = left; column < right; ++column) {
				double dx = (column - x + 0.5) / scale;
				double dy = (row - y + 0.5) / scale;
				int srcX = (int) Math.floor(dx * cos + dy * sin + centreX);
				int srcY = (int) Math.floor(dy * cos - dx * sin + centreY);
				if (srcX >= 0 && srcX < this.width && srcY >= 0 && srcY < this.height) {
					int rgb = this.pixels[srcX + srcY * this.width];
					if (rgb != 0) {
						Rasterizer2D.pixels[column + row * Rasterizer2D.width] = rgb;
					}
				}
			}
		}
	}

	/**
	 * Fills the w by h box at x, y with this sprite turned by angle around the sprite point
	 * anchorX, anchorY, which lands on the box centre; zoom 256 keeps the size. Only the row
	 * spans xStarts[row], xWidths[row] of the box are written (the minimap and compass shapes).
	 */
	public void drawRotatedMasked(int x, int y, int w, int h, int anchorX, int anchorY, int angle, int zoom, int[] xStarts, int[] xWidths) {
		if (zoom <= 0) {
			return;
		}
		double radians = angle * Math.PI / 1024.0;
		double sin = Math.sin(radians) * 256.0 / zoom;
		double cos = Math.cos(radians) * 256.0 / zoom;
		for (int row = 0; row < h && row < xStarts.length; ++row) {
			int py = y + row;
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom) {
				continue;
			}
			double dy = row - h / 2;
			for (int column = xStarts[row]; column < xStarts[row] + xWidths[row]; ++column) {
				int px = x + column;
				if (px < Rasterizer2D.clipLeft || px >= Rasterizer2D.clipRight) {
					continue;
				}
				double dx = column - w / 2;
				int srcX = (int) Math.floor(anchorX + dx * cos + dy * sin);
				int srcY = (int) Math.floor(anchorY + dy * cos - dx * sin);
				if (srcX >= 0 && srcX < this.width && srcY >= 0 && srcY < this.height) {
					int rgb = this.pixels[srcX + srcY * this.width];
					if (rgb != 0) {
						Rasterizer2D.pixels[px + py * Rasterizer2D.width] = rgb;
					}
				}
			}
		}
	}

	public void draw(int x, int y, int w, int h, int anchorX, int anchorY, int angle, int zoom, int[] xStarts, int[] xWidths) {
		this.drawRotatedMasked(x, y, w, h, anchorX, anchorY, angle, zoom, xStarts, xWidths);
	}

	/**
	 * Gives every transparent pixel that touches an opaque one (left, right, above or below) the
	 * colour rgb.
	 */
	public void outline(int rgb) {
		int[] result = new int[this.width * this.height];
		int index = 0;
		for (int row = 0; row < this.height; ++row) {
			for (int column = 0; column < this.width; ++column, ++index) {
				int pixel = this.pixels[index];
				if (pixel == 0) {
					if (column > 0 && this.pixels[index - 1] != 0
						|| column < this.width - 1 && this.pixels[index + 1] != 0
						|| row > 0 && this.pixels[index - this.width] != 0
						|| row < this.height - 1 && this.pixels[index + this.width] != 0) {
						pixel = rgb;
					}
				}
				result[index] = pixel;
			}
		}
		this.pixels = result;
	}

	/**
	 * Gives every transparent pixel whose upper-left neighbour is opaque the colour rgb: a shadow
	 * one pixel down and right.
	 */
	public void shadow(int rgb) {
		for (int row = this.height - 1; row > 0; --row) {
			int index = row * this.width;
			for (int column = this.width - 1; column > 0; --column) {
				if (this.pixels[column + index] == 0 && this.pixels[column + index - 1 - this.width] != 0) {
					this.pixels[column + index] = rgb;
				}
			}
		}
	}
}
