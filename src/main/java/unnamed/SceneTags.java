/*
 * Reads the tile x back out of a scene pick tag. A tag holds x in bits 0-6, y in bits 7-13, the
 * kind in bits 14-15, a flag in bit 16 and the id from bit 17 (see RsaConfig.packFlags).
 */
package unnamed;

public class SceneTags {

	public static int tagX(long tag) {
		return (int) (tag & 127L);
	}
}
