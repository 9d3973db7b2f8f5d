/*
 * Static holder of the scenery (location) definitions under the name the world map and the
 * loading stage use: Model2's statics (modelArchive), get is ObjectLookup.get. get with an int
 * second argument is the inventory definition lookup of the script engine.
 */
package unnamed;

public class ObjectDefinitions extends Model2 {

	static Model2 get(int id, byte guard) {
		return ObjectLookup.get(id, guard);
	}

	static InventoryDefinition get(int id, int guard) {
		return InventoryDefinition.get(id);
	}
}
