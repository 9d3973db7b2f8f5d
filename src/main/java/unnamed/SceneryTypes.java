/*
 * Which scenery shape type is plain free-standing scenery (10); the world map draws its map
 * scene sprite, as it does for diagonal scenery (ObjectType.DIAGONAL_SCENERY).
 */
package unnamed;

public class SceneryTypes {

	static boolean isScenery(int type, byte guard) {
		return type == 10;
	}
}
