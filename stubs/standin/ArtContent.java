/*
 * Part of the stand-in game server (this project lacks the real one): the art of its cache, drawn
 * at start. The three fonts are rendered from a JDK font: their glyph sheets go to the sprite
 * archive (8) and their metrics files (256 advances, then the baseline row) under the same group
 * and file ids to archive 13, as unnamed.Font reads them. The title screen, minimap, head icon,
 * scroll bar and chat icon sprites are plain placeholder shapes. Every sheet is in the sprite
 * format of unnamed.ModelDecoder (parseHeaderA). Archive 9 gets one texture description (group
 * 0), and archive 10 the title background and the huffman code lengths (unnamed.Huffman).
 */
package standin;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

final class ArtContent {
	/** The 16 most common chat bytes get 5-bit codes, the next 16 8-bit ones, the rest 9 bits. */
	private static final String COMMON = " etaoinshrdlucmw";
	private static final String FREQUENT = "fgypbvkjxqz.,'!?";
	/** The texture's average colour as 16-bit HSL (6 bits hue, 3 saturation, 7 lightness). */
	private static final int TEXTURE_HSL = 8 << 10 | 2 << 7 | 60;

	static void build(CacheBuilder cache) {
		font(cache, Ids.FONT_SMALL, "font_small", new Font(Font.SANS_SERIF, Font.PLAIN, 11));
		font(cache, Ids.FONT_REGULAR, "font_regular", new Font(Font.SANS_SERIF, Font.PLAIN, 12));
		font(cache, Ids.FONT_BOLD, "font_bold", new Font(Font.SANS_SERIF, Font.BOLD, 12));
		cache.named(10, "title_background", sheet(panel(765, 503, 0x16120e, 0x4a3c28)));
		cache.named(8, "login_box", sheet(panel(360, 200, 0x2a2218, 0x8a7450)));
		cache.named(8, "login_button", sheet(panel(147, 41, 0x3a2e20, 0xb09060)));

		// the compass turns about its point 25,25 (SceneArea's content 1339): the dial centred there
		BufferedImage compass = image(51, 51);
		pen(compass, 0x3c3c3c).fillRect(0, 0, 51, 51);
		compass.getGraphics().drawImage(disc(33, 0x3c3c3c, 0x8a7450), 9, 9, null);
		shape(compass, 0xc00000, 25, 13, 22, 25, 28, 25);
		shape(compass, 0xe0e0e0, 25, 37, 22, 25, 28, 25);
		cache.named(8, "compass", sheet(compass));
		BufferedImage edge = image(146, 151);
		pen(edge, 0x4a3c28).drawRect(0, 0, 145, 150);
		cache.named(8, "mapedge", sheet(edge));
		int[] scene = {0x207020, 0x808080, 0x806040, 0x3060c0, 0xc0a040, 0x602080, 0xa02020, 0x20a0a0};
		cache.named(8, "mapscene", sheet(discs(11, 0x101010, scene)));
		cache.named(8, "headicons_pk", sheet(discs(25, 0x101010, 0xe0e0e0, 0xe06060)));
		int[] prayer = {0xe0e0e0, 0x40c040, 0x4080e0, 0xe0a040, 0xc04040, 0x40c0c0, 0xa060e0, 0xe0e040};
		cache.named(8, "headicons_prayer", sheet(discs(25, 0x101010, prayer)));
		BufferedImage hint = image(25, 28);
		shape(hint, 0xf0d000, 0, 0, 24, 0, 12, 27);
		BufferedImage arrow = image(25, 28);
		shape(arrow, 0xf0d000, 4, 0, 20, 0, 12, 27);
		cache.named(8, "headicons_hint", sheet(hint, arrow));
		BufferedImage[] markers = {image(15, 20), image(15, 20)};
		for (int i = 0; i < markers.length; ++i) {
			pen(markers[i], 0x101010).fillRect(0, 0, 2, 20);
			shape(markers[i], i == 0 ? 0xe02020 : 0xf0d000, 2, 0, 14, 5, 2, 10);
		}
		cache.named(8, "mapmarker", sheet(markers));
		BufferedImage[] cross = new BufferedImage[8];
		for (int i = 0; i < cross.length; ++i) {
			cross[i] = image(16, 16);
			Graphics2D g = pen(cross[i], i < 4 ? 0xf0d000 : 0xe02020);
			g.setStroke(new BasicStroke(2));
			int inset = 1 + i % 4 * 2;
			g.drawLine(inset, inset, 15 - inset, 15 - inset);
			g.drawLine(inset, 15 - inset, 15 - inset, inset);
		}
		cache.named(8, "cross", sheet(cross));
		// By the minimap's use: item, NPC, player, interacting, team mate, friend.
		cache.named(8, "mapdots", sheet(discs(4, 0x010101, 0xff0000, 0xffff00, 0xffffff, 0x00ff00, 0x0000ff, 0x00ffff)));
		BufferedImage up = panel(16, 16, 0x3a2e20, 0x8a7450);
		shape(up, 0xd0c0a0, 8, 4, 3, 11, 13, 11);
		BufferedImage down = panel(16, 16, 0x3a2e20, 0x8a7450);
		shape(down, 0xd0c0a0, 8, 12, 3, 5, 13, 5);
		cache.named(8, "scrollbar", sheet(up, down));
		cache.named(8, "mod_icons", sheet(discs(13, 0x101010, 0xc0c0c0, 0xf0c020)));

		cache.file(9, 0, 0, new Out().writeShort(TEXTURE_HSL).toArray());
		byte[] lengths = new byte[256];
		for (int value = 0; value < 256; ++value) {
			lengths[value] = (byte) (COMMON.indexOf(value) >= 0 ? 5 : FREQUENT.indexOf(value) >= 0 ? 8 : 9);
		}
		cache.named(10, "huffman", lengths);
	}

	/**
	 * Renders Latin-1 32 to 126 and 160 to 255 of the font, one glyph per box of the sheet with
	 * the pen 1 pixel in and the baseline at the font's ascent, in white; the other bytes have
	 * no glyph and no advance.
	 */
	private static void font(CacheBuilder cache, int group, String name, Font font) {
		FontMetrics metrics = image(1, 1).createGraphics().getFontMetrics(font);
		int ascent = metrics.getAscent();
		BufferedImage[] glyphs = new BufferedImage[256];
		Out advances = new Out();
		for (int c = 0; c < 256; ++c) {
			glyphs[c] = image(metrics.getMaxAdvance() + 2, ascent + metrics.getDescent());
			boolean shown = (c >= 32 && c < 127 || c >= 160) && font.canDisplay(c);
			if (shown) {
				Graphics2D g = pen(glyphs[c], 0xffffff);
				g.setFont(font);
				g.drawString(String.valueOf((char) c), 1, ascent);
			}
			advances.writeByte(shown ? metrics.charWidth(c) : 0);
		}
		cache.group(8, group, name).files.put(0, sheet(glyphs));
		cache.group(13, group, name).files.put(0, advances.writeByte(ascent).toArray());
	}

	private static BufferedImage image(int width, int height) {
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	}

	/** Graphics on the image drawing in rgb, without antialiasing (each sheet keeps few colours). */
	private static Graphics2D pen(BufferedImage image, int rgb) {
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setColor(new Color(rgb));
		return g;
	}

	/** A box of fill inside a 1-pixel border. */
	private static BufferedImage panel(int width, int height, int fill, int border) {
		BufferedImage image = image(width, height);
		pen(image, border).fillRect(0, 0, width, height);
		pen(image, fill).fillRect(1, 1, width - 2, height - 2);
		return image;
	}

	/** A round disc of fill inside a 1-pixel border, filling the size by size box. */
	private static BufferedImage disc(int size, int fill, int border) {
		BufferedImage image = image(size, size);
		double radius = size / 2.0;
		for (int y = 0; y < size; ++y) {
			for (int x = 0; x < size; ++x) {
				double distance = Math.hypot(x + 0.5 - radius, y + 0.5 - radius);
				if (distance <= radius) {
					image.setRGB(x, y, distance > radius - 1 ? border : fill);
				}
			}
		}
		return image;
	}

	/** One disc frame per fill colour. */
	private static BufferedImage[] discs(int size, int border, int... fills) {
		BufferedImage[] frames = new BufferedImage[fills.length];
		for (int i = 0; i < fills.length; ++i) {
			frames[i] = disc(size, fills[i], border);
		}
		return frames;
	}

	/** Fills the polygon of the x, y pairs. */
	private static void shape(BufferedImage image, int rgb, int... points) {
		int[] xs = new int[points.length / 2];
		int[] ys = new int[points.length / 2];
		for (int i = 0; i < xs.length; ++i) {
			xs[i] = points[2 * i];
			ys[i] = points[2 * i + 1];
		}
		pen(image, rgb).fillPolygon(xs, ys, xs.length);
	}

	/**
	 * A sheet of the frames: each frame cut to its drawn pixels (colour 0 is transparent) at its
	 * offset in a box as big as the largest frame, stored row by row as indices into a palette
	 * of the colours used; then the palette, the box size, the palette size less one, the
	 * offsets, widths and heights, and last the frame count.
	 */
	static byte[] sheet(BufferedImage... frames) {
		int boxWidth = 0;
		int boxHeight = 0;
		for (BufferedImage frame : frames) {
			boxWidth = Math.max(boxWidth, frame.getWidth());
			boxHeight = Math.max(boxHeight, frame.getHeight());
		}
		List<Integer> palette = new ArrayList<Integer>();
		palette.add(0);
		int[][] bounds = new int[4][frames.length];
		Out out = new Out();
		for (int i = 0; i < frames.length; ++i) {
			BufferedImage frame = frames[i];
			int left = frame.getWidth();
			int top = frame.getHeight();
			int right = 0;
			int bottom = 0;
			for (int y = 0; y < frame.getHeight(); ++y) {
				for (int x = 0; x < frame.getWidth(); ++x) {
					if ((frame.getRGB(x, y) & 0xffffff) != 0) {
						left = Math.min(left, x);
						top = Math.min(top, y);
						right = Math.max(right, x + 1);
						bottom = Math.max(bottom, y + 1);
					}
				}
			}
			if (right == 0) {
				left = top = 0;
			}
			bounds[0][i] = left;
			bounds[1][i] = top;
			bounds[2][i] = right - left;
			bounds[3][i] = bottom - top;
			out.writeByte(0);
			for (int y = top; y < bottom; ++y) {
				for (int x = left; x < right; ++x) {
					int rgb = frame.getRGB(x, y) & 0xffffff;
					int index = palette.indexOf(rgb);
					if (index == -1) {
						index = palette.size();
						palette.add(rgb);
					}
					out.writeByte(index);
				}
			}
		}
		for (int i = 1; i < palette.size(); ++i) {
			out.writeMedium(palette.get(i));
		}
		out.writeShort(boxWidth).writeShort(boxHeight).writeByte(palette.size() - 1);
		for (int[] table : bounds) {
			for (int value : table) {
				out.writeShort(value);
			}
		}
		return out.writeShort(frames.length).toArray();
	}
}
