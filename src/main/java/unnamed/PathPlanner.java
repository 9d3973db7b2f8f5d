/*
 * The second leg of a forced move: from the start tile (reached at moveStartCycle) to the end
 * tile (at moveEndCycle) the actor slides in a straight line, facing moveDirection, at the share
 * of the way that the cycles elapsed give.
 */
package unnamed;

public class PathPlanner {

	static void planPath(MovingEntity pawn, byte guard) {
		int start = pawn.moveStartCycle * -554628483;
		int end = pawn.moveEndCycle * -1704660021;
		int now = Client.cycle * 181352847;
		int total = Math.max(1, end - start);
		int elapsed = Math.min(total, Math.max(0, now - start));
		int offset = pawn.size * 808497001 * 64;
		int startX = pawn.moveStartX * -1724264335 * 128 + offset;
		int startY = pawn.moveStartY * 685581775 * 128 + offset;
		int endX = pawn.moveEndX * -1469967635 * 128 + offset;
		int endY = pawn.moveEndY * -1320408917 * 128 + offset;
		pawn.worldX = (startX + (endX - startX) * elapsed / total) * 1306298647;
		pawn.worldY = (startY + (endY - startY) * elapsed / total) * -1397255419;
		pawn.stalledSteps = 0;
		pawn.targetOrientation = (pawn.moveDirection * 603572245 & 2047) * -126253385;
	}
}
