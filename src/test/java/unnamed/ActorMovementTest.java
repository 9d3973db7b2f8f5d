package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ActorMovementTest {

    private static void setCycle(int cycle) {
        Client.cycle = cycle * -1913272977;
    }

    @Test
    void forcedMoveClosesOnTheStartTileThenSlidesToTheEnd() {
        Actor npc = new Actor();
        npc.teleport(50, 50, 0);
        npc.moveStartX = 52 * 734523537;
        npc.moveStartY = 50 * -99892945;
        npc.moveEndX = 54 * 731716325;
        npc.moveEndY = 50 * -356609533;
        npc.moveStartCycle = 102 * -1861730603;
        npc.moveEndCycle = 110 * -1301866013;
        npc.moveDirection = 512 * -655898819;

        // Two cycles before the start: half of the way to the start tile's centre.
        setCycle(100);
        ClientStateHelper.updatePawn(npc, 0, 0);
        assertEquals(50 * 128 + 64 + 128, npc.worldX * -353812825);

        // Halfway through the slide to the end tile, turning towards moveDirection at turn speed.
        setCycle(106);
        ClientStateHelper.updatePawn(npc, 0, 0);
        assertEquals(53 * 128 + 64, npc.worldX * -353812825);
        assertEquals(50 * 128 + 64, npc.worldY * -135314995);
        assertEquals(32, npc.orientation * 1566108753);

        // After the end the actor stands where it is.
        setCycle(111);
        ClientStateHelper.updatePawn(npc, 0, 0);
        assertEquals(53 * 128 + 64, npc.worldX * -353812825);
    }

    @Test
    void npcSyncRunStepsQueueTwoTilesByDirection() {
        setCycle(7);
        Actor npc = new Actor();
        npc.teleport(40, 40, 0);
        Client.npcs[5] = npc;
        Client.npcIndices[0] = 5;
        Client.npcCount = 1 * 1631101673;
        // 8 bits: one kept NPC; 1: changed; 2 bits: run; 3 bits: north; 3 bits: east; 1: no block.
        ByteBufferReader buffer = Client.connection.buffer;
        buffer.payload[0] = 1;
        buffer.payload[1] = (byte) 218;
        buffer.payload[2] = 0;
        buffer.offset = 0;
        Client.connection.packetSize = 3 * 867069639;

        SyncManager.readPlayerUpdates(false, buffer, (byte) 3);

        assertEquals(1, Client.npcCount * -931637927);
        assertEquals(2, npc.pathLength * 978362049);
        assertEquals(41, npc.pathX[0]);
        assertEquals(41, npc.pathY[0]);
        assertEquals(40, npc.pathX[1]);
        assertEquals(41, npc.pathY[1]);
        assertEquals(2, npc.pathSpeeds[0]);
    }
}
