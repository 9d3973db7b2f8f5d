/*
 * The world map: the grid of the main map area and the view on it. The area's files in the
 * world-map archive are those WorldGrid.loadAndReset reads for the name "main": file "main" of
 * groups "details" and "compositemap", file "area" of group "main", and the optional overview
 * image, file "main" of group "compositetexture" (MapDefinition tells their formats).
 * loadProgress reports the download of those groups and builds the grid once they are in; an
 * archive without the main area loads as an empty map. The view is centred on a world tile
 * (setPosition, kept inside the map by refresh) and drawn at a fixed number of pixels per tile:
 * draw paints the ground and the icons into a widget's box, drawOverview the overview image
 * scaled to a box. Labels use the small, regular and bold fonts for the small, medium and large
 * label sizes.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;

public class WorldMapLoader {
	static final String MAIN = "main";
	static final int PIXELS_PER_TILE = 4;
	Archive world;
	GameFont font;
	WorldGrid grid;
	boolean missing;
	int plane;
	int centerX;
	int centerY;

	public WorldMapLoader() {
	}

	void initialize(Archive world, GameFont font, HashMap fonts, Loader[] mapScene, byte guard) {
		this.world = world;
		this.font = font;
		HashMap labelFonts = new HashMap();
		labelFonts.put(FontSize.SMALL, fonts.get(FontName.primary));
		labelFonts.put(FontSize.MEDIUM, fonts.get(FontName.secondary));
		labelFonts.put(FontSize.LARGE, fonts.get(FontName.tertiary));
		grid = new WorldGrid(mapScene, labelFonts);
		client.MapHolder.activeMap = this;
	}

	/**
	 * 0 to 99 while the area's groups download, 100 once the grid is built (or there is no main
	 * area to build).
	 */
	int loadProgress(byte guard) {
		if (grid.isLoaded() || missing)
			return 100;
		String[] groups = {IndexGroup.details.name, IndexGroup.compositeMap.name, MAIN};
		int progress = 0;
		boolean ready = true;
		for (String group : groups) {
			if (world.getGroupId(group, 0) == -1)
				progress += 100;
			else {
				progress += world.getGroupProgress(group, 0);
				ready &= world.isGroupReady(group, 0);
			}
		}
		if (!ready)
			return Math.min(99, progress / groups.length);
		if (!world.hasFile(IndexGroup.details.name, MAIN, (byte) 0)) {
			missing = true;
			return 100;
		}
		grid.loadAndReset(world, MAIN, true);
		if (!grid.isLoaded())
			missing = true;
		else {
			centerX = grid.loader.getMinX(0) * 64 + (grid.loader.getMaxX(0) - grid.loader.getMinX(0) + 1) * 32;
			centerY = grid.loader.getMinY(0) * 64 + (grid.loader.getMaxY(0) - grid.loader.getMinY(0) + 1) * 32;
		}
		return 100;
	}

	public void setPosition(int plane, int x, int y, boolean instant, int guard) {
		this.plane = plane;
		this.centerX = x;
		this.centerY = y;
	}

	/**
	 * Centres the map on the local player's tile (Client, on a sub-interface opening: the map's
	 * interface opens centred there).
	 */
	static void centreOnPlayer() {
		WorldMapLoader map = ArchiveLoader.worldMapLoader;
		Actor2 player = Client.localPlayer;
		if (map != null && player != null) {
			map.setPosition(WorldState.plane * -1440413395, SceneEntity.lastBaseX * 701830261 + player.pathX[0], Client.baseY * 2118745709 + player.pathY[0], true, 0);
			map.refresh(0);
		}
	}

	/**
	 * Keeps the centre inside the loaded map's bounds.
	 */
	public void refresh(int guard) {
		if (!grid.isLoaded())
			return;
		centerX = Math.max(grid.loader.getMinX(0) * 64, Math.min(centerX, grid.loader.getMaxX(0) * 64 + 63));
		centerY = Math.max(grid.loader.getMinY(0) * 64, Math.min(centerY, grid.loader.getMaxY(0) * 64 + 63));
	}

	/**
	 * The map around the centre in the box (x, y, width, height): black until a map is loaded.
	 */
	void draw(int x, int y, int width, int height, int cycle, int guard) {
		int left = Rasterizer2D.clipLeft;
		int top = Rasterizer2D.clipTop;
		int right = Rasterizer2D.clipRight;
		int bottom = Rasterizer2D.clipBottom;
		Rasterizer2D.setClip(x, y, x + width, y + height);
		Rasterizer2D.fillRect(x, y, width, height, 0);
		if (grid.isLoaded()) {
			int spanX = Math.max(1, width / PIXELS_PER_TILE);
			int spanY = Math.max(1, height / PIXELS_PER_TILE);
			int x0 = centerX - grid.loader.getMinX(0) * 64 - spanX / 2;
			int y0 = centerY - grid.loader.getMinY(0) * 64 - spanY / 2;
			grid.render(x0, y0, x0 + spanX, y0 + spanY, x, y, x + width, y + height, (byte) 0);
			Rasterizer2D.setClip(x, y, x + width, y + height);
			grid.drawEntities(x0, y0, x0 + spanX, y0 + spanY, x, y, x + width, y + height, new HashSet(), null, 0, 0, false,
					-1476891263);
		}
		Rasterizer2D.setClip(left, top, right, bottom);
	}

	/**
	 * The area's overview image scaled into the box, or black when it has none.
	 */
	void drawOverview(int x, int y, int width, int height, byte guard) {
		if (grid.isLoaded() && grid.listener != null)
			grid.listener.drawScaled(x, y, width, height);
		else
			Rasterizer2D.fillRect(x, y, width, height, 0);
	}
}
