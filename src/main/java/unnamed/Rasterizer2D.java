/*
 * The 2D software raster: the pixel array every 2D draw writes into, its width and height, and
 * the clip rectangle (left and top inclusive, right and bottom exclusive). setRaster makes an
 * array the target and opens the clip to all of it; the fills, lines, circles, gradients and
 * masks below write only inside the clip. Alpha values run from 0 (nothing drawn) to 256
 * (opaque). Rasterizer and Raster are the same holder under the names other files use.
 */
package unnamed;

public class Rasterizer2D {
	public static int[] pixels;
	public static int width;
	public static int height;
	public static int clipLeft;
	public static int clipTop;
	public static int clipRight;
	public static int clipBottom;

	/**
	 * Makes px (w by h, row by row) the drawing target and resets the clip to the whole of it.
	 */
	public static void setRaster(int[] px, int w, int h) {
		pixels = px;
		width = w;
		height = h;
		setClip(0, 0, w, h);
	}

	public static void setTarget(int[] px, int w, int h) {
		setRaster(px, w, h);
	}

	/**
	 * Opens the clip to the whole target.
	 */
	public static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
	}

	/**
	 * Sets the clip to the given rectangle, cut to the target's bounds.
	 */
	public static void setClip(int left, int top, int right, int bottom) {
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > width) {
			right = width;
		}
		if (bottom > height) {
			bottom = height;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
	}

	public static void resetClip(int left, int top, int right, int bottom) {
		setClip(left, top, right, bottom);
	}

	/**
	 * Narrows the current clip to its overlap with the given rectangle.
	 */
	public static void restrictClip(int left, int top, int right, int bottom) {
		if (clipLeft < left) {
			clipLeft = left;
		}
		if (clipTop < top) {
			clipTop = top;
		}
		if (clipRight > right) {
			clipRight = right;
		}
		if (clipBottom > bottom) {
			clipBottom = bottom;
		}
	}

	/**
	 * Copies the clip into saved as left, top, right, bottom.
	 */
	public static void saveClip(int[] saved) {
		saved[0] = clipLeft;
		saved[1] = clipTop;
		saved[2] = clipRight;
		saved[3] = clipBottom;
	}

	public static void restoreClip(int[] saved) {
		clipLeft = saved[0];
		clipTop = saved[1];
		clipRight = saved[2];
		clipBottom = saved[3];
	}

	/**
	 * Sets every pixel of the target to 0.
	 */
	public static void clear() {
		int count = width * height;
		for (int i = 0; i < count; ++i) {
			pixels[i] = 0;
		}
	}

	/**
	 * Blends rgb over the pixel at index with the given alpha (0 to 256).
	 */
	static void blend(int index, int rgb, int alpha) {
		int dst = pixels[index];
		int inverse = 256 - alpha;
		pixels[index] = ((rgb & 0xff00ff) * alpha + (dst & 0xff00ff) * inverse & 0xff00ff00)
			+ ((rgb & 0xff00) * alpha + (dst & 0xff00) * inverse & 0xff0000) >>> 8;
	}

	/**
	 * Writes one image pixel (index src in the image) to index dst of the target.
	 */
	interface PixelWriter {
		void write(int src, int dst);
	}

	/**
	 * Walks a columns by rows image placed with its corner at x, y, cut to the clip, handing each
	 * pixel's image and target index to writer.
	 */
	static void drawImage(int x, int y, int columns, int rows, PixelWriter writer) {
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, clipTop);
		int right = Math.min(x + columns, clipRight);
		int bottom = Math.min(y + rows, clipBottom);
		for (int row = top; row < bottom; ++row) {
			int src = (row - y) * columns + left - x;
			int dst = row * width + left;
			for (int column = left; column < right; ++column, ++src, ++dst) {
				writer.write(src, dst);
			}
		}
	}

	/**
	 * Walks the w by h box at x, y, cut to the clip, over which a fullWidth by fullHeight box is
	 * stretched that holds a columns by rows image at offsetX, offsetY; each target pixel that
	 * falls on the image is handed to writer with the image index it shows.
	 */
	static void drawImageScaled(int x, int y, int w, int h, int fullWidth, int fullHeight, int offsetX, int offsetY, int columns, int rows, PixelWriter writer) {
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, clipTop);
		int right = Math.min(x + w, clipRight);
		int bottom = Math.min(y + h, clipBottom);
		for (int row = top; row < bottom; ++row) {
			int srcY = (row - y) * fullHeight / h - offsetY;
			if (srcY < 0 || srcY >= rows) {
				continue;
			}
			for (int column = left; column < right; ++column) {
				int srcX = (column - x) * fullWidth / w - offsetX;
				if (srcX >= 0 && srcX < columns) {
					writer.write(srcX + srcY * columns, column + row * width);
				}
			}
		}
	}

	public static void fillRect(int x, int y, int w, int h, int rgb) {
		fillRect(x, y, w, h, rgb, 256, false);
	}

	public static void fillRectangle(int x, int y, int w, int h, int rgb) {
		fillRect(x, y, w, h, rgb);
	}

	public static void fillRectAlpha(int x, int y, int w, int h, int rgb, int alpha) {
		fillRect(x, y, w, h, rgb, alpha, true);
	}

	/**
	 * The box cut to the clip, each pixel set to rgb or, with blended, blended with alpha.
	 */
	private static void fillRect(int x, int y, int w, int h, int rgb, int alpha, boolean blended) {
		if (x < clipLeft) {
			w -= clipLeft - x;
			x = clipLeft;
		}
		if (y < clipTop) {
			h -= clipTop - y;
			y = clipTop;
		}
		if (x + w > clipRight) {
			w = clipRight - x;
		}
		if (y + h > clipBottom) {
			h = clipBottom - y;
		}
		for (int row = y; row < y + h; ++row) {
			int index = row * width + x;
			for (int i = 0; i < w; ++i) {
				if (blended) {
					blend(index++, rgb, alpha);
				} else {
					pixels[index++] = rgb;
				}
			}
		}
	}

	public static void fillRectangleAlpha(int x, int y, int w, int h, int rgb, int alpha) {
		fillRectAlpha(x, y, w, h, rgb, alpha);
	}

	public static void fillAlphaRect(int x, int y, int w, int h, int rgb, int alpha) {
		fillRectAlpha(x, y, w, h, rgb, alpha);
	}

	/**
	 * The lines are boxes one pixel high or wide, cut to the clip the same way.
	 */
	public static void drawHorizontalLine(int x, int y, int length, int rgb) {
		fillRect(x, y, length, 1, rgb);
	}

	public static void drawVerticalLine(int x, int y, int length, int rgb) {
		fillRect(x, y, 1, length, rgb);
	}

	static void drawHorizontalLineAlpha(int x, int y, int length, int rgb, int alpha) {
		fillRectAlpha(x, y, length, 1, rgb, alpha);
	}

	static void drawVerticalLineAlpha(int x, int y, int length, int rgb, int alpha) {
		fillRectAlpha(x, y, 1, length, rgb, alpha);
	}

	/**
	 * The one-pixel outline of the w by h rectangle at x, y.
	 */
	public static void drawRect(int x, int y, int w, int h, int rgb) {
		drawHorizontalLine(x, y, w, rgb);
		drawHorizontalLine(x, y + h - 1, w, rgb);
		drawVerticalLine(x, y, h, rgb);
		drawVerticalLine(x + w - 1, y, h, rgb);
	}

	public static void drawRectangle(int x, int y, int w, int h, int rgb) {
		drawRect(x, y, w, h, rgb);
	}

	public static void drawRectAlpha(int x, int y, int w, int h, int rgb, int alpha) {
		drawHorizontalLineAlpha(x, y, w, rgb, alpha);
		drawHorizontalLineAlpha(x, y + h - 1, w, rgb, alpha);
		if (h >= 3) {
			drawVerticalLineAlpha(x, y + 1, h - 2, rgb, alpha);
			drawVerticalLineAlpha(x + w - 1, y + 1, h - 2, rgb, alpha);
		}
	}

	/**
	 * A line from x1, y1 to x2, y2 inclusive, stepping along the longer axis.
	 */
	public static void drawLine(int x1, int y1, int x2, int y2, int rgb) {
		int dx = x2 - x1;
		int dy = y2 - y1;
		int steps = Math.max(Math.abs(dx), Math.abs(dy));
		if (steps == 0) {
			drawPixel(x1, y1, rgb);
			return;
		}
		for (int i = 0; i <= steps; ++i) {
			drawPixel(x1 + (dx * i + (dx >= 0 ? steps / 2 : -steps / 2)) / steps, y1 + (dy * i + (dy >= 0 ? steps / 2 : -steps / 2)) / steps, rgb);
		}
	}

	static void drawPixel(int x, int y, int rgb) {
		if (x >= clipLeft && x < clipRight && y >= clipTop && y < clipBottom) {
			pixels[x + y * width] = rgb;
		}
	}

	/**
	 * A filled circle of the given radius around x, y, blended with alpha (256 is opaque).
	 */
	public static void fillCircleAlpha(int x, int y, int radius, int rgb, int alpha) {
		int top = Math.max(y - radius, clipTop);
		int bottom = Math.min(y + radius + 1, clipBottom);
		int radiusSquared = radius * radius;
		for (int row = top; row < bottom; ++row) {
			int dy = row - y;
			int half = (int) Math.sqrt(radiusSquared - dy * dy);
			int left = Math.max(x - half, clipLeft);
			int right = Math.min(x + half + 1, clipRight);
			int index = row * width + left;
			for (int column = left; column < right; ++column) {
				if (alpha >= 256) {
					pixels[index] = rgb;
				} else {
					blend(index, rgb, alpha);
				}
				++index;
			}
		}
	}

	public static void fillCircle(int x, int y, int radius, int rgb, int alpha) {
		fillCircleAlpha(x, y, radius, rgb, alpha);
	}

	/**
	 * Fills one span per row from row y: xWidths[row] pixels starting at x + xStarts[row].
	 */
	public static void fillMask(int x, int y, int rgb, int[] xStarts, int[] xWidths) {
		for (int row = 0; row < xStarts.length; ++row) {
			drawHorizontalLine(x + xStarts[row], y + row, xWidths[row], rgb);
		}
	}

	public static void fillArea(int x, int y, int rgb, int[] xStarts, int[] xWidths) {
		fillMask(x, y, rgb, xStarts, xWidths);
	}

	/**
	 * Fills the w by h box at x, y from a side by side mask: a 0 cell takes rgbA and any other
	 * cell rgbB. With scale set the mask is stretched over the box, otherwise it is drawn one cell
	 * per pixel. A colour of -1 leaves its cells untouched.
	 */
	public static void drawMask(int x, int y, int w, int h, int rgbA, int rgbB, byte[] mask, int side, boolean scale) {
		for (int row = 0; row < h; ++row) {
			int py = y + row;
			if (py < clipTop || py >= clipBottom) {
				continue;
			}
			int cellY = scale ? row * side / h : row;
			if (cellY >= side) {
				break;
			}
			for (int column = 0; column < w; ++column) {
				int px = x + column;
				if (px < clipLeft || px >= clipRight) {
					continue;
				}
				int cellX = scale ? column * side / w : column;
				if (cellX >= side) {
					break;
				}
				int rgb = mask[cellX + cellY * side] == 0 ? rgbA : rgbB;
				if (rgb != -1) {
					pixels[px + py * width] = rgb;
				}
			}
		}
	}

	/**
	 * Mixes two colours: weight 0 gives from, 256 gives to.
	 */
	static int mix(int from, int to, int weight) {
		int inverse = 256 - weight;
		return ((from & 0xff00ff) * inverse + (to & 0xff00ff) * weight & 0xff00ff00)
			+ ((from & 0xff00) * inverse + (to & 0xff00) * weight & 0xff0000) >>> 8;
	}

	/**
	 * Fills the box with colour and alpha going from (rgbA, alphaA) to (rgbB, alphaB); step picks
	 * the position of a pixel on the way, 0 to 256.
	 */
	static void fillGradient(int x, int y, int w, int h, int rgbA, int rgbB, int alphaA, int alphaB, int kind) {
		if (w <= 0 || h <= 0) {
			return;
		}
		for (int row = Math.max(y, clipTop); row < Math.min(y + h, clipBottom); ++row) {
			for (int column = Math.max(x, clipLeft); column < Math.min(x + w, clipRight); ++column) {
				int dx = column - x;
				int dy = row - y;
				int step;
				if (kind == 0) {
					step = h > 1 ? dy * 256 / (h - 1) : 0;
				} else if (kind == 1) {
					step = w > 1 ? dx * 256 / (w - 1) : 0;
				} else if (kind == 2) {
					step = w + h > 2 ? (dx + dy) * 256 / (w + h - 2) : 0;
				} else {
					step = w + h > 2 ? (w - 1 - dx + dy) * 256 / (w + h - 2) : 0;
				}
				int alpha = alphaA + (alphaB - alphaA) * step / 256;
				int index = column + row * width;
				if (alpha >= 256) {
					pixels[index] = mix(rgbA, rgbB, step);
				} else if (alpha > 0) {
					blend(index, mix(rgbA, rgbB, step), alpha);
				}
			}
		}
	}

	/**
	 * Top edge rgbA/alphaA to bottom edge rgbB/alphaB.
	 */
	public static void fillVerticalGradient(int x, int y, int w, int h, int rgbA, int rgbB, int alphaA, int alphaB) {
		fillGradient(x, y, w, h, rgbA, rgbB, alphaA, alphaB, 0);
	}

	/**
	 * Left edge to right edge.
	 */
	public static void fillHorizontalGradient(int x, int y, int w, int h, int rgbA, int rgbB, int alphaA, int alphaB) {
		fillGradient(x, y, w, h, rgbA, rgbB, alphaA, alphaB, 1);
	}

	/**
	 * Top-left corner to bottom-right corner.
	 */
	public static void fillDiagonalGradient(int x, int y, int w, int h, int rgbA, int rgbB, int alphaA, int alphaB) {
		fillGradient(x, y, w, h, rgbA, rgbB, alphaA, alphaB, 2);
	}

	/**
	 * Top-right corner to bottom-left corner.
	 */
	public static void fillAntiDiagonalGradient(int x, int y, int w, int h, int rgbA, int rgbB, int alphaA, int alphaB) {
		fillGradient(x, y, w, h, rgbA, rgbB, alphaA, alphaB, 3);
	}
}
