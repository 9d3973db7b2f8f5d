/*
 * Task type holding a slot index, with abstract refresh and slot lookup.
 */
package client;

public abstract class AbstractSlotTask extends BaseTask {

    int slotIndex;

    abstract void refreshState();

    abstract int findSlot(SlotKey key);

}
