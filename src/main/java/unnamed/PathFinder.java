/*
 * Finds a walking route on one collision map: GraphicsHelper.findPath runs the breadth-first
 * search, and this class clears its buffers first and reads the route back out of them.
 */
package unnamed;

public class PathFinder {

	/**
	 * Searches from fromX, fromY towards the strategy's target. When the target cannot be reached
	 * and approximate is set, the route ends on the reached tile nearest to the target (within 10
	 * tiles of it). The route's turning points are written to routeX and routeY in walking order,
	 * ending with the destination; the result is their count plus one (1 when the mover is already
	 * there), or -1 when there is no route.
	 */
	static int findPath(int fromX, int fromY, int size, RouteStrategy strategy, CollisionMap collision, boolean approximate, int[] routeX, int[] routeY, int guard) {
		for (int x = 0; x < 128; x++) {
			for (int y = 0; y < 128; y++) {
				PathBuffers.directions[x][y] = 0;
				PathBuffers.distances[x][y] = 99999999;
			}
		}
		int originX = fromX - 64;
		int originY = fromY - 64;
		boolean arrived = GraphicsHelper.findPath(fromX, fromY, size, strategy, collision, (byte) 1);
		int endX = PathResult.destinationX * -746355455;
		int endY = PathBuffers.destinationY * 294749139;
		if (!arrived) {
			if (!approximate) {
				return -1;
			}
			int targetX = 272064631 * strategy.primaryId;
			int targetY = 356397509 * strategy.secondaryId;
			int sizeX = strategy.sizeX * -1693431647;
			int sizeY = strategy.sizeY * 1351347947;
			int bestDistance = Integer.MAX_VALUE;
			int bestSteps = Integer.MAX_VALUE;
			for (int x = targetX - 10; x <= targetX + 10; x++) {
				for (int y = targetY - 10; y <= targetY + 10; y++) {
					int localX = x - originX;
					int localY = y - originY;
					if (localX < 0 || localY < 0 || localX >= 128 || localY >= 128 || PathBuffers.directions[localX][localY] == 0) {
						continue;
					}
					int dx = x < targetX ? targetX - x : (x >= targetX + sizeX ? x - (targetX + sizeX - 1) : 0);
					int dy = y < targetY ? targetY - y : (y >= targetY + sizeY ? y - (targetY + sizeY - 1) : 0);
					int distance = dx * dx + dy * dy;
					int steps = PathBuffers.distances[localX][localY];
					if (distance < bestDistance || (distance == bestDistance && steps < bestSteps)) {
						bestDistance = distance;
						bestSteps = steps;
						endX = x;
						endY = y;
					}
				}
			}
			if (bestDistance == Integer.MAX_VALUE) {
				return -1;
			}
		}
		if (endX == fromX && endY == fromY) {
			return 1;
		}
		// Walk back from the end to the start, keeping each tile where the move code changes.
		int count = 0;
		int x = endX;
		int y = endY;
		int direction = PathBuffers.directions[x - originX][y - originY];
		int lastDirection = -1;
		int[] turnsX = new int[PathBuffers.distances[x - originX][y - originY] + 1];
		int[] turnsY = new int[turnsX.length];
		while (x != fromX || y != fromY) {
			if (direction != lastDirection) {
				turnsX[count] = x;
				turnsY[count++] = y;
				lastDirection = direction;
			}
			if ((direction & 2) != 0) {
				x++;
			} else if ((direction & 8) != 0) {
				x--;
			}
			if ((direction & 1) != 0) {
				y++;
			} else if ((direction & 4) != 0) {
				y--;
			}
			direction = PathBuffers.directions[x - originX][y - originY];
		}
		int total = count;
		if (count > routeX.length) {
			count = routeX.length;
		}
		for (int i = 0; i < count; i++) {
			routeX[i] = turnsX[total - 1 - i];
			routeY[i] = turnsY[total - 1 - i];
		}
		return count + 1;
	}
}
