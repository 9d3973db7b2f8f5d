/*
 * Decodes two floor overlay definitions from raw opcode bytes into ObjectDefinition4.cache, then
 * checks the colours MiscUtil resolves for them and the fallback used when there is none.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FloorOverlayColorTest {

	static void cacheOverlay(int id, int... bytes) {
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++)
			data[i] = (byte) bytes[i];
		ObjectDefinition4 definition = new ObjectDefinition4();
		definition.decode(new Buffer2(data));
		definition.postDecode();
		ObjectDefinition4.cache.put(definition, id);
	}

	@Test
	void minimapColourWinsAndNoColourGivesTheFallback() {
		// Colour 0x102030 with minimap colour 0x405060; colour 0xFF00FF (none) without a texture.
		cacheOverlay(1, 1, 0x10, 0x20, 0x30, 7, 0x40, 0x50, 0x60, 0);
		cacheOverlay(2, 1, 0xff, 0x00, 0xff, 0);
		assertEquals(0xff405060, MiscUtil.resolveTintColor(1, 5));
		assertEquals(0xff405060, MiscUtil.resolveFallbackColor(1, 5));
		assertEquals(5, MiscUtil.resolveFallbackColor(2, 5));
	}
}
