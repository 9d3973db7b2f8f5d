/*
 * The id of the item-grid widget whose item is selected for use, stored times 1478418399 (read
 * it times -83256289); the slot is GameWorld.selectedItemSlot.
 */
package unnamed;

public class ItemSelection {
	static int selectedWidgetId;
}
