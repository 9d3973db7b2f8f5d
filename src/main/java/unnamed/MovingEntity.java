/*
 * Base of every actor the scene draws, player (Actor2) or NPC (Actor): the fine position (128
 * units per tile), the queued path of tiles, the facing, the animation and spot animation, the
 * forced move, overhead text, hitsplats and health bars. The int fields are stored encoded: each
 * is read times one factor and written times its inverse, as the callers do (worldX is read times
 * -353812825 and written times 1306298647). ClientStateHelper steps it each tick, CollisionMask
 * moves it along its path and draws its overlays.
 */
package unnamed;

public abstract class MovingEntity extends Renderable {
	/**
	 * Fine position of the actor's centre: tile * 128 + size * 64.
	 */
	public int worldX;
	public int worldY;
	/**
	 * Size in tiles (read times 808497001).
	 */
	int size = 1 * -439955239;
	/**
	 * Queued tiles: entry 0 is the newest (the tile the actor walks to last), entry pathLength - 1
	 * the next one to reach. pathSpeeds holds each step's movement type.
	 */
	public int[] pathX = new int[10];
	public int[] pathY = new int[10];
	byte[] pathSpeeds = new byte[10];
	int pathLength = 0;
	/**
	 * The facing drawn (orientation) and the facing it turns to (targetOrientation), 0..2047;
	 * facing is the direction sent by the server to face, -1 when none; faceDirection is how far
	 * it turns per tick.
	 */
	int orientation;
	int targetOrientation;
	int facing = -1 * -1704561293;
	int faceDirection = 32 * 241070131;
	/**
	 * The actor being faced: an NPC index, or 32768 + a player index; -1 when none.
	 */
	int interactingIndex = -1 * -2036959069;
	boolean interacting;
	/**
	 * The animation played on top of movement (-1 when none), its remaining delay, its frame
	 * (seqStart), frame cycle (seqStartFrame) and loop count (seqLoop).
	 */
	int animation = -1 * -2137248615;
	int animationDelay;
	int seqStart;
	int seqStartFrame;
	int seqLoop;
	int currentTick;
	int lastTick;
	int idleAnimation = -1 * 619925559;
	int turnLeftAnimation = -1 * -1338506029;
	int turnRightAnimation = -1 * -502132831;
	int walkAnimation = -1 * -1436159709;
	int walkBackAnimation = -1 * 367725123;
	int walkLeftAnimation = -1 * -1843346625;
	int walkRightAnimation = -1 * 614628519;
	int runAnimation = -1 * 1500160779;
	/**
	 * The movement animation chosen for this tick (idle while standing).
	 */
	int currentMoveAnimation = -1 * -357752747;
	/**
	 * Frame of the movement animation and the cycles it has been shown.
	 */
	int movementFrame;
	int movementFrameCycle;
	int stalledSteps;
	int forcedSteps;
	/**
	 * Cycle the actor was last submitted to the scene (read times 1062831597); its overlays are
	 * drawn only in that cycle.
	 */
	int lastDrawCycle;
	int modelHeight = 200 * -1562166365;
	/**
	 * Spot animation (graphic) played on the actor: id (-1 when none), height, start cycle, frame
	 * and frame cycle.
	 */
	int spotAnimation = -1 * -937363593;
	int spotAnimationHeight;
	int spotAnimationCycle;
	int spotAnimationFrame;
	int spotAnimationFrameCycle;
	/**
	 * Forced move: from tile (moveStartX, moveStartY) at cycle moveStartCycle to (moveEndX,
	 * moveEndY) at moveEndCycle, facing moveDirection.
	 */
	int moveStartX;
	int moveStartY;
	int moveEndX;
	int moveEndY;
	int moveStartCycle;
	int moveEndCycle;
	int moveDirection;
	int startX;
	/**
	 * Tile of a step the sync reader holds until the update blocks are read.
	 */
	boolean pendingMove;
	int pendingX;
	int pendingY;
	String overheadText;
	int overheadTextColor;
	int overheadTextEffect;
	int overheadTextCycle;
	boolean chatHidden;
	boolean chatFiltered;
	/**
	 * Up to four hitsplats: type, value, secondary type and value, and the cycle each one ends at
	 * (-1 when the slot is free).
	 */
	int[] hitsplatTypes = new int[4];
	int[] hitsplatValues = new int[4];
	int[] secondaryHitsplatTypes = new int[4];
	int[] secondaryHitsplatValues = new int[4];
	int[] hitsplatCycles = new int[4];
	/**
	 * One EventScheduler per health bar shown.
	 */
	NodeList healthBars = new NodeList();

	MovingEntity() {
		for (int slot = 0; slot < 4; ++slot) {
			this.hitsplatCycles[slot] = -1;
		}
	}

	/**
	 * Whether the actor is ready to draw.
	 */
	abstract boolean isVisible(byte guard);

	/**
	 * Drops every queued step.
	 */
	final void resetPath(int guard) {
		this.pathLength = 0;
		this.stalledSteps = 0;
	}

	/**
	 * Places the actor on the tile at once, dropping its path.
	 */
	final void teleport(int x, int y, int guard) {
		this.pathLength = 0;
		this.stalledSteps = 0;
		this.forcedSteps = 0;
		this.pathX[0] = x;
		this.pathY[0] = y;
		int size = this.size * 808497001;
		this.worldX = (x * 128 + size * 64) * 1306298647;
		this.worldY = (y * 128 + size * 64) * -1397255419;
	}

	/**
	 * Moves to the tile: a step queued on the path when it is within 8 tiles of the newest one,
	 * otherwise a teleport.
	 */
	final void move(int x, int y, byte type, int guard) {
		int dx = x - this.pathX[0];
		int dy = y - this.pathY[0];
		if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
			this.addPathStep(x, y, type, (byte) 12);
		} else {
			this.teleport(x, y, 0);
		}
	}

	/**
	 * Queues the tile as the newest step (at most 9 are kept) with its movement type.
	 */
	final void addPathStep(int x, int y, byte type, byte guard) {
		int length = this.pathLength * 978362049;
		if (length < 9) {
			++length;
		}
		for (int index = length - 1; index > 0; --index) {
			this.pathX[index] = this.pathX[index - 1];
			this.pathY[index] = this.pathY[index - 1];
			this.pathSpeeds[index] = this.pathSpeeds[index - 1];
		}
		this.pathX[0] = x;
		this.pathY[0] = y;
		this.pathSpeeds[0] = type;
		this.pathLength = length * 622129473;
	}

	/**
	 * Shows a hitsplat from cycle + delay in a free slot, or in the one that ends first.
	 */
	final void addHitSplat(int type, int value, int secondType, int secondValue, int cycle, int delay, byte guard) {
		int slot = 0;
		for (int index = 0; index < 4; ++index) {
			if (this.hitsplatCycles[index] < cycle) {
				slot = index;
				break;
			}
			if (this.hitsplatCycles[index] < this.hitsplatCycles[slot]) {
				slot = index;
			}
		}
		this.hitsplatTypes[slot] = type;
		this.hitsplatValues[slot] = value;
		this.secondaryHitsplatTypes[slot] = secondType;
		this.secondaryHitsplatValues[slot] = secondValue;
		this.hitsplatCycles[slot] = cycle + delay + 70;
	}

	/**
	 * Adds an update to the health bar with the given definition id (ObjectDefinition3), making
	 * the bar if it is not shown: from cycle + delay the bar shows health (out of the definition's
	 * width), moving from previousHealth over cycles ticks.
	 */
	final void addHealthBar(int barId, int cycle, int cycles, int delay, int health, int previousHealth, int guard) {
		ObjectDefinition3 definition = ObjectDefinition3.lookup(barId);
		EventScheduler bar = null;
		for (EventScheduler shown = (EventScheduler) this.healthBars.first(); shown != null; shown = (EventScheduler) this.healthBars.next()) {
			if (shown.context == definition) {
				bar = shown;
				break;
			}
		}
		if (bar == null) {
			bar = new EventScheduler(definition);
			this.healthBars.addLast(bar);
		}
		bar.insertNode(cycle + delay, health, previousHealth, cycles, 0);
	}

	/**
	 * Takes away the health bar with the given definition id.
	 */
	final void removeHealthBar(int barId, int guard) {
		ObjectDefinition3 definition = ObjectDefinition3.lookup(barId);
		for (EventScheduler shown = (EventScheduler) this.healthBars.first(); shown != null; shown = (EventScheduler) this.healthBars.next()) {
			if (shown.context == definition) {
				shown.unlink();
				return;
			}
		}
	}

	/**
	 * The sequence to pose the model with: the animation played on top once its delay is over,
	 * else the movement animation; null for none. frameOf gives its frame.
	 */
	final SequenceDefinition poseSequence() {
		int animation = this.animation * -960665687;
		if (animation != -1 && this.animationDelay * -1172686273 == 0) {
			return Animator.get(animation, 0);
		}
		int moveAnimation = this.currentMoveAnimation * 78044413;
		return moveAnimation != -1 ? Animator.get(moveAnimation, 0) : null;
	}

	final int poseFrame() {
		if (this.animation * -960665687 != -1 && this.animationDelay * -1172686273 == 0) {
			return this.seqStart;
		}
		return this.movementFrame;
	}
}
