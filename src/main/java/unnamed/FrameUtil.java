/*
 * The outgoing packet types under the name the name lookup uses (Constants), and the click
 * on a scripted widget.
 */
package unnamed;

public class FrameUtil extends Constants {

	private FrameUtil() {
		super(0, 0);
	}

	/**
	 * A click on a scripted widget, at (x, y) from its corner. On the world map overview
	 * (content type 1401, drawn scaled from the whole map) it centres the world map on the tile
	 * clicked; other widgets take their clicks through their script events.
	 */
	static void clickWidget(Widget widget, int x, int y, byte guard) {
		WorldMapLoader map = ArchiveLoader.worldMapLoader;
		if (-751199817 * widget.contentType != 1401 || map == null || map.grid == null || !map.grid.isLoaded()) {
			return;
		}
		int width = -454161677 * widget.width;
		int height = -2010186681 * widget.height;
		if (width <= 0 || height <= 0) {
			return;
		}
		int minX = map.grid.loader.getMinX(0) * 64;
		int minY = map.grid.loader.getMinY(0) * 64;
		int spanX = map.grid.loader.getMaxX(0) * 64 + 64 - minX;
		int spanY = map.grid.loader.getMaxY(0) * 64 + 64 - minY;
		// The overview's top row is the map's north edge, the highest y.
		map.setPosition(map.plane, minX + x * spanX / width, minY + (height - 1 - y) * spanY / height, true, 0);
		map.refresh(0);
	}
}
