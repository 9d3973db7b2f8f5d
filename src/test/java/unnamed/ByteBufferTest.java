/*
 * Round-trips values through PacketBuffer, then checks Huffman-compressed chat text and the
 * packet-id shift. Each write is paired with its matching read in the same order, because one
 * shared offset drives both passes. Writes advance buffer.offset, and setting it back to 0 replays
 * the bytes from the start, so the reads must follow the writes exactly.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ByteBufferTest {

	@Test
	void everyWriteReadsBackThroughItsMatchingReadAndBitsComeHighFirst() {
		PacketBuffer buffer = new PacketBuffer(64);
		buffer.writeByte(200, 0);
		buffer.writeShort(0xBEEF, 0);
		buffer.writeInt(0x12345678, 0);
		buffer.writeString("abc", 0);
		buffer.writeByteAlt(5, (byte) 0);
		buffer.writeByteReversed(6, 0);
		// Written as 128 - 7, so that readUnsignedByteSubtracted gives back 7 from this 121.
		buffer.writeByte(128 - 7, 0);
		buffer.writeShortAlt(0x1234, 0);
		buffer.writeShortReversed(0x5678, (byte) 0);
		buffer.writeByte(100, 0);              // one-byte smart
		buffer.writeShort(0x8000 + 300, 0);    // two-byte smart
		buffer.writeShort(0xFFFF, 0);          // 32767, so the extended smart reads on
		buffer.writeByte(5, 0);
		buffer.writeShort(0x0102, 0);          // with the byte before: 0x030102 below
		buffer.writeByte(0, 0);                // placeholder for the length
		int start = buffer.offset * 1093285509;
		buffer.writeByte(-3, 0);
		buffer.writeShort(1, 0);
		// writeByteLength fills the placeholder byte written just before start with the number of
		// bytes since start: -3 takes one byte and the short takes two, so 3 is stored and read
		// back after the tri-byte.
		buffer.writeByteLength(buffer.offset * 1093285509 - start, 0);
		// Read high bit first: 1, then 011, then 0010 from this byte's tail and 01 from the next
		// byte's head, giving 001001.
		buffer.writeByte(0b10110010, 0);
		buffer.writeByte(0b01000000, 0);

		buffer.offset = 0;
		assertEquals(200, buffer.readUnsignedByte(0));
		assertEquals(0xBEEF, buffer.readUnsignedShort(1084016458));
		assertEquals(0x12345678, buffer.readInt(0));
		assertEquals("abc", buffer.readString(0));
		assertEquals(5, buffer.readUnsignedByteAdded(0));
		assertEquals(6, buffer.readUnsignedByteNegated(0));
		assertEquals(7, buffer.readUnsignedByteSubtracted(0));
		assertEquals(0x1234, buffer.readUnsignedShortAdded(0));
		assertEquals(0x5678, buffer.readUnsignedShortLE(1084016458));
		assertEquals(100, buffer.readSmart(0));
		assertEquals(300, buffer.readSmart(0));
		// 0xFFFF caps the first part at 32767, and the one-byte smart 5 that follows is added to
		// it.
		assertEquals(32767 + 5, buffer.readExtendedSmart((byte) 0));
		buffer.offset -= 2125156941;           // back to the 5
		// The 5 serves both as the extended smart's last part and as this value's first byte; 05
		// 01 02 combine high byte first into 0x050102.
		assertEquals(0x050102, buffer.readTriByte(0));
		assertEquals(3, buffer.readUnsignedByte(0));
		assertEquals(-3, buffer.readByte(0));
		assertEquals(1, buffer.readShort((short) 0));

		buffer.beginBitAccess(-1583313616);
		assertEquals(1, buffer.readBits(1, 0));
		assertEquals(0b011, buffer.readBits(3, 0));
		assertEquals(0b001001, buffer.readBits(6, 0));
		// The two bit bytes hold 16 bits, and 1 + 3 + 6 = 10 have been read, so 6 remain.
		assertEquals(6, buffer.remainingBits(buffer.offset * 1093285509 + 2, 0));
		// Ending bit access rounds the 10 bits up to whole bytes, so the partly read second byte
		// counts as consumed.
		buffer.endBitAccess(0);
		assertEquals(32, buffer.offset * 1093285509);   // the byte after the 10 bits
	}

	@Test
	void chatTextCompressesAndExpandsAsThePlayerUpdateReadsIt() {
		byte[] lengths = new byte[256];
		// Two codes of length 2 and four of length 3 fill the code space exactly: 2/4 + 4/8 = 1.
		lengths['e'] = lengths['l'] = 2;
		lengths['h'] = lengths['o'] = lengths[' '] = lengths['x'] = 3;
		FileBuffer.initCompression(new Huffman(lengths), (short) 0);
		PacketBuffer buffer = new PacketBuffer(32);
		PacketBuffer.writeText(buffer, "hello hex", (byte) 0);
		int written = buffer.offset * 1093285509;

		buffer.offset = 0;
		int size = buffer.readShort((short) 0);
		byte[] text = new byte[size];
		int used = Decompressor.instance.decompress(buffer.payload, 2, text, 0, size, 0);
		assertEquals("hello hex", Utf8Decoder.decode(text, 0, size, 0));
		// The bytes written after the two-byte size must equal the bytes decompress consumed, so
		// the writer and the reader round the final partial byte the same way.
		assertEquals(written - 2, used);
		assertEquals(3, used);                 // 9 codes of 2 or 3 bits: 23 bits
	}

	@Test
	void packetIdsAreShiftedByTheIsaacStream() {
		SceneRegion reference = new SceneRegion(new int[256]);
		reference.generate();
		assertEquals(0xf650e4c8, reference.results[0]);   // the published ISAAC vector for a zero seed

		int[] seed = {1, 2, 3, 4};
		SceneRegion expected = new SceneRegion(seed);
		PacketBuffer buffer = new PacketBuffer(2);
		// The buffer gets its own generator from the same seed, so `expected` predicts each id's
		// offset; the byte cast keeps only the low 8 bits of the sum.
		buffer.setRegion(new SceneRegion(seed), (byte) 0);
		buffer.writeId(10, (byte) 0);
		buffer.writeId(11, (byte) 0);
		assertEquals((byte) (10 + expected.nextInt()), buffer.payload[0]);
		assertEquals((byte) (11 + expected.nextInt()), buffer.payload[1]);
	}
}
