/*
 * A health-bar definition: the bar's width, the step its fill moves in, the padding of its
 * sprites, how long it stays up and when it starts to fade, and its background and foreground
 * sprites. The int fields are stored encoded. The statics load an interface group, look up an
 * interface component, and round a size up to a power of two.
 */
package unnamed;

public class BitUtil {
	static Archive spriteArchive;
	static LruCache spriteCache = new LruCache(64);
	int width;
	int step;
	int padding;
	int fadeStart;
	int lifetime;
	int backgroundSpriteId = -1;
	int foregroundSpriteId = -1;

	final Bitmap getBackgroundSprite(int guard) {
		return getSprite(this.backgroundSpriteId);
	}

	final Bitmap getForegroundSprite(int guard) {
		return getSprite(this.foregroundSpriteId);
	}

	// A missing id or a sprite the archive lacks gives null; loaded sprites are kept by id.
	static Bitmap getSprite(int id) {
		if(id < 0) {
			return null;
		}
		Bitmap sprite = (Bitmap) spriteCache.get(id);
		if(sprite == null) {
			sprite = ModelDecoder.loadBitmapChecked(spriteArchive, id, 0);
			if(sprite != null) {
				spriteCache.put(sprite, id);
			}
		}
		return sprite;
	}

	static boolean isLoaded(int group, byte guard) {
		return ObjectDefinition3.loadModelGroup(group, guard);
	}

	static boolean isRegionLoaded(int group, byte guard) {
		return ObjectDefinition3.loadModelGroup(group, guard);
	}

	/**
	 * The component with the packed id (interface group in the high 16 bits); a child index other
	 * than -1 picks that dynamic child of it, or null when it has no such child.
	 */
	static Widget widgetAt(int id, int child, int guard) {
		Widget widget = MiscUtil.lookupEntry(id, (byte) 0);
		if(child == -1) {
			return widget;
		}
		if(widget == null || widget.children == null || child >= widget.children.length) {
			return null;
		}
		return widget.children[child];
	}

	// 1000 gives 1024, 1024 stays 1024.
	static int roundUpToPowerOfTwo(int value, byte guard) {
		--value;
		value |= value >>> 1;
		value |= value >>> 2;
		value |= value >>> 4;
		value |= value >>> 8;
		value |= value >>> 16;
		return value + 1;
	}
}
