/*
 * Item icons for the client panels, built by the engine's item sprite builder.
 */
package client;

import unnamed.GraphicsHelper;
import unnamed.Sprite;

public class ItemSpriteFactory {

	public static Sprite createItemSprite(int itemId, int quantity, int outline, int outlineColor, int quantityMode, boolean thumbnail, int guard) {
		return GraphicsHelper.buildItemSprite(itemId, quantity, outline, outlineColor, quantityMode, thumbnail, 1729087377);
	}

	public static Sprite getSprite(int itemId, int quantity, int outline, int outlineColor, int quantityMode, boolean thumbnail, int guard) {
		return createItemSprite(itemId, quantity, outline, outlineColor, quantityMode, thumbnail, guard);
	}
}
