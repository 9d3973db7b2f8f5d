/*
 * The item-grid widget an item is being dragged from; its dragged slot is drawn at the pointer.
 */
package unnamed;

public class ItemDrag {
	static Widget draggedItemWidget;
}
