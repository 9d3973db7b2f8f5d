/*
 * The item-grid widget whose slot is under the pointer (the slot is Client.hoveredItemSlot).
 */
package unnamed;

public class HoverState {
	static Widget hoveredWidget;
}
