package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FontTextTest {

	/**
	 * A font whose only glyph is 'A': a solid 2 by 3 block at offset (0, 1), advance 3, with the
	 * baseline at row 4 of the glyph box. The sheet goes through ModelDecoder.parseHeaderA and
	 * the font is built from the staging as ModelDecoder.loadBundle builds it.
	 */
	static Font font() {
		int[] zeros = new int[256];
		int[] widths = new int[256];
		int[] heights = new int[256];
		int[] offsetsY = new int[256];
		byte[][] indices = new byte[256][0];
		widths['A'] = 2;
		heights['A'] = 3;
		offsetsY['A'] = 1;
		indices['A'] = new byte[] {1, 1, 1, 1, 1, 1};
		ModelDecoder.parseHeaderA(SpriteSheetTest.sheet(8, 8, new int[] {0, 0xffffff}, zeros, offsetsY, widths, heights, indices));
		byte[] metrics = new byte[257];
		metrics['A'] = 3;
		metrics[' '] = 2;
		metrics[256] = 4;
		return new Bundle(metrics, Table.offsetX, Tables.offsetY, ModelDecoder.widths, ModelDecoder.heights, Buffer.palette, ModelDecoder.pixelData);
	}

	@Test
	void colourTagsChangeTheColourAndAddNoWidth() {
		Font font = font();
		assertEquals(3, font.ascent);
		assertEquals(0, font.descent);
		String text = "A<col=ff0000>A</col>A";
		assertEquals(9, font.stringWidth(text));

		int[] target = new int[12 * 6];
		Rasterizer2D.setRaster(target, 12, 6);
		// Baseline at y 5: glyph rows 1 to 3 of the box land on y 2 to 4.
		font.draw(text, 1, 5, 0x0000ff, -1);
		assertEquals(0x0000ff, target[2 * 12 + 1]);
		assertEquals(0xff0000, target[3 * 12 + 4], "second A from x 4 is red");
		assertEquals(0x0000ff, target[4 * 12 + 8], "after </col> the caller's colour again");
		assertEquals(0, target[1 * 12 + 1], "nothing above the glyph");
		assertEquals(0, target[2 * 12 + 3], "gap between glyphs");

		// A shadow colour of 0 or more draws each glyph once more, one down and right.
		target = new int[12 * 6];
		Rasterizer2D.setRaster(target, 12, 6);
		font.draw("<shad=00ff00>A", 1, 4, 0x0000ff, -1);
		assertEquals(0x00ff00, target[4 * 12 + 3]);
		assertEquals(0x0000ff, target[3 * 12 + 2]);
	}

	@Test
	void linesWrapAtSpacesAndBreaks() {
		Font font = font();
		String[] lines = new String[4];
		assertEquals(3, font.splitLines("AA AA<br>A", new int[] {7}, lines));
		assertEquals("AA", lines[0]);
		assertEquals("AA", lines[1]);
		assertEquals("A", lines[2]);
		assertEquals(6, font.measureWidth("AA AA<br>A", 7));
		assertEquals(1, font.lineCount("AA AA", 20));
	}
}
