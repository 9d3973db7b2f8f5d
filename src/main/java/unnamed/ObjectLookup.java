/*
 * Looks up a scenery (location) definition by id: from Model2's cache, or else decoded from its
 * file in config group 6 and cached.
 */
package unnamed;

public class ObjectLookup {

	static final Model2 get(int id, byte guard) {
		Model2 definition = (Model2) Model2.cache.get((long) id);
		if (definition != null) {
			return definition;
		}
		byte[] data = Model2.configArchive.getFile(6, id, 0);
		definition = new Model2();
		definition.id = id * 1269403931;
		if (data != null) {
			definition.decode(new ByteBuffer(data), (byte) 0);
		}
		Model2.cache.put(definition, (long) id);
		return definition;
	}
}
