/*
 * The 3D raster: the sine and cosine tables, the HSL to RGB palette, the viewport that the 3D
 * drawing works in (a rectangle of Rasterizer2D's pixel array, taken from its clip), the
 * projection centre and zoom, and the triangle fills that the render models call. The fills are
 * a plain software fill: flat or gouraud shaded, with the face alpha blended in. Coordinates
 * given to the fills are relative to the viewport's top-left corner; rows outside the viewport
 * and columns outside it are skipped; setTriangleBounds records in clipped whether a triangle
 * crosses the left or right edge.
 */
package unnamed;

public class Rasterizer3D {

	/**
	 * 2048 entries per turn, fixed point with 16 fraction bits: sine[512] is 65536.
	 */
	public static int[] sine = new int[2048];
	public static int[] cosine = new int[2048];
	/**
	 * RGB for each 16-bit colour: 6 bits hue, 3 bits saturation, 7 bits lightness.
	 */
	public static int[] palette = new int[65536];
	/**
	 * Source of texture colours; textured faces are drawn in the texture's average colour.
	 */
	public static TextureProvider textureLoader;
	/**
	 * Distance from the eye to the projection plane, in pixels.
	 */
	public static int zoom = 512;
	/**
	 * The projection centre, relative to the viewport's top-left corner.
	 */
	public static int centerX;
	public static int centerY;
	public static int viewWidth;
	public static int viewHeight;
	/**
	 * Offset into Rasterizer2D.pixels of the first pixel of each viewport row, so
	 * originIndex[0] is the viewport's top-left corner.
	 */
	public static int[] originIndex = new int[1];
	/**
	 * Blend level of the next fill: 0 draws opaque, 255 leaves the pixels almost unchanged.
	 */
	public static int alpha;
	/**
	 * Set when the triangle given to setTriangleBounds reaches past the viewport's left or right
	 * edge.
	 */
	public static boolean clipped;
	/**
	 * While set, the render models skip the faces they see from behind.
	 */
	public static boolean useDepth = true;

	/**
	 * Takes the viewport from Rasterizer2D's clip rectangle and puts the centre in its middle.
	 */
	public static void resetClip() {
		setClip(Rasterizer2D.clipLeft, Rasterizer2D.clipTop, Rasterizer2D.clipRight, Rasterizer2D.clipBottom);
	}

	/**
	 * Makes the rectangle from (left, top) up to (right, bottom), exclusive, the viewport, and
	 * centres the projection in it.
	 */
	public static void setClip(int left, int top, int right, int bottom) {
		viewWidth = right - left;
		viewHeight = bottom - top;
		originIndex = new int[Math.max(1, viewHeight)];
		for (int row = 0; row < originIndex.length; row++) {
			originIndex[row] = (top + row) * Rasterizer2D.width + left;
		}
		resetCenter();
	}

	public static void resetCenter() {
		centerX = viewWidth / 2;
		centerY = viewHeight / 2;
	}

	/**
	 * Puts the projection centre at the raster point (x, y).
	 */
	public static void setCenter(int x, int y) {
		int width = Math.max(1, Rasterizer2D.width);
		centerX = x - originIndex[0] % width;
		centerY = y - originIndex[0] / width;
	}

	/**
	 * Rebuilds the palette with the given gamma; 0.8 brightens the mid tones a little.
	 */
	public static void setBrightness(double brightness) {
		int index = 0;
		for (int hueStep = 0; hueStep < 512; hueStep++) {
			double hue = (double) (hueStep >> 3) / 64.0D + 0.0078125D;
			double saturation = (double) (hueStep & 7) / 8.0D + 0.0625D;
			for (int lightStep = 0; lightStep < 128; lightStep++) {
				double lightness = (double) lightStep / 128.0D;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (saturation != 0.0D) {
					double q = lightness < 0.5D ? lightness * (1.0D + saturation) : lightness + saturation - lightness * saturation;
					double p = 2.0D * lightness - q;
					red = hueToChannel(p, q, hue + 1.0D / 3.0D);
					green = hueToChannel(p, q, hue);
					blue = hueToChannel(p, q, hue - 1.0D / 3.0D);
				}
				int rgb = (int) (Math.pow(red, brightness) * 256.0D) << 16 | (int) (Math.pow(green, brightness) * 256.0D) << 8
						| (int) (Math.pow(blue, brightness) * 256.0D);
				palette[index++] = rgb == 0 ? 1 : rgb;
			}
		}
	}

	static double hueToChannel(double p, double q, double hue) {
		if (hue < 0.0D) {
			hue++;
		}
		if (hue > 1.0D) {
			hue--;
		}
		if (6.0D * hue < 1.0D) {
			return p + (q - p) * 6.0D * hue;
		}
		if (2.0D * hue < 1.0D) {
			return q;
		}
		if (3.0D * hue < 2.0D) {
			return p + (q - p) * (2.0D / 3.0D - hue) * 6.0D;
		}
		return p;
	}

	public static void setTextureLoader(TextureProvider loader) {
		textureLoader = loader;
	}

	/**
	 * Sets clipped when any of the three x values lies outside the viewport's columns.
	 */
	public static void setTriangleBounds(int x1, int x2, int x3) {
		clipped = x1 < 0 || x2 < 0 || x3 < 0 || x1 > viewWidth || x2 > viewWidth || x3 > viewWidth;
	}

	/**
	 * Fills a triangle in one RGB colour.
	 */
	public static void fillTriangle(int y1, int y2, int y3, int x1, int x2, int x3, int rgb) {
		fillGouraud(y1, y2, y3, x1, x2, x3, rgb, rgb, rgb);
	}

	/**
	 * Fills a triangle whose colour runs smoothly between the RGB colours of its corners. A
	 * pixel is covered when its centre row lies in [top, bottom) and its column in [left, right)
	 * of the triangle's span on that row.
	 */
	public static void fillGouraud(int y1, int y2, int y3, int x1, int x2, int x3, int rgb1, int rgb2, int rgb3) {
		// Corners are put in y order, each with its colour.
		if (y2 < y1) {
			int t = y1; y1 = y2; y2 = t;
			t = x1; x1 = x2; x2 = t;
			t = rgb1; rgb1 = rgb2; rgb2 = t;
		}
		if (y3 < y1) {
			int t = y1; y1 = y3; y3 = t;
			t = x1; x1 = x3; x3 = t;
			t = rgb1; rgb1 = rgb3; rgb3 = t;
		}
		if (y3 < y2) {
			int t = y2; y2 = y3; y3 = t;
			t = x2; x2 = x3; x3 = t;
			t = rgb2; rgb2 = rgb3; rgb3 = t;
		}
		if (y1 == y3 || y3 <= 0 || y1 >= viewHeight) {
			return;
		}
		int[] pixels = Rasterizer2D.pixels;
		int top = Math.max(0, y1);
		int bottom = Math.min(viewHeight, y3);
		for (int y = top; y < bottom; y++) {
			// The long edge runs from corner 1 to corner 3; the short edge is 1 to 2 above y2 and
			// 2 to 3 below it. Positions and colours are 16.16 fixed point.
			int longX = edge(y, y1, y3, x1 << 16, x3 << 16);
			int longR = edge(y, y1, y3, (rgb1 >> 16 & 0xff) << 16, (rgb3 >> 16 & 0xff) << 16);
			int longG = edge(y, y1, y3, (rgb1 >> 8 & 0xff) << 16, (rgb3 >> 8 & 0xff) << 16);
			int longB = edge(y, y1, y3, (rgb1 & 0xff) << 16, (rgb3 & 0xff) << 16);
			int shortX;
			int shortR;
			int shortG;
			int shortB;
			if (y < y2) {
				shortX = edge(y, y1, y2, x1 << 16, x2 << 16);
				shortR = edge(y, y1, y2, (rgb1 >> 16 & 0xff) << 16, (rgb2 >> 16 & 0xff) << 16);
				shortG = edge(y, y1, y2, (rgb1 >> 8 & 0xff) << 16, (rgb2 >> 8 & 0xff) << 16);
				shortB = edge(y, y1, y2, (rgb1 & 0xff) << 16, (rgb2 & 0xff) << 16);
			} else {
				shortX = edge(y, y2, y3, x2 << 16, x3 << 16);
				shortR = edge(y, y2, y3, (rgb2 >> 16 & 0xff) << 16, (rgb3 >> 16 & 0xff) << 16);
				shortG = edge(y, y2, y3, (rgb2 >> 8 & 0xff) << 16, (rgb3 >> 8 & 0xff) << 16);
				shortB = edge(y, y2, y3, (rgb2 & 0xff) << 16, (rgb3 & 0xff) << 16);
			}
			if (longX < shortX) {
				drawSpan(pixels, originIndex[y], longX, shortX, longR, longG, longB, shortR, shortG, shortB);
			} else {
				drawSpan(pixels, originIndex[y], shortX, longX, shortR, shortG, shortB, longR, longG, longB);
			}
		}
	}

	/**
	 * Value at the centre of row y on the edge from (startY, from) to (endY, to).
	 */
	static int edge(int y, int startY, int endY, int from, int to) {
		if (endY == startY) {
			return from;
		}
		return from + (int) (((long) (to - from) * ((y - startY) * 2 + 1)) / ((endY - startY) * 2));
	}

	/**
	 * Writes one row from 16.16 x left to right, pixel centres included when inside.
	 */
	static void drawSpan(int[] pixels, int rowOffset, int left, int right, int leftR, int leftG, int leftB, int rightR,
			int rightG, int rightB) {
		int startX = left + 0x7fff >> 16;
		int endX = right + 0x7fff >> 16;
		if (startX >= endX) {
			return;
		}
		int width = endX - startX;
		int stepR = (rightR - leftR) / width;
		int stepG = (rightG - leftG) / width;
		int stepB = (rightB - leftB) / width;
		// Rows are always kept inside the viewport, so a span never runs into the next row.
		if (startX < 0) {
			leftR -= stepR * startX;
			leftG -= stepG * startX;
			leftB -= stepB * startX;
			startX = 0;
		}
		if (endX > viewWidth) {
			endX = viewWidth;
		}
		int offset = rowOffset + startX;
		for (int x = startX; x < endX; x++) {
			int rgb = (leftR >> 16) << 16 | (leftG >> 16) << 8 | leftB >> 16;
			if (alpha == 0) {
				pixels[offset] = rgb;
			} else {
				int old = pixels[offset];
				int keep = alpha;
				int take = 256 - alpha;
				pixels[offset] = ((rgb & 0xff00ff) * take + (old & 0xff00ff) * keep & 0xff00ff00)
						+ ((rgb & 0xff00) * take + (old & 0xff00) * keep & 0xff0000) >> 8;
			}
			offset++;
			leftR += stepR;
			leftG += stepG;
			leftB += stepB;
		}
	}

	static {
		for (int angle = 0; angle < 2048; angle++) {
			sine[angle] = (int) (65536.0D * Math.sin((double) angle * 0.0030679615D));
			cosine[angle] = (int) (65536.0D * Math.cos((double) angle * 0.0030679615D));
		}
		setBrightness(0.8D);
	}
}
