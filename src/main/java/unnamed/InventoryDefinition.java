/*
 * An inventory definition (config group 5): how many slots the inventory has. Decoding reads
 * opcodes until 0: 2 size (short). get caches decoded definitions; a missing file gives size 0.
 * configArchive is Model2's config archive (set in the config loading stage).
 */
package unnamed;

public class InventoryDefinition extends CachedDefinition {
	static LruCache cache = new LruCache(64);
	int size;

	static InventoryDefinition get(int id) {
		return lookup(cache, Model2.configArchive, 5, id, InventoryDefinition::new);
	}

	void decode(Buffer2 buffer, int opcode) {
		if (opcode == 2)
			size = buffer.readUnsignedShort(0) * -527203863;
	}
}
