/*
 * Sets up the hit-splat type definitions (config group 32, EntityDefinition): the config archive
 * they decode from, the sprite archive their icons come from and the font archive of their text.
 */
package unnamed;

public class Items {

	static void initialize(Archive config, Archive sprites, Archive fonts, int guard) {
		EntityDefinition.setLoaders(config, sprites, fonts);
	}
}
