/*
 * Statics of the interface and audio code: isLoaded and isRegionLoaded load an interface group
 * (CollisionMask before it draws one, MiscUtil before it looks up a component), widgetAt looks up
 * an interface component (MenuHelper, GraphicsHelper), and roundUpToPowerOfTwo rounds a size up
 * to a power of two (AudioOutput's line buffer).
 */
package unnamed;

public class BitUtil {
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
