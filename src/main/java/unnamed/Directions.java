/*
 * The list of the eight region neighbours, under the name TileMap asks for it.
 */
package unnamed;

public class Directions {

	static Direction[] all(int guard) {
		return Direction.values();
	}
}
