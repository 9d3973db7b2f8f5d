package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import org.junit.jupiter.api.Test;

class ModelRenderTest {

	/**
	 * Two faces in the 18-byte trailer layout: vertices (0,0,0), (0,100,0), (200,100,0) and
	 * (100,100,0); face (0,1,3) written fresh, face (0,3,2) sharing its first edge. The last
	 * X delta (-100) and the last index delta (-1) are negative signed smarts.
	 */
	static byte[] twoFaceModel(int color) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		out.write(2);
		out.write(1);
		out.write(1);
		out.write(1);
		out.write(2);
		// Index deltas 0, 1, 2 and -1, each stored plus 64.
		byte[] faceIndices = {64, 65, 66, 63};
		out.write(faceIndices, 0, 4);
		for (int face = 0; face < 2; face++) {
			out.write(color >> 8);
			out.write(color);
		}
		// Two-byte smarts, stored plus 49152: X deltas 200 and -100, Y delta 100.
		byte[] xData = {(byte) 0xC0, (byte) 0xC8, (byte) 0xBF, (byte) 0x9C};
		byte[] yData = {(byte) 0xC0, 100};
		out.write(xData, 0, 4);
		out.write(yData, 0, 2);
		int[] header = {0, 4, 0, 2, 0, 0, 0, 0, 0, 0, 0, 4, 0, 2, 0, 0, 0, 4};
		for (int value : header) {
			out.write(value);
		}
		return out.toByteArray();
	}

	@Test
	void modelIsLitAndFilledIntoTheRaster() {
		Model model = new Model(twoFaceModel(0x1F40));
		assertEquals(100, model.vertexX[3]);
		assertEquals(2, model.faceC[1]);
		FrameCopy lit = model.buildRenderModel(64, 768, -50, -10, -50);
		int width = 200;
		int[] pixels = new int[width * 200];
		Rasterizer2D.setRaster(pixels, width, 200);
		Rasterizer3D.resetClip();
		// At depth 512 one model unit is one pixel; the centre is (100, 100), so the model's
		// origin lands on pixel (50, 50).
		lit.draw(0, 0, 0, 0, -50, -50, 512);

		int expected = Rasterizer3D.palette[lit.faceColors1[0]];
		assertNotEquals(0, expected);
		assertEquals(expected, pixels[130 * width + 60], "inside the first face");
		assertEquals(expected, pixels[140 * width + 199], "second face, up to the right edge");
		assertEquals(0, pixels[60 * width + 140], "between the faces' outer edges");
		assertEquals(0, pixels[141 * width], "the clipped row does not run into the next one");
		int covered = 0;
		for (int pixel : pixels) {
			if (pixel != 0) {
				covered++;
			}
		}
		// Each face covers about 5000 pixels; the part of the second right of column 200
		// (about 625) is clipped.
		assertTrue(covered > 9000 && covered < 9800, "covered " + covered);

		// Seen from behind (turned half a turn), every face is skipped.
		java.util.Arrays.fill(pixels, 0);
		lit.draw(0, 1024, 0, 0, 50, -50, 512);
		assertEquals(0, java.util.Arrays.stream(pixels).filter(pixel -> pixel != 0).count());
	}
}
