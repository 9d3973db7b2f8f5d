/*
 * The world view the loading stage builds once the fonts are in (CoordinateUtil.world).
 */
package unnamed;

public class WorldView {
	final boolean enabled;

	WorldView(boolean enabled) {
		this.enabled = enabled;
	}
}
