/*
 * A world map coordinate (plane, x, y) as the map region conversions hand it out: a Coord. The
 * class also keeps the config archive the loading stage counts group 16 of.
 */
package unnamed;

public class Location extends Coord {
	static Archive configArchive;

	public Location(int plane, int x, int y) {
		super(plane, x, y);
	}
}
