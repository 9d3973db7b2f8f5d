/*
 * The world-map element definitions under the name SceneArea reads them by: MapElement's table.
 */
package unnamed;

public class ElementDefinition extends MapElement {

	ElementDefinition(int id) {
		super(id);
	}
}
