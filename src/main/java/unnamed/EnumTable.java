/*
 * Enum definitions (Gaussian instances), read on first use from file id of group 8 of the config
 * archive and kept. The file is opcode records ending with 0: 1 u8 key type, 2 u8 value type,
 * 3 string default, 4 s32 default, 5 u16 count and count times s32 key and string value, 6 u16
 * count and count times s32 key and s32 value. A missing file gives an empty enum.
 */
package unnamed;

public class EnumTable {
	static ReferenceCache cache = new ReferenceCache(64);

	static Gaussian getEnum(int id, int guard) {
		Gaussian definition = (Gaussian) cache.get(id);
		if (definition != null) {
			return definition;
		}
		definition = new Gaussian();
		definition.keys = new int[0];
		definition.intValues = new int[0];
		definition.stringValues = new String[0];
		byte[] data = ConfigHolder.configArchive == null ? null : ConfigHolder.configArchive.getFile(8, id, guard);
		if (data != null) {
			decode(definition, new ByteBuffer(data));
		}
		cache.put(definition, id);
		return definition;
	}

	static void decode(Gaussian definition, ByteBuffer buffer) {
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				definition.keyType = (char) buffer.readUnsignedByte(0);
			} else if (opcode == 2) {
				definition.valueType = (char) buffer.readUnsignedByte(0);
			} else if (opcode == 3) {
				definition.defaultString = buffer.readString(0);
			} else if (opcode == 4) {
				definition.defaultInt = buffer.readInt(0) * 549948985;
			} else if (opcode == 5 || opcode == 6) {
				int size = buffer.readUnsignedShort(0);
				definition.size = size * -1932681035;
				definition.keys = new int[size];
				definition.intValues = new int[size];
				definition.stringValues = new String[size];
				for (int index = 0; index < size; index++) {
					definition.keys[index] = buffer.readInt(0);
					if (opcode == 5) {
						definition.stringValues[index] = buffer.readString(0);
					} else {
						definition.intValues[index] = buffer.readInt(0);
					}
				}
			}
		}
	}
}
