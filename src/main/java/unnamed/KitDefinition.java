/*
 * A body kit definition (config group 3): one body part of a player who wears nothing there, as
 * the models it is built from. An appearance slot holding 256 + kit id shows the kit (Actor2).
 * Decoding reads opcodes until 0: 1 body part (byte: 0 head and hair, 1 jaw, 2 torso, 3 arms,
 * 4 hands, 5 legs, 6 feet for a male, 7 to 13 the same for a female); 2 models: count byte, count
 * model ids (shorts, archive 7). The stand-in sends a kit of body part 0 to 6 in the appearance
 * slot of that number. get caches decoded definitions; a missing file gives a kit with no models.
 * The config and model archives are the ones loading stage 70 sets (TaskPool.shared,
 * GraphicsHelper.cacheHandle).
 *
 * COLORS holds the choices of the 5 appearance colours (hair, torso, legs, feet, skin) as 16-bit
 * HSL; the skin ones follow the ids of the client's skin-tone picker. Kit models are coloured with
 * the first entry of each row, which a player's colour index then replaces.
 */
package unnamed;

public class KitDefinition extends CachedDefinition {
	static LruCache cache = new LruCache(64);
	static final short[][] COLORS = {
		{3482, 5134, 8781, 3759, 5190},
		{687, -25039, 21931, 5172, 8767},
		{5536, -24149, 5160, 5136, 16800},
		{4501, 5130, 5180, 1698},
		{4703, 4689, 4546, 4533, 4648, 4636, 4626, 5744}};
	int bodyPart;
	int[] models;

	static KitDefinition get(int id) {
		return lookup(cache, TaskPool.shared, 3, id, KitDefinition::new);
	}

	void decode(Buffer2 buffer, int opcode) {
		if (opcode == 1)
			bodyPart = buffer.readUnsignedByte(0);
		else if (opcode == 2) {
			models = new int[buffer.readUnsignedByte(0)];
			for (int index = 0; index < models.length; ++index)
				models[index] = buffer.readUnsignedShort(0);
		}
	}
}
