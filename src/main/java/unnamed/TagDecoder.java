/*
 * Reads the object id back out of a scene tag: the 32 bits from bit 17 up (see
 * RsaConfig.packFlags, which packs them).
 */
package unnamed;

public class TagDecoder {

	public static int idFromTag(long tag) {
		return (int) (tag >>> 17 & 4294967295L);
	}
}
