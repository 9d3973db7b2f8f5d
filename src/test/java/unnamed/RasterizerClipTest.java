/*
 * Tests clipping on a 6 by 4 int target. setClip is cut to the target, restrictClip narrows the
 * clip to the overlap, and saveClip and restoreClip round-trip the bounds. fillRect,
 * fillCircleAlpha and drawMask each stay inside the current clip.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RasterizerClipTest {

	@Test
	void clipIsCutToTheTargetNarrowedAndRestored() {
		int[] target = new int[6 * 4];
		Rasterizer.setTarget(target, 6, 4);
		// The bounds (-3, 1, 9, 9) are cut to left 0, top 1, right 6 and bottom 4, the values
		// saveClip stores in that order.
		Rasterizer2D.setClip(-3, 1, 9, 9);
		int[] saved = new int[4];
		Rasterizer.saveClip(saved);
		assertArrayEquals(new int[] {0, 1, 6, 4}, saved, "cut to the 6 by 4 target");

		// restrictClip keeps the overlap only; a fill then stays inside it.
		Rasterizer2D.restrictClip(2, 0, 4, 3);
		Rasterizer2D.fillRect(0, 0, 6, 4, 9);
		assertEquals(0, target[0 * 6 + 2], "row 0 is outside the saved clip");
		assertEquals(9, target[1 * 6 + 2]);
		assertEquals(9, target[2 * 6 + 3]);
		assertEquals(0, target[2 * 6 + 4], "right edge is exclusive");
		assertEquals(0, target[3 * 6 + 3], "bottom edge is exclusive");

		Rasterizer.restoreClip(saved);
		// With the clip restored, a radius 1 circle at (0, 3) colours (1, 3) and (0, 2), both at
		// distance 1, but not (1, 2), which is about 1.41 away.
		Raster.fillCircleAlpha(0, 3, 1, 0x0000ff, 256);
		assertEquals(0x0000ff, target[3 * 6 + 1]);
		assertEquals(0x0000ff, target[2 * 6 + 0]);
		assertEquals(0, target[2 * 6 + 1], "outside radius 1");

		// A wall mask: cell 0 takes the first colour, others the second, and -1 draws nothing.
		Rasterizer.resetClip();
		// The four cells form 2 rows of 2 with a 2-pixel width, so bytes {0, 1, 1, 0} map to
		// pixels (0,0), (1,0), (0,1) and (1,1).
		Rasterizer.drawMask(0, 0, 4, 2, -1, 5, new byte[] {0, 1, 1, 0}, 2, true);
		assertEquals(0, target[0]);
		assertEquals(5, target[2]);
		assertEquals(5, target[1 * 6 + 1]);
		assertEquals(9, target[1 * 6 + 2], "the -1 cell leaves the fill");
	}
}
