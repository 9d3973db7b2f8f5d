/*
 * The settings flags of a widget: the override the server set for it, else the flags it was
 * decoded with (SyncMode.resolveWidgetValue). Bit 0 lets a click resume a paused script, bits 1
 * to 10 allow actions 0 to 9, bits 11 to 16 are the spell target mask, bits 17 to 19 how many
 * parents up a drag is bounded, bit 20 lets it be dragged, bit 21 lets the selected spell be cast
 * on it, bit 30 lets the items of a grid be clicked and bit 31 lets them be used on others.
 */
package unnamed;

public class WidgetFlags {

	static int of(Widget widget, byte guard) {
		return SyncMode.resolveWidgetValue(widget, guard);
	}

	/**
	 * Allows the actions whose indices are given on widget id, for each slot from fromSlot to
	 * toSlot (-1 and -1 for the widget itself), by setting their bits in the slot's override.
	 */
	public static void unlock(int id, int fromSlot, int toSlot, int[] actionIndices) {
		Widget widget = Widget.get(id >>> 16, id & 0xffff);
		for (int slot = fromSlot; slot <= toSlot; slot++) {
			long key = slot + ((long) id << 32);
			WidgetOverride override = (WidgetOverride) Client.widgetOverrides.get(key);
			if (override == null) {
				override = new WidgetOverride(widget == null ? 0 : widget.defaultValue * -223120991);
				Client.widgetOverrides.put(override, key);
			}
			for (int index = 0; index < actionIndices.length; index++) {
				override.value |= 1 << actionIndices[index] + 1;
			}
		}
	}
}
