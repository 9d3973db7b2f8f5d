/*
 * The world-map element definitions under the name the loading stage fills them with (config
 * group 35, every id at start): a MapElement.
 */
package unnamed;

public class ItemTypes extends MapElement {

	ItemTypes(int id) {
		super(id);
	}
}
