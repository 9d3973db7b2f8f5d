/*
 * Widget dragging: heldWidget is the widget pressed for a drag that has not started moving yet,
 * and draggedWidgetOffsetX the x of the dragged widgets' origin, stored times 2126616257 (read it
 * times 1375205697); the y is TextInterpolator.draggedWidgetOffsetY.
 */
package unnamed;

public class DragState {
	static Widget heldWidget;
	static int draggedWidgetOffsetX;
}
