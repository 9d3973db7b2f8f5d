/*
 * A compiled client script: group id, file 0 of the client-script archive (Client.cachedArchive).
 * Layout, big-endian: u16 instruction count, then per instruction u16 opcode and its operand (a
 * string for opcode 1, an s32 for every other), then u16 int locals, u16 string locals, u16 int
 * arguments and u16 string arguments (the arguments are the first locals).
 */
package unnamed;

public class Script {
	int[] opcodes;
	int[] intOperands;
	String[] stringOperands;
	int intLocalCount;
	int stringLocalCount;
	int intArgumentCount;
	int stringArgumentCount;

	/**
	 * Script id, read on first use; null when the archive does not hold it.
	 */
	static Script get(int id) {
		Script script = (Script) ScriptData.cache.get(id);
		if (script != null) {
			return script;
		}
		byte[] data = Client.cachedArchive == null ? null : Client.cachedArchive.getFile(id, 0, 0);
		if (data == null) {
			return null;
		}
		script = decode(new ByteBuffer(data));
		ScriptData.cache.put(script, id);
		return script;
	}

	static Script decode(ByteBuffer buffer) {
		Script script = new Script();
		int count = buffer.readUnsignedShort(0);
		script.opcodes = new int[count];
		script.intOperands = new int[count];
		script.stringOperands = new String[count];
		for (int index = 0; index < count; index++) {
			int opcode = buffer.readUnsignedShort(0);
			script.opcodes[index] = opcode;
			if (opcode == NumericOps.PUSH_STRING) {
				script.stringOperands[index] = buffer.readString(0);
			} else {
				script.intOperands[index] = buffer.readInt(0);
			}
		}
		script.intLocalCount = buffer.readUnsignedShort(0);
		script.stringLocalCount = buffer.readUnsignedShort(0);
		script.intArgumentCount = buffer.readUnsignedShort(0);
		script.stringArgumentCount = buffer.readUnsignedShort(0);
		return script;
	}
}
