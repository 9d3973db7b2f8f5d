/*
 * The tile y (scene-relative) of the zone the zone updates refer to, stored times -445962647
 * (read it times 1986316761); the packet that names the zone sets it.
 */
package unnamed;

public class RegionOffset {
	static int regionY;
}
