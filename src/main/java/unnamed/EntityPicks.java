/*
 * The objects and actors under the viewport pointer, found by the last scene draw: their tags
 * (tile x in bits 0-6, tile y in bits 7-13, kind in bits 14-15, id from bit 17). The count is
 * ViewportHover.entityCount, stored times 105217845 (read it times 127802141).
 */
package unnamed;

public class EntityPicks extends ViewportHover {
	static long[] tags = new long[1000];

	/**
	 * Adds a tag unless it is already listed or the list is full.
	 */
	static void add(long tag) {
		int count = entityCount * 127802141;
		if (count >= tags.length) {
			return;
		}
		for (int index = 0; index < count; ++index) {
			if (tags[index] == tag) {
				return;
			}
		}
		tags[count] = tag;
		entityCount = (count + 1) * 105217845;
	}
}
