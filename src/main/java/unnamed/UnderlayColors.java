/*
 * The world map's colour of a floor underlay, 0xRRGGBB, as ColorGrid sums it.
 */
package unnamed;

public class UnderlayColors {

	static int colorOf(int underlayId, int guard) {
		return Frame.get(underlayId).rgb;
	}
}
