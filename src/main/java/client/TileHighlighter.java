/*
 * Projects a scene point (fine units, 128 per tile) at a height above the ground onto the
 * viewport, leaving the position in GameClient.pickedScreenX and pickedScreenY (negative when
 * off screen), for the overlays that mark tiles.
 */
package client;

import unnamed.ECPlayer;

public class TileHighlighter {

	static void highlightTile(int x, int y, int height, int padding) {
		int[] point = ECPlayer.projectPoint(x, y, height);
		GameClient.pickedScreenX = point[0];
		GameClient.pickedScreenY = point[1];
	}
}
