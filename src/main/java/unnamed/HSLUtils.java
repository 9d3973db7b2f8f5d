/*
 * Draws a marker sprite on the minimap: dx, dy is the marker's place relative to the player in
 * map units (y up), turned with the camera yaw like the map itself, and the sprite is centred
 * there and kept inside the minimap's row spans.
 */
package unnamed;

public class HSLUtils {

	static void drawMapIcon(int x, int y, int dx, int dy, Sprite sprite, SpriteMask mask, byte guard) {
		if (sprite == null) {
			return;
		}
		int w = mask.width * -260867157;
		int h = mask.height * 1228930619;
		double radians = (Client.cameraYaw * -956184717 & 2047) * Math.PI / 1024.0;
		double sin = Math.sin(radians);
		double cos = Math.cos(radians);
		int screenX = (int) Math.round(dx * cos + dy * sin);
		int screenY = (int) Math.round(dx * sin - dy * cos);
		int left = x + w / 2 + screenX - sprite.width / 2;
		int top = y + h / 2 + screenY - sprite.height / 2;
		for (int row = 0; row < sprite.height; ++row) {
			int boxRow = top + row - y;
			if (boxRow < 0 || boxRow >= h || boxRow >= mask.xStarts.length) {
				continue;
			}
			int py = top + row;
			if (py < Rasterizer2D.clipTop || py >= Rasterizer2D.clipBottom) {
				continue;
			}
			int spanStart = x + mask.xStarts[boxRow];
			int spanEnd = spanStart + mask.xWidths[boxRow];
			for (int column = 0; column < sprite.width; ++column) {
				int px = left + column;
				int rgb = sprite.pixels[column + row * sprite.width];
				if (rgb != 0 && px >= spanStart && px < spanEnd && px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight) {
					Rasterizer2D.pixels[px + py * Rasterizer2D.width] = rgb;
				}
			}
		}
	}
}
