/*
 * Tests PathFinder.findPath on a 104 by 104 CollisionMap. The return value is one more than the
 * number of waypoints written: it is 2 for a single straight leg whose end sits at index 0, and 1
 * when start and target are the same tile. Walls placed as objects force a detour. A boxed-in
 * target gives either the nearest reachable tile or -1, depending on the boolean flag.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PathFinderTest {

    /**
     * Clears flag bit 0x1000000 in all 104 by 104 cells before any route is searched.
     */
    private static CollisionMap loadedMap() {
        CollisionMap map = new CollisionMap(104, 104);
        for (int x = 0; x < 104; x++) {
            for (int y = 0; y < 104; y++) {
                map.collisionFlags[x][y] &= 0xfeffffff;
            }
        }
        return map;
    }

    /**
     * Aims a RouteStrategy at tile (x, y), with ids and sizes set in the scaled form the fields
     * keep.
     */
    private static RouteStrategy target(int x, int y) {
        RouteStrategy strategy = new ClientStateHelper();
        strategy.primaryId = -78350009 * x;
        strategy.secondaryId = 476980493 * y;
        strategy.sizeX = 234593121;
        strategy.sizeY = 2027440579;
        return strategy;
    }

    @Test
    void wallsPlacedWithSceneryTurnTheSearchAround() {
        int[] routeX = new int[100];
        int[] routeY = new int[100];
        CollisionMap map = loadedMap();
        assertEquals(2, PathFinder.findPath(15, 20, 1, target(25, 20), map, false, routeX, routeY, 0));
        assertEquals(25, routeX[0]);

        Model2.cache.put(new Model2(), 4242L);
        // Objects 4242 on column 20, from y 10 to 30, cut the straight line at y 20, so the route
        // has to pass below y 10 or above y 30.
        for (int y = 10; y <= 30; y++) {
            MapTerrainData.addObject(0, 20, y, 4242, 0, 0, null, map, 0);
        }
        int steps = PathFinder.findPath(15, 20, 1, target(25, 20), map, false, routeX, routeY, 0);
        assertTrue(steps > 2);
        // The last waypoint, at index steps - 2, is the target tile (25, 20).
        assertEquals(25, routeX[steps - 2]);
        assertEquals(20, routeY[steps - 2]);
        boolean around = false;
        for (int i = 0; i < steps - 1; i++) {
            around |= routeY[i] < 10 || routeY[i] > 30;
        }
        assertTrue(around);
    }

    @Test
    void unreachableTargetsEndNearestOrNowhere() {
        int[] routeX = new int[100];
        int[] routeY = new int[100];
        CollisionMap map = loadedMap();
        // Blocks the border of the square from 40 to 44 on both axes, enclosing the target (42,
        // 42).
        for (int i = 40; i <= 44; i++) {
            map.markBlocked(i, 40, 0);
            map.markBlocked(i, 44, 0);
            map.markBlocked(40, i, 0);
            map.markBlocked(44, i, 0);
        }
        int steps = PathFinder.findPath(30, 42, 1, target(42, 42), map, true, routeX, routeY, 0);
        assertEquals(2, steps);
        assertEquals(39, routeX[0]);
        assertEquals(42, routeY[0]);
        assertEquals(-1, PathFinder.findPath(30, 42, 1, target(42, 42), map, false, routeX, routeY, 0));
        assertEquals(1, PathFinder.findPath(30, 42, 1, target(30, 42), map, false, routeX, routeY, 0));
    }
}
