package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class SpriteSheetTest {

	/**
	 * A sheet as ModelDecoder.parseHeaderA reads it: per image an order byte (0, row by row) and
	 * its palette indices; then the palette (3 bytes a colour, slot 0 left out); the full width and
	 * height, the palette size less one, the x offsets, y offsets, widths and heights (2 bytes
	 * each), and the image count.
	 */
	static byte[] sheet(int fullWidth, int fullHeight, int[] palette, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, byte[][] indices) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] image : indices) {
			out.write(0);
			out.write(image, 0, image.length);
		}
		for (int i = 1; i < palette.length; ++i) {
			out.write(palette[i] >> 16);
			out.write(palette[i] >> 8);
			out.write(palette[i]);
		}
		short2(out, fullWidth);
		short2(out, fullHeight);
		out.write(palette.length - 1);
		for (int[] table : new int[][] {offsetsX, offsetsY, widths, heights}) {
			for (int value : table) {
				short2(out, value);
			}
		}
		short2(out, indices.length);
		return out.toByteArray();
	}

	static void short2(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	@Test
	void decodedSpriteIsDrawnAtItsOffsetInsideTheClip() {
		// One 3 by 2 image at offset (1, 1) in a 5 by 4 box; index 0 is transparent.
		byte[] data = sheet(5, 4, new int[] {0, 0xff0000, 0x00ff00}, new int[] {1}, new int[] {1}, new int[] {3}, new int[] {2},
			new byte[][] {{1, 2, 0, 2, 1, 1}});
		ModelDecoder.parseHeaderA(data);
		Bitmap sprite = ModelDecoder.buildModelD();
		assertArrayEquals(new int[] {0xff0000, 0x00ff00, 0, 0x00ff00, 0xff0000, 0xff0000}, sprite.pixels);
		assertEquals(5, sprite.frameCount);
		assertEquals(4, sprite.baseIndex);

		int[] target = new int[8 * 8];
		Rasterizer2D.setRaster(target, 8, 8);
		java.util.Arrays.fill(target, 7);
		// The clip stops at x 4, so the sprite's last column (x 4) is not drawn.
		Rasterizer2D.setClip(0, 0, 4, 8);
		sprite.draw(1, 2);
		assertEquals(0xff0000, target[3 * 8 + 2], "row 0 starts at 1 + offset 1");
		assertEquals(0x00ff00, target[3 * 8 + 3]);
		assertEquals(0x00ff00, target[4 * 8 + 2]);
		assertEquals(0xff0000, target[4 * 8 + 3]);
		assertEquals(7, target[4 * 8 + 4], "clipped");
		assertEquals(7, target[2 * 8 + 2], "the offset row above stays");

		// Half alpha mixes with what is there: red over 7 gives 0x7f0003. The transparent pixel
		// (index 0) leaves the target alone.
		Rasterizer2D.resetClip();
		sprite.drawAlpha(1, 2, 128);
		assertEquals(0x7f0003, target[4 * 8 + 4]);
		assertEquals(7, target[3 * 8 + 4]);
	}
}
