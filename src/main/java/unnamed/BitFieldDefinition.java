/*
 * A bit-field (varbit) definition: a field of bits lowBit to highBit inside one packed variable
 * of BitTables.values. Definitions are read from group 14 of the config archive
 * and cached by id.
 */
package unnamed;

public class BitFieldDefinition {
	/** The definitions read so far, by id. */
	static LruCache cache = new LruCache(64);
	/** The config archive the definitions are read from (set at loading stage 70). */
	static Archive archive;
	/** The packed variable (read times -738108461). */
	int baseIndex;
	/** The field's lowest bit (read times 676822163). */
	int lowBit;
	/** The field's highest bit (read times -1532826907). */
	int highBit;

	/** The value of bit field varbitId; the same as VarbitReader.getValue. */
	static int valueOf(int varbitId) {
		return VarbitReader.getValue(varbitId, -397804509);
	}

	/**
	 * Reads the definition's opcodes up to opcode 0; opcode 1 gives the variable and the two bits.
	 */
	void decode(ByteBuffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(guard);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.baseIndex = buffer.readUnsignedShort(guard) * -1061374885;
				this.lowBit = buffer.readUnsignedByte(guard) * -1742143077;
				this.highBit = buffer.readUnsignedByte(guard) * 1892664045;
			}
		}
	}
}
