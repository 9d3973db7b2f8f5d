/*
 * A ground decoration on a scene tile (layer 3): the renderable and the tag (stored times
 * 6861286915245392471L, read times -786866146567173785L).
 */
package unnamed;

public class FloorDecoration {
	Renderable renderable;
	long tag;
	int config;
	int height;
}
