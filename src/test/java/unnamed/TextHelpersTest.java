package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class TextHelpersTest {

	@Test
	void namesAreTidiedMaskedAndSizedAndChatBytesDecoded() {
		assertEquals("Bob Smith", CharCaseUtil.normalizeName("_Bob__Smith\u00a0", 497607232));
		assertEquals("Zezima", CharCaseUtil.normalizeName("Zezima", 497607232));
		assertNull(CharCaseUtil.normalizeName(null, 497607232));
		assertEquals("*****", TextCodec.transform("Alice", (short) 28003));
		assertEquals(4, StringUtil.encodedLength("abc", (short) 256));
		assertEquals(1, StringUtil.getLength("", (short) 256));
		byte[] chat = "Caf\u00e9 ok".getBytes(StandardCharsets.UTF_8);
		assertEquals("Caf\u00e9", Utf8Decoder.decode(chat, 0, 5, -1397438274));
	}
}
