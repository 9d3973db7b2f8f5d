/*
 * Which scenery shape types are walls: 0 to 3 (straight, diagonal corner, L, corner) and the
 * diagonal wall 9. The world map draws them as tile edge lines.
 */
package unnamed;

public class WallTypes {

	static boolean isWall(int type, int guard) {
		return type >= 0 && type <= 3 || type == 9;
	}
}
