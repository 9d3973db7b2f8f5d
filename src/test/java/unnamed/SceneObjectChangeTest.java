/*
 * Places a wall in a Scene and queues a removal on its tile with
 * ObjectDefinitions2.addPendingObject. The queued SceneEntity records the old wall's id, type and
 * orientation, and ObjectUpdater.updateObjects takes the wall away only on its second call, which
 * also empties the queue.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SceneObjectChangeTest {

    @Test
    void queuedRemovalNotesThePreviousWallAndTakesItAwayWhenDue() {
        Scene scene = new Scene(4, 104, 104, new int[4][105][105]);
        SceneArea.renderer = scene;
        Client.pendingSpawns = new NodeDeque();
        Decoration wall = new Decoration();
        wall.tag = RsaConfig.packFlags(10, 20, 0, false, 1234, 0) * -5534915217477740167L;
        // The type, 2, sits in the low bits and the orientation, 3, from bit 6 up; the record
        // reads both back.
        wall.config = 2 | 3 << 6;
        scene.walls[0][10][20] = wall;

        ObjectDefinitions2.addPendingObject(0, 10, 20, 0, -1, 0, 0, 2, -1, (byte) 0);
        SceneEntity record = (SceneEntity) Client.pendingSpawns.first();
        // TextTags read the wall through the scene's tag lookups: id, type and orientation.
        assertEquals(1234, record.plane * 1275517341);
        assertEquals(2, record.kind * -66772787);
        assertEquals(3, record.phase * -3180471);

        ObjectUpdater.updateObjects((byte) 0);
        assertSame(wall, scene.getWall(0, 10, 20));
        ObjectUpdater.updateObjects((byte) 0);
        assertNull(scene.getWall(0, 10, 20));
        assertNull(Client.pendingSpawns.first());
    }
}
