/*
 * A world-map element placed by the map definition itself (not by a scenery object): the element
 * id at a world position.
 */
package unnamed;

public class ElementSpawn {
	final Coord coord;
	final int elementId;

	ElementSpawn(Coord coord, int elementId) {
		this.coord = coord;
		this.elementId = elementId * -597516629;
	}
}
