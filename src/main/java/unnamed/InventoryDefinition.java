/*
 * An inventory definition (config group 5): how many slots the inventory has. Decoding reads
 * opcodes until 0: 2 size (short). get caches decoded definitions; a missing file gives size 0.
 * configArchive is Model2's config archive (set in the config loading stage).
 */
package unnamed;

public class InventoryDefinition {
	static LruCache cache = new LruCache(64);
	int size;

	static InventoryDefinition get(int id) {
		InventoryDefinition definition = (InventoryDefinition) cache.get(id);
		if (definition != null)
			return definition;
		byte[] data = Model2.configArchive.getFile(5, id, 0);
		definition = new InventoryDefinition();
		if (data != null)
			definition.decode(new Buffer2(data));
		cache.put(definition, id);
		return definition;
	}

	void decode(Buffer2 buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0)
				return;
			if (opcode == 2)
				size = buffer.readUnsignedShort(0) * -527203863;
		}
	}
}
