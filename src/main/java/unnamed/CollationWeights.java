/*
 * Collation weights for the text comparisons, the item-total lookup of script ops 3303 and 3315,
 * and the sprite archive that the icon loaders read from (set by EntityDefinition.setLoaders).
 */
package unnamed;

public class CollationWeights {
	static Archive archive;

	/**
	 * The weight of one letter: its code shifted left four bits, an upper or title case letter
	 * taking its lowercase weight plus one, so "a" < "A" < "b".
	 */
	static int weight(char c, int salt, byte guard) {
		return GameScriptHandler.charSortKey(c, salt);
	}

	/**
	 * The total held under key in table id: the summed values of every slot with that key, 0 when
	 * the table does not exist.
	 */
	static int weightAt(int id, int key, int guard) {
		return SlotTable.sumMatching(id, key);
	}
}
