/*
 * Building an ImageCanvas makes its own pixel array the shared Rasterizer2D target, so static
 * drawing calls show up in the canvas's image directly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Canvas;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ImageCanvasTest {

	@Test
	void canvasInstallsItsPixelsAsTheRasterTarget() {
		ImageCanvas canvas = new ImageCanvas(6, 4, new Canvas());
		assertSame(canvas.pixels, Rasterizer2D.pixels);
		assertEquals(6, Rasterizer2D.width);
		assertEquals(4, Rasterizer2D.clipBottom);
		// A fill lands in the image the canvas shows, with no copy.
		Rasterizer2D.fillRect(1, 1, 2, 2, 0x123456);
		// fillRect(1, 1, 2, 2) covers columns and rows 1 to 2, so (2, 2) is filled and (3, 2) lies
		// just past its right edge; the mask drops the alpha byte.
		assertEquals(0x123456, ((BufferedImage) canvas.image).getRGB(2, 2) & 0xffffff);
		assertEquals(0, ((BufferedImage) canvas.image).getRGB(3, 2) & 0xffffff);
	}
}
