/*
 * Loads definitions by id from group 19 of the static archive, decodes their opcode stream and
 * caches the result in a 64-entry LRU cache shared by all lookups. Decoding reads opcodes until a
 * zero, and opcode 2 is the only one that changes state, setting members. The archive must be set
 * before the first lookup that misses the cache.
 */
package unnamed;

public class ObjectDefinition2 extends Base2 {

	/**
	 * False until opcode 2 is seen while decoding.
	 */
	public boolean members;
	static LruCache cache = new LruCache(64);
	static Archive archive;
	
	ObjectDefinition2() {
		try {
			members = false;
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "io.<init>()");
		}
	}
	
	/**
	 * Reads nothing from the buffer for any opcode; opcode 2 sets members only when i is below the
	 * threshold, which every decoder here passes.
	 */
	void applyOpcode(Buffer2 buffer, int opcode, int i) {
		try {
			if (opcode == 2) {
				if (i >= -168169281)
					return;
				members = true;
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "io.l()");
		}
	}
	
	public static ObjectDefinition2 getDefinition(int id) {
		ObjectDefinition2 definition = (ObjectDefinition2)cache.get(id);
		if (definition != null) {
			return definition;
		}
		// A missing file still yields a default definition, which is cached so later lookups for
		// the id skip the archive.
		byte[] data = archive.getFile(19, id, 388993645);
		definition = new ObjectDefinition2();
		if (data != null) {
			definition.decodeStream(new Buffer2(data), 2146281256);
		}
		// The cache takes the definition first and the id second.
		cache.put(definition, id);
		return definition;
	}
	
	public static void setArchive(Archive archive) {
		ObjectDefinition2.archive = archive;
	}
	
	public static void replaceArchive(Archive archive) {
		ObjectDefinition2.archive = archive;
	}
	
	/**
	 * Same lookup as getDefinition.
	 */
	public static ObjectDefinition2 findDefinition(int id) {
		ObjectDefinition2 definition = (ObjectDefinition2)cache.get(id);
		if (definition != null) {
			return definition;
		}
		byte[] data = archive.getFile(19, id, 1680311073);
		definition = new ObjectDefinition2();
		if (data != null) {
			definition.decodeStream(new Buffer2(data), 2144349299);
		}
		cache.put(definition, id);
		return definition;
	}
	
	/**
	 * Same loop as decodeStream without the guard or wrapping.
	 */
	void decodeAll(Buffer2 buffer) {
		for (;;) {
			int opcode = buffer.readOpcode(-1556565197);
			if (0 == opcode) {
				return;
			}
			applyOpcode(buffer, opcode, -1098059253);
		}
	}
	
	void decodeBody(Buffer2 buffer) {
		for (;;) {
			int opcode = buffer.readOpcode(1350280530);
			if (0 == opcode) {
				return;
			}
			applyOpcode(buffer, opcode, -1004961262);
		}
	}
	
	void decodeHeader(Buffer2 buffer) {
		for (;;) {
			int opcode = buffer.readOpcode(-1369881430);
			if (0 == opcode) {
				return;
			}
			applyOpcode(buffer, opcode, -2133889034);
		}
	}
	
	void decodeFooter(Buffer2 buffer) {
		for (;;) {
			int opcode = buffer.readOpcode(-695508070);
			if (0 == opcode) {
				return;
			}
			applyOpcode(buffer, opcode, -1924751655);
		}
	}
	
	// Reads opcodes until the terminating zero
	void decodeStream(Buffer2 buffer, int i) {
		try {
			for (;;) {
				int opcode = buffer.readOpcode(1208311471);
				if (0 == opcode) {
					// Callers must pass i above this threshold; both lookups do, so the loop
					// simply ends at opcode zero.
					if (i <= 2142255299) {
						throw new IllegalStateException();
					}
					return;
				}
				applyOpcode(buffer, opcode, -1677882054);
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "io.s()");
		}
	}
	
	/**
	 * Same effect as applyOpcode for opcode 2, without the threshold.
	 */
	void markMembers(Buffer2 buffer, int opcode) {
		if (opcode == 2) {
			members = true;
		}
	}
	
	void markMembersAlt(Buffer2 buffer, int opcode) {
		if (opcode == 2) {
			members = true;
		}
	}
}
