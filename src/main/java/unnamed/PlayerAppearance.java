/*
 * The local player's look as the character interfaces edit it: 12 equipment values, 5 colours
 * (colour 4 is the skin) and the gender. Its model is the one a player with this appearance has,
 * built again after markDirty.
 */
package unnamed;

public class PlayerAppearance {
	public int[] equipmentIds = new int[12];
	public int[] colors = new int[5];
	public boolean isFemale;
	/** The player that builds the model; rebuilt when the appearance changes. */
	Actor2 model;

	/**
	 * Takes the equipment, the colours and the gender; transformId (-1 for none) is not kept.
	 */
	public void applyAppearance(int[] equipmentIds, int[] colors, boolean isFemale, int transformId, int guard) {
		this.equipmentIds = equipmentIds;
		this.colors = colors;
		this.isFemale = isFemale;
		this.model = null;
	}

	/**
	 * The model is built again on the next getModel.
	 */
	public void markDirty(int guard) {
		this.model = null;
	}

	/**
	 * The lit model of a player with this appearance, standing; null while the kits are missing.
	 */
	FrameCopy getModel(SequenceDefinition sequence, int frame, SequenceDefinition secondary, int secondaryFrame, int guard) {
		if (this.model == null) {
			int[] appearance = new int[18];
			System.arraycopy(this.equipmentIds, 0, appearance, 0, Math.min(12, this.equipmentIds.length));
			System.arraycopy(this.colors, 0, appearance, 12, Math.min(5, this.colors.length));
			appearance[17] = this.isFemale ? 1 : 0;
			this.model = new Actor2();
			this.model.appearance = appearance;
		}
		return this.model.getModel(guard);
	}

	/**
	 * getModel for the client package's preview.
	 */
	public FrameCopy buildPreview(SequenceDefinition sequence, int frame, SequenceDefinition secondary, int secondaryFrame, int guard) {
		return this.getModel(sequence, frame, secondary, secondaryFrame, guard);
	}
}
