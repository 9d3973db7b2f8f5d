/*
 * A bitmap font: 256 glyphs decoded from a sprite sheet (ModelDecoder's staging: per glyph an
 * offset, size and palette indices, where index 0 is empty) plus a metrics file whose bytes 0 to
 * 255 are each character's advance and whose byte 256, when present, is the baseline row in the
 * glyph boxes (otherwise the lowest glyph bottom). Text is drawn with y on the baseline and may
 * hold the markup that TextTags and the chat write: <col=rrggbb> and </col> (colour), <shad=rrggbb>, <shad>
 * and </shad> (shadow colour), <str=rrggbb>, <str> and </str> (strike-through), <u=rrggbb>,
 * <u> and </u> (underline), <img=n> (icon n of ChatIcons.modIcons), <lt> and <gt> (the angle
 * brackets), and <br> (line break, for the wrapped draws). A shadow colour below 0 means no
 * shadow. The engine's fonts are made as Bundle; GameFont, MapFont and FontRenderer are the names
 * other files give them.
 */
package unnamed;

import java.util.Random;

public class Font {
	/**
	 * The most lines the wrapped draws lay out.
	 */
	static final int MAX_LINES = 100;
	/**
	 * Rows from the top of the tallest glyph down to the baseline.
	 */
	public int ascent;
	/**
	 * Rows from the baseline down to the bottom of the lowest glyph.
	 */
	public int descent;
	public int lineHeight;
	int baseline;
	int[] advances = new int[256];
	int[] glyphWidths = new int[256];
	int[] glyphHeights = new int[256];
	int[] leftBearings = new int[256];
	int[] topBearings = new int[256];
	byte[][] glyphs = new byte[256][];

	public Font(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] palette, byte[][] pixels) {
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;
		for (int c = 0; c < 256 && c < widths.length; ++c) {
			this.glyphWidths[c] = widths[c];
			this.glyphHeights[c] = heights[c];
			this.leftBearings[c] = offsetsX[c];
			this.topBearings[c] = offsetsY[c];
			this.glyphs[c] = pixels[c];
			if (heights[c] > 0) {
				top = Math.min(top, offsetsY[c]);
				bottom = Math.max(bottom, offsetsY[c] + heights[c]);
			}
			this.advances[c] = data[c] & 255;
		}
		if (top > bottom) {
			top = bottom = 0;
		}
		this.baseline = data.length > 256 ? data[256] & 255 : bottom;
		this.ascent = this.baseline - top;
		this.descent = bottom - this.baseline;
		this.lineHeight = this.ascent + this.descent;
	}

	/**
	 * The width of text as drawn, without its tags.
	 */
	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		for (int i = 0; i < text.length(); ++i) {
			String tag = tagAt(text, i);
			if (tag != null) {
				i += tag.length() + 1;
				if (tag.equals("lt")) {
					width += this.advances['<'];
				} else if (tag.equals("gt")) {
					width += this.advances['>'];
				} else if (tag.startsWith("img=")) {
					Loader icon = icon(tag);
					if (icon != null) {
						width += icon.maxWidth;
					}
				}
				continue;
			}
			width += this.advances[text.charAt(i) & 255];
		}
		return width;
	}

	public int textWidth(String text) {
		return this.stringWidth(text);
	}

	public int getTextWidth(String text) {
		return this.stringWidth(text);
	}

	public int measureWidth(String text) {
		return this.stringWidth(text);
	}

	/**
	 * The tag (without its brackets) that opens at index i of text, or null where no tag does.
	 */
	static String tagAt(String text, int i) {
		if (text.charAt(i) != '<') {
			return null;
		}
		int end = text.indexOf('>', i + 1);
		return end != -1 ? text.substring(i + 1, end) : null;
	}

	static Loader icon(String tag) {
		try {
			int index = Integer.parseInt(tag.substring(4));
			Loader[] icons = ChatIcons.modIcons;
			return icons != null && index >= 0 && index < icons.length ? icons[index] : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static int parseColor(String tag, int fallback) {
		int equals = tag.indexOf('=');
		if (equals == -1) {
			return fallback;
		}
		try {
			return Integer.parseInt(tag.substring(equals + 1), 16);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * Draws text from x with y on the baseline. alpha is 0 to 256; xShifts and yShifts, when not
	 * null, move each character by index; a seed other than -1 gives each character a random
	 * alpha of 192 to 223 from that seed.
	 */
	void drawLine(String text, int x, int y, int rgb, int shadow, int alpha, int[] xShifts, int[] yShifts, int seed) {
		if (text == null) {
			return;
		}
		Random random = seed != -1 ? new Random(seed) : null;
		int color = rgb;
		int shadowColor = shadow;
		int strike = -1;
		int underline = -1;
		int index = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			String tag = tagAt(text, i);
			if (tag != null) {
				i += tag.length() + 1;
				if (tag.startsWith("col=")) {
					color = parseColor(tag, rgb);
					continue;
				} else if (tag.equals("/col")) {
					color = rgb;
					continue;
				} else if (tag.startsWith("shad")) {
					shadowColor = parseColor(tag, 0);
					continue;
				} else if (tag.equals("/shad")) {
					shadowColor = shadow;
					continue;
				} else if (tag.startsWith("str")) {
					strike = parseColor(tag, 0x800000);
					continue;
				} else if (tag.equals("/str")) {
					strike = -1;
					continue;
				} else if (tag.startsWith("u")) {
					underline = parseColor(tag, 0);
					continue;
				} else if (tag.equals("/u")) {
					underline = -1;
					continue;
				} else if (tag.startsWith("img=")) {
					Loader icon = icon(tag);
					if (icon != null) {
						icon.draw(x, y - this.ascent + (this.lineHeight - icon.maxHeight) / 2);
						x += icon.maxWidth;
					}
					continue;
				} else if (tag.equals("lt")) {
					c = '<';
				} else if (tag.equals("gt")) {
					c = '>';
				} else {
					continue;
				}
			}
			int glyph = c & 255;
			int dx = xShifts != null && index < xShifts.length ? xShifts[index] : 0;
			int dy = yShifts != null && index < yShifts.length ? yShifts[index] : 0;
			int glyphAlpha = random != null ? 192 + random.nextInt(32) : alpha;
			int gx = x + dx + this.leftBearings[glyph];
			int gy = y + dy - this.baseline + this.topBearings[glyph];
			if (shadowColor >= 0) {
				this.drawGlyph(glyph, gx + 1, gy + 1, shadowColor, glyphAlpha);
			}
			this.drawGlyph(glyph, gx, gy, color, glyphAlpha);
			int advance = this.advances[glyph];
			if (strike != -1) {
				Rasterizer2D.drawHorizontalLine(x, y - this.ascent * 3 / 8, advance, strike);
			}
			if (underline != -1) {
				Rasterizer2D.drawHorizontalLine(x, y + 1, advance, underline);
			}
			x += advance;
			++index;
		}
	}

	void drawGlyph(int glyph, int x, int y, int rgb, int alpha) {
		byte[] data = this.glyphs[glyph];
		if (data == null) {
			return;
		}
		int w = this.glyphWidths[glyph];
		int h = this.glyphHeights[glyph];
		int left = Math.max(x, Rasterizer2D.clipLeft);
		int top = Math.max(y, Rasterizer2D.clipTop);
		int right = Math.min(x + w, Rasterizer2D.clipRight);
		int bottom = Math.min(y + h, Rasterizer2D.clipBottom);
		for (int row = top; row < bottom; ++row) {
			int src = (row - y) * w + left - x;
			int dst = row * Rasterizer2D.width + left;
			for (int column = left; column < right; ++column, ++src, ++dst) {
				if (data[src] != 0) {
					if (alpha >= 256) {
						Rasterizer2D.pixels[dst] = rgb;
					} else {
						Rasterizer2D.blend(dst, rgb, alpha);
					}
				}
			}
		}
	}

	public void draw(String text, int x, int y, int rgb, int shadow) {
		this.drawLine(text, x, y, rgb, shadow, 256, null, null, -1);
	}

	public void drawLeftAligned(String text, int x, int y, int rgb, int shadow) {
		this.draw(text, x, y, rgb, shadow);
	}

	public void drawText(String text, int x, int y, int rgb, int shadow) {
		this.draw(text, x, y, rgb, shadow);
	}

	public void drawString(String text, int x, int y, int rgb, int shadow) {
		this.draw(text, x, y, rgb, shadow);
	}

	/**
	 * Draws text with each character at a random alpha picked from seed.
	 */
	public void drawText(String text, int x, int y, int rgb, int shadow, int seed) {
		this.drawLine(text, x, y, rgb, shadow, 256, null, null, seed & 0x7fffffff);
	}

	public void drawAlpha(String text, int x, int y, int rgb, int shadow, int alpha) {
		this.drawLine(text, x, y, rgb, shadow, alpha, null, null, -1);
	}

	/**
	 * Draws text centred on x.
	 */
	public void drawCentered(String text, int x, int y, int rgb, int shadow) {
		this.draw(text, x - this.stringWidth(text) / 2, y, rgb, shadow);
	}

	/**
	 * Draws text ending at x.
	 */
	public void drawRightAligned(String text, int x, int y, int rgb, int shadow) {
		this.draw(text, x - this.stringWidth(text), y, rgb, shadow);
	}

	/**
	 * Centred text whose characters bob up and down in a wave that moves with cycle.
	 */
	public void drawCenteredWave(String text, int x, int y, int rgb, int shadow, int cycle) {
		int[] yShifts = new int[text.length()];
		for (int i = 0; i < yShifts.length; ++i) {
			yShifts[i] = (int) (Math.sin(i / 2.0 + cycle / 5.0) * 5.0);
		}
		this.drawLine(text, x - this.stringWidth(text) / 2, y, rgb, shadow, 256, null, yShifts, -1);
	}

	/**
	 * Centred text whose characters sway both sideways and up and down with cycle.
	 */
	public void drawCenteredWaveVertical(String text, int x, int y, int rgb, int shadow, int cycle) {
		int[] xShifts = new int[text.length()];
		int[] yShifts = new int[text.length()];
		for (int i = 0; i < yShifts.length; ++i) {
			xShifts[i] = (int) (Math.sin(i / 5.0 + cycle / 5.0) * 5.0);
			yShifts[i] = (int) (Math.sin(i / 3.0 + cycle / 5.0) * 5.0);
		}
		this.drawLine(text, x - this.stringWidth(text) / 2, y, rgb, shadow, 256, xShifts, yShifts, -1);
	}

	/**
	 * Centred text that shakes with cycle; the shake dies down as remaining falls toward 0.
	 */
	public void drawCenteredShake(String text, int x, int y, int rgb, int shadow, int cycle, int remaining) {
		double amplitude = Math.max(0.0, 7.0 - remaining / 8.0);
		int[] yShifts = new int[text.length()];
		for (int i = 0; i < yShifts.length; ++i) {
			yShifts[i] = (int) (Math.sin(i / 1.5 + cycle) * amplitude);
		}
		this.drawLine(text, x - this.stringWidth(text) / 2, y, rgb, shadow, 256, null, yShifts, -1);
	}

	/**
	 * Breaks text into lines at <br> and, where widths is not null, at the last space that keeps
	 * line n within widths[n] (the last entry serves the later lines). Returns the line count and
	 * puts the lines (tags kept) into out.
	 */
	public int splitLines(String text, int[] widths, String[] out) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		StringBuilder line = new StringBuilder();
		int lineWidth = 0;
		int lastSpace = -1;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			String tag = tagAt(text, i);
			if (tag != null) {
				i += tag.length() + 1;
				if (tag.equals("br")) {
					count = addLine(out, count, line.toString());
					line.setLength(0);
					lineWidth = 0;
					lastSpace = -1;
				} else {
					line.append('<').append(tag).append('>');
					lineWidth += this.stringWidth("<" + tag + ">");
				}
				continue;
			}
			if (c == ' ') {
				lastSpace = line.length();
			}
			line.append(c);
			lineWidth += this.advances[c & 255];
			if (widths != null && lastSpace > 0 && lineWidth > widths[Math.min(count, widths.length - 1)]) {
				count = addLine(out, count, line.substring(0, lastSpace));
				String rest = line.substring(lastSpace + 1);
				line.setLength(0);
				line.append(rest);
				lineWidth = this.stringWidth(rest);
				lastSpace = -1;
			}
		}
		if (line.length() > 0) {
			count = addLine(out, count, line.toString());
		}
		return count;
	}

	static int addLine(String[] out, int count, String line) {
		if (out != null && count < out.length) {
			out[count] = line;
		}
		return count + 1;
	}

	/**
	 * The number of lines text takes when wrapped at width.
	 */
	public int lineCount(String text, int width) {
		return this.splitLines(text, new int[] {width}, null);
	}

	public int measureHeight(String text, int width) {
		return this.lineCount(text, width);
	}

	/**
	 * The widest line of text when wrapped at width.
	 */
	public int measureWidth(String text, int width) {
		String[] lines = new String[MAX_LINES];
		int count = Math.min(this.splitLines(text, new int[] {width}, lines), lines.length);
		int widest = 0;
		for (int i = 0; i < count; ++i) {
			widest = Math.max(widest, this.stringWidth(lines[i]));
		}
		return widest;
	}

	/**
	 * Draws text wrapped at w inside the box at x, y: horizontal 0, 1 and 2 put each line at the
	 * left, centre or right, vertical 0, 1 and 2 put the block at the top, middle or bottom.
	 * lineSpacing 0 spaces lines by the ascent. Returns the line count.
	 */
	public int drawLines(String text, int x, int y, int w, int h, int rgb, int shadow, int horizontal, int vertical, int lineSpacing) {
		if (text == null) {
			return 0;
		}
		if (lineSpacing == 0) {
			lineSpacing = this.ascent;
		}
		String[] lines = new String[MAX_LINES];
		int count = Math.min(this.splitLines(text, w > 0 ? new int[] {w} : null, lines), lines.length);
		int baselineY;
		if (vertical == 1) {
			baselineY = y + (h - this.ascent - this.descent - lineSpacing * (count - 1)) / 2 + this.ascent;
		} else if (vertical == 2) {
			baselineY = y + h - this.descent - lineSpacing * (count - 1);
		} else {
			baselineY = y + this.ascent;
		}
		for (int i = 0; i < count; ++i) {
			int lineX = x;
			if (horizontal == 1) {
				lineX = x + (w - this.stringWidth(lines[i])) / 2;
			} else if (horizontal == 2) {
				lineX = x + w - this.stringWidth(lines[i]);
			}
			this.draw(lines[i], lineX, baselineY + i * lineSpacing, rgb, shadow);
		}
		return count;
	}

	public int drawText(String text, int x, int y, int w, int h, int rgb, int shadow, int horizontal, int vertical, int lineSpacing) {
		return this.drawLines(text, x, y, w, h, rgb, shadow, horizontal, vertical, lineSpacing);
	}
}
