/*
 * A decoration hung on a wall of a scene tile (layer 1): one or two renderables and the tag
 * (stored times 1514815235714768321L, read times -9170110495421091263L).
 */
package unnamed;

public class WallDecoration {
	Renderable renderable;
	Renderable secondRenderable;
	long tag;
	int config;
	int height;
}
