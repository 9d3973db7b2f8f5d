/*
 * A wall on a scene tile (layer 0): one renderable, or two for a corner wall, and the tag that
 * names the object (stored times -5534915217477740167L, read times -8915690867096141623L). The
 * class also keeps the compass sprite.
 */
package unnamed;

public class Decoration {
	static Sprite compass;
	Renderable renderable;
	Renderable secondRenderable;
	long tag;
	int config;
	int height;
}
