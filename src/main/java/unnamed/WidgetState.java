/*
 * Interface drawing state. draggedWidgetGroup is the group of widgets being dragged, drawn again
 * at the drag offset (DragState.draggedWidgetOffsetX, TextInterpolator.draggedWidgetOffsetY) over
 * everything else. isActive tells whether a widget shows its active look.
 */
package unnamed;

public class WidgetState {
	static Widget[] draggedWidgetGroup;

	public WidgetState() {
	}

	/**
	 * True while a plain widget's active condition holds: player var activeVarp equals
	 * activeValue. Scripted widgets set their look themselves and are never active.
	 */
	static boolean isActive(Widget widget, int guard) {
		if (widget.isIf3 || widget.activeVarp < 0 || widget.activeVarp >= Client.varpValues.length) {
			return false;
		}
		return Client.varpValues[widget.activeVarp] == widget.activeValue;
	}
}
