/*
 * The world map's colour of a floor overlay: its rgb, else its texture's average colour, else its
 * hue, saturation and lightness, each shaded through the 3D palette (MiscUtil.resolveFallbackColor
 * does the work). An id without a definition, or a definition marked as no colour, gives the
 * caller's fallback.
 */
package unnamed;

public class OverlayColors {

	static int colorOf(int overlayId, int fallback, int guard) {
		return MiscUtil.resolveFallbackColor(overlayId, fallback);
	}
}
