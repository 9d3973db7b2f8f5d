/*
 * An interactive object or a temporary entity (actor, projectile, graphic) in the scene (layer
 * 2): the renderable, its fine position, height, orientation and footprint, and the tag (stored
 * times 6955176267879456337L, read times -7950024877031331151L).
 */
package unnamed;

public class SceneObject {
	Renderable renderable;
	long tag;
	int config;
	int x;
	int y;
	int z;
	int orientation;
	int size;
}
