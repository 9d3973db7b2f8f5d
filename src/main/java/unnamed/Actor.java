/*
 * An NPC: a MovingEntity drawn from its definition (NpcDefinition), which gives its size, turn
 * speed and movement animations. The NPC sync (SyncManager, WorldGrid) places it and steps it by
 * direction.
 */
package unnamed;

public class Actor extends MovingEntity {
	NpcDefinition definition;
	/**
	 * Client.cycle of the NPC's last sync update (read times -1097398609).
	 */
	int lastUpdate;

	Actor() {
		super();
	}

	final boolean isVisible(byte guard) {
		return this.definition != null;
	}

	/**
	 * Places the NPC on the tile (a teleport), or queues a walk there.
	 */
	final void moveTo(int x, int y, boolean teleported, int guard) {
		if (teleported) {
			this.teleport(x, y, 0);
		} else {
			this.move(x, y, (byte) 1, 0);
		}
	}

	/**
	 * Queues one step from the newest path tile in the direction, coded as the player sync codes
	 * a walk: 0 to 2 step y by -1 with x changing by -1, 0 or +1; 3 and 4 change x by -1 and +1;
	 * 5 to 7 step y by +1 with x changing by -1, 0 or +1.
	 * The type is the movement type of the step (1 walk, 2 run).
	 */
	final void applyTransform(int direction, byte type, byte guard) {
		int x = this.pathX[0];
		int y = this.pathY[0];
		if (direction < 3) {
			--y;
			x += direction - 1;
		} else if (direction == 3) {
			--x;
		} else if (direction == 4) {
			++x;
		} else {
			++y;
			x += direction - 6;
		}
		this.addPathStep(x, y, type, (byte) 12);
	}

	/**
	 * The NPC's model in its current pose; its height is kept for the overlays.
	 */
	protected final FrameCopy buildFrame() {
		if (this.definition == null) {
			return null;
		}
		FrameCopy model = this.definition.getModel(this.poseSequence(), this.poseFrame());
		if (model != null) {
			this.modelHeight = (model.maxHeight * 762597167) * -1562166365;
		}
		return model;
	}
}
