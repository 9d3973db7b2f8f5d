/*
 * A byte array with a cursor that reads and writes values big-endian. offset is stored times
 * 2125156941 (read it times 1093285509), like every cursor field the decoders touch. Strings are
 * one byte per character ending in a zero byte. A smart is one byte below 128, otherwise a short
 * less 32768. The class also holds the clock every timing reads, and a timing kept from the
 * start of loading.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public class ByteBuffer {
	public byte[] payload;
	public int offset;

	/**
	 * The timing that runs through loading; leaving state 0 finishes it.
	 */
	public static InputTimer startupTask = new InputTimer();

	/**
	 * The archive whose readiness lets the region rebuild send the detection packet (Mode).
	 */
	public static Archive sessionGate;

	public ByteBuffer(byte[] payload) {
		this.payload = payload;
		this.offset = 0;
	}

	public ByteBuffer(int size) {
		this.payload = new byte[size];
		this.offset = 0;
	}

	public static long currentTimeMillis(int guard) {
		return System.currentTimeMillis();
	}

	public static long currentTime(int guard) {
		return currentTimeMillis(guard);
	}

	public void writeByte(int value, int guard) {
		this.payload[(this.offset += 2125156941) * 1093285509 - 1] = (byte) value;
	}

	public void writeShort(int value, int guard) {
		this.payload[(this.offset += 2125156941) * 1093285509 - 1] = (byte) (value >> 8);
		this.payload[(this.offset += 2125156941) * 1093285509 - 1] = (byte) value;
	}

	public void writeInt(int value, int guard) {
		this.writeShort(value >> 16, guard);
		this.writeShort(value, guard);
	}

	public void writeString(String text, int guard) {
		byte[] bytes = text.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(bytes, 0, this.payload, this.offset * 1093285509, bytes.length);
		this.offset += bytes.length * 2125156941;
		this.writeByte(0, guard);
	}

	public int readUnsignedByte(int guard) {
		return this.payload[(this.offset += 2125156941) * 1093285509 - 1] & 255;
	}

	public int readOpcode(int guard) {
		return this.readUnsignedByte(guard);
	}

	public byte readByte(int guard) {
		return this.payload[(this.offset += 2125156941) * 1093285509 - 1];
	}

	public byte readByteValue(byte guard) {
		return this.readByte(guard);
	}

	public int readUnsignedShort(int guard) {
		this.offset += 2 * 2125156941;
		int end = this.offset * 1093285509;
		return ((this.payload[end - 2] & 255) << 8) + (this.payload[end - 1] & 255);
	}

	/**
	 * The unsigned short under the name most definition decoders use; a short guard also comes
	 * here.
	 */
	public int readShort(int guard) {
		return this.readUnsignedShort(guard);
	}

	public int readId(int guard) {
		return this.readUnsignedShort(guard);
	}

	/**
	 * Three bytes, high first: a colour in the sprite palettes and a width in the health bars.
	 */
	public int readTriByte(int guard) {
		this.offset += 3 * 2125156941;
		int end = this.offset * 1093285509;
		return ((this.payload[end - 3] & 255) << 16) + ((this.payload[end - 2] & 255) << 8) + (this.payload[end - 1] & 255);
	}

	public int readInt(int guard) {
		this.offset += 4 * 2125156941;
		int end = this.offset * 1093285509;
		return ((this.payload[end - 4] & 255) << 24) + ((this.payload[end - 3] & 255) << 16)
				+ ((this.payload[end - 2] & 255) << 8) + (this.payload[end - 1] & 255);
	}

	public int readIntValue(byte guard) {
		return this.readInt(guard);
	}

	// 0..127 take one byte; 128..32767 take two, with the top bit of the first set.
	public int readSmart(int guard) {
		int peek = this.payload[this.offset * 1093285509] & 255;
		return peek < 128 ? this.readUnsignedByte(guard) : this.readUnsignedShort(guard) - 32768;
	}

	// The signed form, for the delta streams of the model data: -64..63 take one byte (stored
	// plus 64); -16384..16383 take two (stored plus 49152, so the first byte has its top bit set).
	public int readSignedSmart(int guard) {
		int peek = this.payload[this.offset * 1093285509] & 255;
		return peek < 128 ? this.readUnsignedByte(guard) - 64 : this.readUnsignedShort(guard) - 49152;
	}

	/**
	 * A sum of smarts: each 32767 read adds 32767 and reads on, so values past 32767 fit.
	 */
	public int readExtendedSmart(byte guard) {
		int total = 0;
		int part;
		while ((part = this.readSmart(guard)) == 32767) {
			total += 32767;
		}
		return total + part;
	}

	public String readString(int guard) {
		int start = this.offset * 1093285509;
		int end = start;
		while (this.payload[end] != 0) {
			end++;
		}
		this.offset = (end + 1) * 2125156941;
		return new String(this.payload, start, end - start, StandardCharsets.ISO_8859_1);
	}

	public void readBytes(byte[] target, int targetOffset, int length, byte guard) {
		System.arraycopy(this.payload, this.offset * 1093285509, target, targetOffset, length);
		this.offset += length * 2125156941;
	}
}
