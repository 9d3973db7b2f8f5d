/*
 * The item icon a widget slot shows, built by GraphicsHelper.buildItemSprite.
 */
package unnamed;

public class ItemSprites {

	static Bitmap get(int itemId, int quantity, int outline, int outlineColor, int quantityMode, boolean thumbnail, int guard) {
		return GraphicsHelper.buildItemSprite(itemId, quantity, outline, outlineColor, quantityMode, thumbnail, 1729087377);
	}
}
