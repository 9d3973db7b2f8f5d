package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class LightRendererTest {

	@Test
	void twoLightPointsAddUpBeforeTheirLevelIsMapped() {
		LightRenderer renderer = new LightRenderer();
		renderer.addPoint(100, 100, 0);
		renderer.addPoint(110, 100, 0);
		Bitmap bitmap = new Bitmap(64, 64);
		// With cx 80, cy 68 and scale 1 the points land on pixels (20, 32) and (30, 32); each
		// kernel has radius 18 and spread 6, and 256 at its centre.
		renderer.renderLights(80, 68, bitmap, 1.0F, 0);

		int lit = 0xFF000000 | Palette.colors[0];
		int dark = 0xFF000000;
		assertNotEquals(dark, lit, "level 1 has a colour of the palette's ramp");
		assertEquals(lit, bitmap.pixels[32 * 64 + 20], "a centre: 256 plus 63 from the other light");
		assertEquals(lit, bitmap.pixels[32 * 64 + 25], "halfway: 180 from each light");
		assertEquals(dark, bitmap.pixels[32 * 64 + 15], "5 from one light only: 180 plus 11 stays level 0");
		assertEquals(dark, bitmap.pixels[5 * 64 + 60], "no light reaches the corner");

		// After resetPoints nothing is added: the next render maps every pixel to black.
		renderer.resetPoints(0);
		Bitmap empty = new Bitmap(64, 64);
		renderer.renderLights(80, 68, empty, 1.0F, 0);
		assertEquals(dark, empty.pixels[32 * 64 + 20]);
	}
}
