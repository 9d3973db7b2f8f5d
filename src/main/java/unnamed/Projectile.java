/*
 * A projectile flying from a start point to a target from startCycle to endCycle: the graphic
 * (an ObjectDefinition effect) is drawn at the fine point (x, y) and height z, turned to its
 * direction of flight, and climbs on a curve set by slope. targetIndex names what it follows
 * (an NPC index + 1 when above 0, minus a player index - 1 when below 0); the frame loop moves the
 * target point with it. The int fields are stored encoded (plane read times -137784953,
 * startCycle times -904504589, endCycle times -620277071, targetIndex times -1202003677,
 * heightOffset times 392987725, orientation times 82611727).
 */
package unnamed;

public class Projectile extends Renderable {
	int graphicId;
	int plane;
	int startX;
	int startY;
	int startZ;
	int startCycle;
	int endCycle;
	int slope;
	int startDistance;
	int targetIndex;
	/**
	 * Height above the ground the projectile ends at.
	 */
	int heightOffset;
	boolean moving = false;
	double x;
	double y;
	double z;
	double speedX;
	double speedY;
	double speed;
	double speedZ;
	double accelerationZ;
	int orientation;
	int pitch;
	SequenceDefinition sequence;
	int frame;
	int frameCycle;

	Projectile(int graphicId, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startDistance, int targetIndex, int endHeight) {
		this.graphicId = graphicId;
		this.plane = plane * 1017078839;
		this.startX = startX;
		this.startY = startY;
		this.startZ = startZ;
		this.startCycle = startCycle * -518959557;
		this.endCycle = endCycle * -1552566703;
		this.slope = slope;
		this.startDistance = startDistance;
		this.targetIndex = targetIndex * -1673374069;
		this.heightOffset = endHeight * 1896764549;
		int sequenceId = ObjectDefinition.lookup(graphicId).animationId * -1738740977;
		if (sequenceId != -1) {
			this.sequence = SequenceDefinition.get(sequenceId, 0);
		}
	}

	/**
	 * Aims at the point (x, y, z) as seen at the given cycle: the speeds are set so the
	 * projectile reaches it at endCycle. Before the first aim it starts startDistance along the
	 * line from its start point.
	 */
	final void setTarget(int targetX, int targetY, int targetZ, int cycle, int guard) {
		if (!this.moving) {
			double dx = (double) (targetX - this.startX);
			double dy = (double) (targetY - this.startY);
			double distance = Math.sqrt(dx * dx + dy * dy);
			this.x = (double) this.startX + dx * (double) this.startDistance / distance;
			this.y = (double) this.startY + dy * (double) this.startDistance / distance;
			this.z = (double) this.startZ;
		}
		double remaining = (double) (this.endCycle * -620277071 + 1 - cycle);
		this.speedX = ((double) targetX - this.x) / remaining;
		this.speedY = ((double) targetY - this.y) / remaining;
		this.speed = Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		if (!this.moving) {
			this.speedZ = -this.speed * Math.tan((double) this.slope * 0.02454369D);
		}
		this.accelerationZ = 2.0D * ((double) targetZ - this.z - this.speedZ * remaining) / (remaining * remaining);
		this.moving = true;
	}

	/**
	 * Moves the projectile on by the given cycles and turns it to face its flight; its
	 * animation advances as well.
	 */
	final void advance(int cycles, int guard) {
		this.moving = true;
		this.x += this.speedX * (double) cycles;
		this.y += this.speedY * (double) cycles;
		this.z += this.speedZ * (double) cycles + 0.5D * this.accelerationZ * (double) cycles * (double) cycles;
		this.speedZ += this.accelerationZ * (double) cycles;
		this.orientation = ((int) (Math.atan2(this.speedX, this.speedY) * 325.949D) + 1024 & 2047) * -1446862609;
		this.pitch = (int) (Math.atan2(this.speedZ, this.speed) * 325.949D) & 2047;
		if (this.sequence != null && this.sequence.frameIds != null) {
			this.frameCycle += cycles;
			while (this.frameCycle > this.sequence.frameLengths[this.frame]) {
				this.frameCycle -= this.sequence.frameLengths[this.frame];
				this.frame++;
				if (this.frame >= this.sequence.frameIds.length) {
					this.frame = 0;
				}
			}
		}
	}

	protected final FrameCopy buildFrame() {
		return ObjectDefinition.lookup(this.graphicId).getModel(this.frame, 0);
	}
}
