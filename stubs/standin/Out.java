/*
 * Part of the stand-in game server (this project lacks the real one): a growing byte buffer that
 * the stand-in writes its cache files and packets with. Each transformed form is the inverse of
 * the client's reader of the same name (unnamed.PacketBuffer): Add writes the low byte plus 128,
 * Neg its negation, Sub 128 minus it, LE the low byte first. Bit access writes the high bits of
 * each byte first, as PacketBuffer.readBits reads them.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

final class Out {
	byte[] data = new byte[64];
	int size;
	private int bitPosition;

	Out writeByte(int value) {
		if (size == data.length) {
			data = Arrays.copyOf(data, data.length * 2);
		}
		data[size++] = (byte) value;
		return this;
	}

	Out writeByteAdd(int value) {
		return writeByte(value + 128);
	}

	Out writeByteNeg(int value) {
		return writeByte(-value);
	}

	Out writeByteSub(int value) {
		return writeByte(128 - value);
	}

	Out writeShort(int value) {
		return writeByte(value >> 8).writeByte(value);
	}

	Out writeShortLE(int value) {
		return writeByte(value).writeByte(value >> 8);
	}

	Out writeShortAdd(int value) {
		return writeByte(value >> 8).writeByte(value + 128);
	}

	Out writeShortAddLE(int value) {
		return writeByte(value + 128).writeByte(value >> 8);
	}

	Out writeShortMixed(int value) {
		return writeByte(value >> 8).writeByte(128 - value);
	}

	Out writeMedium(int value) {
		return writeByte(value >> 16).writeShort(value);
	}

	Out writeInt(int value) {
		return writeShort(value >> 16).writeShort(value);
	}

	/** 0 to 127 in one byte, 128 to 32767 in two with the top bit set (ByteBuffer.readSmart). */
	Out writeSmart(int value) {
		return value < 128 ? writeByte(value) : writeShort(value + 32768);
	}

	/** -64 to 63 in one byte, else two (ByteBuffer.readSignedSmart). */
	Out writeSignedSmart(int value) {
		return value >= -64 && value < 64 ? writeByte(value + 64) : writeShort(value + 49152);
	}

	/** Latin-1 bytes ended by a zero byte. */
	Out writeString(String text) {
		return writeBytes(text.getBytes(StandardCharsets.ISO_8859_1)).writeByte(0);
	}

	Out writeBytes(byte[] bytes) {
		for (byte value : bytes) {
			writeByte(value);
		}
		return this;
	}

	Out startBits() {
		bitPosition = size * 8;
		return this;
	}

	Out writeBits(int count, int value) {
		for (int bit = count - 1; bit >= 0; --bit) {
			int at = bitPosition >> 3;
			while (at >= size) {
				writeByte(0);
			}
			if ((value >> bit & 1) != 0) {
				data[at] |= (byte) (0x80 >> (bitPosition & 7));
			}
			++bitPosition;
		}
		return this;
	}

	Out endBits() {
		size = (bitPosition + 7) / 8;
		while (data.length < size) {
			data = Arrays.copyOf(data, data.length * 2);
		}
		return this;
	}

	byte[] toArray() {
		return Arrays.copyOf(data, size);
	}
}
