/*
 * The item-grid widget whose item is selected for use; the selected slot is drawn half faded.
 */
package unnamed;

public class InventorySelection {
	static Widget selectedWidget;
}
