/*
 * Input for the world-map view (widget content type 1400), drawn by ArchiveLoader.worldMapLoader:
 * the tile under the pointer, dragging the map while the button is held, and the ::showcoord
 * toggle, which makes a click on the map print the clicked tile in the chat box.
 */
package unnamed;

public class Overlay {
	boolean showCoordinates;
	/** The world tile under the pointer, or -1 when the pointer is outside the view. */
	int hoverX = -1;
	int hoverY = -1;
	int lastMouseX;
	int lastMouseY;
	boolean dragging;

	/**
	 * The view shows WorldMapLoader.PIXELS_PER_TILE pixels a tile around its centre, north up, as
	 * WorldMapLoader.draw paints it.
	 */
	void updateHover(int mouseX, int mouseY, boolean inside, int x, int y, int width, int height, int guard) {
		WorldMapLoader map = ArchiveLoader.worldMapLoader;
		if (!inside || map == null) {
			hoverX = hoverY = -1;
			return;
		}
		int spanX = Math.max(1, width / WorldMapLoader.PIXELS_PER_TILE);
		int spanY = Math.max(1, height / WorldMapLoader.PIXELS_PER_TILE);
		hoverX = map.centerX - spanX / 2 + (mouseX - x) / WorldMapLoader.PIXELS_PER_TILE;
		hoverY = map.centerY - spanY / 2 + (y + height - 1 - mouseY) / WorldMapLoader.PIXELS_PER_TILE;
	}

	void handleClick(int x, int y, int width, int height, int mouseX, int mouseY, int guard) {
		updateHover(mouseX, mouseY, true, x, y, width, height, guard);
		WorldMapLoader map = ArchiveLoader.worldMapLoader;
		// the widget pass calls this while the pointer is over the view: a line for a click only
		if (showCoordinates && map != null && MouseInput.clickButton * 1681711897 != 0)
			Chat.addMessage(0, "", "Tile " + hoverX + "," + hoverY + "," + map.plane, (byte) 0);
	}

	/**
	 * While the button is held over the view, the map follows the pointer: dragging right shows
	 * what lies west, dragging down what lies north.
	 */
	void handleMouse(int mouseX, int mouseY, boolean held, boolean clicked, byte guard) {
		WorldMapLoader map = ArchiveLoader.worldMapLoader;
		if (!held || !dragging || map == null) {
			lastMouseX = mouseX;
			lastMouseY = mouseY;
		} else {
			int tilesX = (mouseX - lastMouseX) / WorldMapLoader.PIXELS_PER_TILE;
			int tilesY = (mouseY - lastMouseY) / WorldMapLoader.PIXELS_PER_TILE;
			map.centerX -= tilesX;
			map.centerY += tilesY;
			map.refresh(0);
			lastMouseX += tilesX * WorldMapLoader.PIXELS_PER_TILE;
			lastMouseY += tilesY * WorldMapLoader.PIXELS_PER_TILE;
		}
		dragging = held;
	}
}
