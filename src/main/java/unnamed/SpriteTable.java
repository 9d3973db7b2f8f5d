/*
 * The map marker sprites ("mapmarker" of the sprite archive; the minimap draws [0] at the walk
 * destination and [1] at a hint-arrow target), the item definition lookup under the names
 * the item code uses, and script opcodes 5600 to 5699.
 */
package unnamed;

public class SpriteTable {
	static Bitmap[] mapMarker;

	/**
	 * The definition of item id (TextureProvider.getItemDefinition).
	 */
	static CameraPitch lookup(int id, byte guard) {
		return (CameraPitch) TextureProvider.getItemDefinition(id, guard);
	}

	static CameraPitch itemDefinition(int id, byte guard) {
		return lookup(id, guard);
	}

	/**
	 * Script opcodes 5600 to 5699; none is defined for the scripts this client runs yet, so each
	 * returns 2 (not recognised).
	 */
	static int runOpcode(int opcode, ScriptContext context, boolean useActive, byte guard) {
		return 2;
	}
}
