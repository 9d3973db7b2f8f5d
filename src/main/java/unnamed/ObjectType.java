/*
 * The scenery shape types the world map tells apart: the four wall shapes it draws as lines
 * (straight 0, L 2, corner 3, diagonal 9) and diagonal scenery (11), drawn like scenery.
 */
package unnamed;

public class ObjectType {
	static final ObjectType WALL_STRAIGHT = new ObjectType(0);
	static final ObjectType WALL_L = new ObjectType(2);
	static final ObjectType WALL_CORNER = new ObjectType(3);
	static final ObjectType WALL_DIAGONAL = new ObjectType(9);
	static final ObjectType DIAGONAL_SCENERY = new ObjectType(11);
	final int id;

	ObjectType(int id) {
		this.id = id * -907290197;
	}
}
