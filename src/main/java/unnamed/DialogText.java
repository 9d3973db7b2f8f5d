/*
 * The text of action index of a widget, or null when the widget does not allow that action (bit
 * index + 1 of its settings flags) or has no text for it.
 */
package unnamed;

public class DialogText {

	static String action(Widget widget, int index, int guard) {
		if ((WidgetFlags.of(widget, (byte) 0) >> index + 1 & 1) == 0) {
			return null;
		}
		if (widget.actions == null || index >= widget.actions.length || widget.actions[index] == null || widget.actions[index].trim().length() == 0) {
			return null;
		}
		return widget.actions[index];
	}
}
