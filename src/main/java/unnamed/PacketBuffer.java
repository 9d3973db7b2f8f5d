/*
 * The byte buffer of the network: every outgoing frame writes into one, and the incoming packets
 * are read from one. Besides the plain values it has the transformed forms the packets use (a
 * byte added to 128, negated, or subtracted from 128; shorts with their low byte added to 128 or
 * in little-endian order), bit access for the player and NPC lists, lengths patched in after the
 * body, and the packet id written first, shifted by the session cipher.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public class PacketBuffer extends ByteBuffer {
	SceneRegion cipher;
	/**
	 * The bit read next during bit access, counted from the start of the payload.
	 */
	int bitPosition;

	public PacketBuffer(int capacity) {
		super(capacity);
	}

	public void setRegion(SceneRegion cipher, byte guard) {
		this.cipher = cipher;
	}

	/**
	 * Writes the packet id as one byte, added to the next value of the cipher.
	 */
	public void writeId(int id, byte guard) {
		this.writeByte(id + this.cipher.nextInt(), guard);
	}

	public void writeByte(int value) {
		this.writeByte(value, 0);
	}

	public void writeByteAlt(int value, byte guard) {
		this.writeByte(value + 128, guard);
	}

	public void writeByteReversed(int value, int guard) {
		this.writeByte(-value, guard);
	}

	// The high byte first, then the low byte added to 128.
	public void writeShortAlt(int value, int guard) {
		this.writeByte(value >> 8, guard);
		this.writeByte(value + 128, guard);
	}

	// The low byte first.
	public void writeShortReversed(int value, byte guard) {
		this.writeByte(value, guard);
		this.writeByte(value >> 8, guard);
	}

	/**
	 * Stores length in the byte just before the last length bytes written: the placeholder a
	 * variable-size body starts with.
	 */
	public void writeByteLength(int length, int guard) {
		this.payload[this.offset * 1093285509 - length - 1] = (byte) length;
	}

	public void writeShortLength(int length, int guard) {
		int at = this.offset * 1093285509 - length - 2;
		this.payload[at] = (byte) (length >> 8);
		this.payload[at + 1] = (byte) length;
	}

	/**
	 * Writes chat text: its UTF-8 size as a short, then the bytes compressed by the installed
	 * Huffman code.
	 */
	public static void writeText(PacketBuffer buffer, String text, byte guard) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		buffer.writeShort(bytes.length, guard);
		buffer.offset += Decompressor.instance.compress(bytes, 0, bytes.length, buffer.payload, buffer.offset * 1093285509) * 2125156941;
	}

	public byte readSignedByte(int guard) {
		return this.readByte(guard);
	}

	public byte readSignedByteNegated(int guard) {
		return (byte) -this.readByte(guard);
	}

	public byte readSignedByteSubtracted(int guard) {
		return (byte) (128 - this.readByte(guard));
	}

	public int readUnsignedByteAdded(int guard) {
		return this.readByte(guard) - 128 & 255;
	}

	public int readUnsignedByteNegated(int guard) {
		return -this.readByte(guard) & 255;
	}

	public int readUnsignedByteSubtracted(int guard) {
		return 128 - this.readByte(guard) & 255;
	}

	public int readUnsignedByte3(int guard) {
		return this.readUnsignedByteSubtracted(guard);
	}

	/**
	 * Despite the name, two bytes: the chat colour and effect, and the target index with 65535
	 * for none.
	 */
	public int readUnsignedByte2(byte guard) {
		return this.readUnsignedShort(guard);
	}

	public int readUShort(int guard) {
		return this.readUnsignedShort(guard);
	}

	public int readVarInt(int guard) {
		return this.readUnsignedShort(guard);
	}

	// The high byte first, then the low byte added to 128.
	public int readUnsignedShortAdded(int guard) {
		int high = this.readUnsignedByte(guard);
		return (high << 8) + (this.readByte(guard) - 128 & 255);
	}

	public int readUnsignedShortAlt(int guard) {
		return this.readUnsignedShortAdded(guard);
	}

	// The low byte first.
	public int readUnsignedShortLE(int guard) {
		int low = this.readUnsignedByte(guard);
		return (this.readUnsignedByte(guard) << 8) + low;
	}

	// The low byte first, added to 128.
	public int readUnsignedShortAddedLE(byte guard) {
		int low = this.readByte(guard) - 128 & 255;
		return (this.readUnsignedByte(guard) << 8) + low;
	}

	// The high byte first, then the low byte subtracted from 128.
	public int readUnsignedShortMixed(byte guard) {
		int high = this.readUnsignedByte(guard);
		return (high << 8) + (128 - this.readByte(guard) & 255);
	}

	public void beginBitAccess(int guard) {
		this.bitPosition = this.offset * 1093285509 * 8;
	}

	// Bits are taken from the high end of each byte first.
	public int readBits(int count, int guard) {
		int value = 0;
		for (int i = 0; i < count; i++) {
			int bit = this.payload[this.bitPosition >> 3] >> 7 - (this.bitPosition & 7) & 1;
			value = value << 1 | bit;
			this.bitPosition++;
		}
		return value;
	}

	/**
	 * Moves the byte cursor to the byte after the last bit read.
	 */
	public void endBitAccess(int guard) {
		this.offset = (this.bitPosition + 7) / 8 * 2125156941;
	}

	public int remainingBits(int length, int guard) {
		return length * 8 - this.bitPosition;
	}
}
