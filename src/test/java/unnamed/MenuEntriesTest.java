/*
 * BuildState.addMessage appends entries to Client's static menu arrays, and
 * TimeFormatter.getMenuText joins action and target with a space, or gives the action alone when
 * the target is empty. The menu stops growing at 500 entries, and while entriesLocked is set
 * nothing is added.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MenuEntriesTest {

    @Test
    void menuTakesFiveHundredEntriesAndFormatsThem() {
        Client.entriesLocked = false;
        Client.menuOptionsCount = 0;
        BuildState.addMessage("Take", "Coins", 20, 995, 50, 51, true, (byte) 0);
        BuildState.addMessage("Walk here", "", 23, 0, 0, 0, false, (byte) 0);
        assertEquals(2, Client.menuOptionsCount * -1800746037);
        assertEquals("Take Coins", TimeFormatter.getMenuText(0, 0));
        assertEquals("Walk here", TimeFormatter.getMenuText(1, 0));
        assertEquals(995, Client.entryCodes[0]);
        assertTrue(Client.entryVisible[0]);

        // Entries 2 to 499 fill the menu; the calls for i from 500 to 599 are dropped, so index
        // 499 holds Tree 499.
        for (int i = 2; i < 600; i++) {
            BuildState.addMessage("Examine", "Tree " + i, 1002, i, 0, 0, false, (byte) 0);
        }
        assertEquals(500, Client.menuOptionsCount * -1800746037);
        assertEquals("Examine Tree 499", TimeFormatter.getMenuText(499, 0));

        Client.entriesLocked = true;
        // Zero is the same in the scaled form, so the raw field can be reset and compared
        // directly.
        Client.menuOptionsCount = 0;
        BuildState.addMessage("Take", "Coins", 20, 995, 0, 0, false, (byte) 0);
        assertEquals(0, Client.menuOptionsCount);
        Client.entriesLocked = false;
    }
}
