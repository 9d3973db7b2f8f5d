/*
 * Feeds PlayerSyncUpdater.readPlayerUpdates a hand-built packet for the local player in slot 1:
 * bit-packed movement for one step east, then an appearance block. The test checks that the path,
 * name, icons, equipment and animations land on the Actor2. The static player lists are prepared
 * first so that slot 1 is the only active entry, and the slot is cleared at the end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class PlayerSyncTest {

    @Test
    void walkAndAppearanceBlocksReachThePlayer() {
        Actor2 player = new Actor2();
        // The player starts at (50, 60), so one step east gives the path point (51, 60).
        player.teleport(50, 60, 0);
        Client.players[1] = player;
        // The local index and active count are set in the scaled form the fields keep.
        Client.localPlayerIndex = 1 * -1374557799;
        PlayerSyncUpdater.activeCount = 1 * -511759671;
        PlayerSyncUpdater.activeIndices[0] = 1;
        PlayerSyncUpdater.listFlags[1] = 0;
        PlayerSyncUpdater.inactiveCount = 0;

        ByteArrayOutputStream appearance = new ByteArrayOutputStream();
        appearance.write(1); // gender
        appearance.write(0xff); // no skull
        appearance.write(2); // prayer icon 2
        // An empty equipment slot is the single byte 0. A filled one takes two bytes whose first
        // is nonzero: 1512 >> 8 is 5, and slot 3 reads back as 1512.
        for (int slot = 0; slot < 12; slot++) {
            if (slot == 3) {
                appearance.write(1512 >> 8);
                appearance.write(1512 & 0xff);
            } else {
                appearance.write(0);
            }
        }
        for (int colour = 1; colour <= 5; colour++) {
            appearance.write(colour);
        }
        // Seven two-byte animation ids: the first, 808, becomes idleAnimation and the fourth, 819,
        // walkAnimation.
        int[] animations = {808, 65535, 65535, 819, 820, 821, 822};
        for (int animation : animations) {
            appearance.write(animation >> 8);
            appearance.write(animation & 0xff);
        }
        // The name bytes end with a 0 terminator, which is where getName stops.
        appearance.writeBytes("Zed".getBytes(StandardCharsets.ISO_8859_1));
        appearance.write(0);
        appearance.write(3); // combat level
        appearance.write(0); // team
        appearance.write(0); // not hidden
        byte[] block = appearance.toByteArray();

        // Bits: has data, update bit, walk, east (4); then the 0x4 (appearance) block.
        PacketBuffer buffer = new PacketBuffer(200);
        // From the top bit: 1 (has data), 1 (update), 01 (walk), 100 (direction 4), then a spare
        // 0.
        buffer.payload[0] = (byte) 0b11011000;
        // Mask 4 selects the appearance block; the next byte gives its length, and the block
        // follows.
        buffer.payload[1] = 4;
        buffer.payload[2] = (byte) block.length;
        System.arraycopy(block, 0, buffer.payload, 3, block.length);
        buffer.offset = 0;

        // The length covers the movement byte, the mask, the length byte and the block.
        PlayerSyncUpdater.readPlayerUpdates(buffer, 3 + block.length);

        assertEquals(1, player.pathLength * 978362049);
        assertEquals(51, player.pathX[0]);
        assertEquals(60, player.pathY[0]);
        assertEquals("Zed", player.username.getName((byte) 0));
        assertEquals(3, player.combatLevel * -2003980775);
        assertEquals(2, player.prayerIcon * -1980153081);
        assertEquals(-1, player.skullIcon * -1998294681);
        assertEquals(1512, player.appearance[3]);
        assertEquals(819, player.walkAnimation * -1474836853);
        assertEquals(808, player.idleAnimation * 2144167303);
        assertTrue(player.isVisible((byte) 5));
        Client.players[1] = null;
    }
}
