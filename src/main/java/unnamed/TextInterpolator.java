/*
 * Fills the placeholder of a plain widget's text: each "%1" becomes the value of the player var the
 * widget's active condition reads. It also holds the y of the dragged widgets' origin, stored times
 * -2061430135 (read it times -1202584647); the x is DragState.draggedWidgetOffsetX.
 */
package unnamed;

public class TextInterpolator {
	static int draggedWidgetOffsetY;

	static String interpolate(String text, Widget widget, int guard) {
		if (text == null || text.indexOf("%1") == -1) {
			return text;
		}
		int value = widget.activeVarp >= 0 && widget.activeVarp < Client.varpValues.length ? Client.varpValues[widget.activeVarp] : 0;
		return text.replace("%1", Integer.toString(value));
	}
}
