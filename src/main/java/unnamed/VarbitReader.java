/*
 * Reads a bit-field (varbit): the bits of its packed variable that its definition names.
 */
package unnamed;

public class VarbitReader {

	/**
	 * The value of the bit field, read from BitTables.values. A definition is read once and
	 * cached, as FriendManager.setTileValue does for the writes.
	 */
	static int getValue(int varbitId, int guard) {
		BitFieldDefinition definition = (BitFieldDefinition) BitFieldDefinition.cache.get(varbitId);
		if (definition == null) {
			definition = new BitFieldDefinition();
			byte[] data = BitFieldDefinition.archive.readFile(14, varbitId, 1960138263);
			if (data != null) {
				definition.decode(new ByteBuffer(data), 1638466830);
			}
			BitFieldDefinition.cache.put(definition, varbitId);
		}
		int index = definition.baseIndex * -738108461;
		int lowBit = 676822163 * definition.lowBit;
		int highBit = -1532826907 * definition.highBit;
		return BitTables.values[index] >> lowBit & BitTables.masks[highBit - lowBit];
	}
}
