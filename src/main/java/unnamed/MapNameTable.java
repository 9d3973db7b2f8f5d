/*
 * The archive group ids of the terrain files ("m" + regionX + "_" + regionY) of the regions
 * around the player, one per region, -1 where the archive has none. refreshPawn turns an actor
 * each tick.
 */
package unnamed;

public class MapNameTable {
	static int[] mapArchiveIds;

	/**
	 * One tick of an actor's facing: an actor facing another (interactingIndex: an NPC index, or
	 * 32768 + a player index) turns towards it; a standing actor with a facing direction takes it
	 * as its target; then the drawn orientation turns towards the target by the turn speed
	 * (faceDirection) each tick.
	 */
	static void refreshPawn(MovingEntity pawn, int guard) {
		int interacting = pawn.interactingIndex * 1120664331;
		if (interacting != -1) {
			MovingEntity target = null;
			if (interacting < 32768) {
				if (interacting < Client.npcs.length) {
					target = Client.npcs[interacting];
				}
			} else if (interacting - 32768 < Client.players.length) {
				target = Client.players[interacting - 32768];
			}
			if (target != null) {
				int dx = pawn.worldX * -353812825 - target.worldX * -353812825;
				int dy = pawn.worldY * -135314995 - target.worldY * -135314995;
				if (dx != 0 || dy != 0) {
					pawn.targetOrientation = ((int) (Math.atan2(dx, dy) * 325.949D) & 2047) * -126253385;
				}
			}
		}
		int facing = pawn.facing * 2101458875;
		if (facing != -1 && (pawn.pathLength * 978362049 == 0 || pawn.stalledSteps * -1156127679 > 0)) {
			pawn.targetOrientation = (facing & 2047) * -126253385;
			pawn.facing = -1 * -1704561293;
		}
		int orientation = pawn.orientation * 1566108753;
		int delta = pawn.targetOrientation * 287586055 - orientation & 2047;
		int speed = pawn.faceDirection * 618793723;
		if (delta != 0 && speed > 0) {
			if (delta < speed || delta > 2048 - speed) {
				orientation = pawn.targetOrientation * 287586055;
			} else if (delta > 1024) {
				orientation -= speed;
			} else {
				orientation += speed;
			}
			pawn.orientation = (orientation & 2047) * -1698702159;
		}
	}
}
