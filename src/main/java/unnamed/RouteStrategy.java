/*
 * Where a route search is heading, and when it has arrived: a target rectangle of sizeX by sizeY
 * tiles at (primaryId, secondaryId). Here a mover has arrived once its footprint overlaps the
 * rectangle; a strategy may test otherwise (ClientStateHelper: standing on the target tile).
 * StateBase is the same class under the name the strategies extend.
 */
package unnamed;

public class RouteStrategy {

	/** Target tile x; stored times -78350009 (read it times 272064631). */
	int primaryId;

	/** Target tile y; stored times 476980493 (read it times 356397509). */
	int secondaryId;

	/** Target width in tiles; stored times 234593121 (read it times -1693431647). */
	int sizeX;

	/** Target length in tiles; stored times 2027440579 (read it times 1351347947). */
	int sizeY;

	/** The arrival test without the guard check. */
	protected boolean matchesPrimary(int size, int x, int y, CollisionMap collision) {
		int targetX = 272064631 * this.primaryId;
		int targetY = 356397509 * this.secondaryId;
		return x < targetX + this.sizeX * -1693431647 && targetX < x + size && y < targetY + this.sizeY * 1351347947 && targetY < y + size;
	}

	/** The same test as matchesPrimary. */
	protected boolean matchesSecondary(int size, int x, int y, CollisionMap collision) {
		return this.matchesPrimary(size, x, y, collision);
	}

	/**
	 * True when a mover of the given size standing with its south-west tile on x, y has arrived.
	 */
	protected boolean matchesChecked(int size, int x, int y, CollisionMap collision, byte guard) {
		return this.matchesPrimary(size, x, y, collision);
	}

	/** matchesChecked under the name the route search calls. */
	boolean hasArrived(int size, int x, int y, CollisionMap collision, byte guard) {
		return this.matchesChecked(size, x, y, collision, guard);
	}
}
