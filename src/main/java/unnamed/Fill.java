/*
 * Lays bare ground over scene tiles whose region has no terrain data: every plane of the w by h
 * tiles at x, y (clipped to the scene) gets no floor, no settings and the made-up ground height.
 */
package unnamed;

public class Fill {

	static final void fillRect(int x, int y, int w, int h, int guard) {
		int offsetX = SceneAnchor.anchorX * 1861921336 - 48;
		int offsetY = Palette.anchorY * 1541379880 - 48;
		for (int tileX = x; tileX < x + w; tileX++) {
			for (int tileY = y; tileY < y + h; tileY++) {
				if (tileX >= 0 && tileX < 104 && tileY >= 0 && tileY < 104) {
					for (int plane = 0; plane < 4; plane++) {
						SceneData.tileHeights[plane][tileX][tileY] = plane == 0 ? TerrainLoader.groundHeight(tileX + offsetX, tileY + offsetY)
								: SceneData.tileHeights[plane - 1][tileX][tileY] - 240;
						SceneData.flags[plane][tileX][tileY] = 0;
						SceneData.underlayIds[plane][tileX][tileY] = 0;
						TileLayers.secondaryIds[plane][tileX][tileY] = 0;
					}
				}
			}
		}
	}
}
