/*
 * A spot animation placed in the world: the effect graphicId (an ObjectDefinition) shown at a
 * point from startCycle on, playing its sequence once and then finished. The int fields are
 * stored encoded: plane is read times 1389377337, x times 1930171125, y times 1202134777,
 * height times -904369215 and startCycle times -975475893. startTime is an unrelated timer base
 * (read times 6136871153165894453L).
 */
package unnamed;

public class GraphicsObject extends Renderable {
	static long startTime;

	int graphicId;
	int plane;
	int x;
	int y;
	int height;
	int startCycle;
	boolean finished = false;
	SequenceDefinition sequence;
	int frame;
	int frameCycle;

	GraphicsObject(int graphicId, int plane, int x, int y, int height, int delay, int cycle) {
		this.graphicId = graphicId;
		this.plane = plane * -16283895;
		this.x = x * 1771604317;
		this.y = y * 2087011145;
		this.height = height * -268065727;
		this.startCycle = (delay + cycle) * -569555357;
		int sequenceId = ObjectDefinition.lookup(graphicId).animationId * -1738740977;
		if (sequenceId != -1) {
			this.sequence = SequenceDefinition.get(sequenceId, 0);
		} else {
			this.finished = true;
		}
	}

	/**
	 * Moves the animation on by the given cycles; past its last frame the object is finished.
	 */
	final void advance(int cycles, byte guard) {
		if (this.finished || this.sequence.frameIds == null) {
			this.finished = true;
			return;
		}
		this.frameCycle += cycles;
		while (this.frameCycle > this.sequence.frameLengths[this.frame]) {
			this.frameCycle -= this.sequence.frameLengths[this.frame];
			this.frame++;
			if (this.frame >= this.sequence.frameIds.length) {
				this.finished = true;
				return;
			}
		}
	}

	protected final FrameCopy buildFrame() {
		return ObjectDefinition.lookup(this.graphicId).getModel(this.frame, 0);
	}
}
