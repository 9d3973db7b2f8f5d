/*
 * Records a target id and index for a slot, together with a weight.
 */
package client;

public class SlotState extends ComparableEntry {
	
	static final int maxSlots = 20;
	public int weight;
	/**
	 * Starts at -1, so a new slot is inactive until setTarget supplies a positive id.
	 */
	public int targetId = -1;
	public int targetIndex;

	public boolean isActive(byte padding) {
		// Zero counts as inactive, the same as -1.
		return targetId > 0;
	}

	public int getTargetId(int padding) {
		return targetId;
	}

	void setTarget(int targetId, int targetIndex, int padding) {
		this.targetId = targetId;
		this.targetIndex = targetIndex;
	}

}
