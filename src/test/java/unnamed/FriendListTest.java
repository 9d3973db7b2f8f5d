/*
 * Feeds friend records built by `record` into FriendManager and checks the list it keeps. The full
 * list message adds entries without any notice. A single update for a name already listed changes
 * that entry and queues a LoginNotice. Comparators added to the list decide the order that sort
 * produces.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FriendListTest {
	final NameLoader loader = new NameLoader();

	/**
	 * Writes one record in the layout the manager reads, ending with an online flag that is 1 when
	 * world is above 0. It returns the record's byte length so that several records can be passed
	 * on as one total length.
	 */
	static int record(ByteBuffer buffer, int announce, String name, String previous, int world, int rank) {
		int start = buffer.offset * 1093285509;
		buffer.writeByte(announce, 0);
		buffer.writeString(name, 0);
		buffer.writeString(previous, 0);
		buffer.writeShort(world, 0);
		buffer.writeByte(rank, 0);
		buffer.writeByte(world > 0 ? 1 : 0, 0);
		return buffer.offset * 1093285509 - start;
	}

	@Test
	void listDataAddsFriendsAndAnnouncesWorldChanges() {
		FriendManager manager = new FriendManager(loader);
		ByteBuffer buffer = new ByteBuffer(100);
		int length = record(buffer, 0, "Bob_Smith", "", 0, 0);
		length += record(buffer, 1, "alice", "Al", 5, 2);
		buffer.offset = 0;
		manager.applyFriendsList(buffer, length, 0);

		assertEquals(2, manager.friends.size(0));
		// names match by key: case and spacing do not matter, and only online friends are visible
		assertFalse(manager.isFriendPresent(new EntryLookup("bob smith", loader)));
		assertTrue(manager.isFriendPresent(new EntryLookup("ALICE", loader)));
		// With true a previous name also matches, which is why "al" is found only this way.
		assertTrue(manager.friends.contains(new EntryLookup("al", loader), true, 0));
		assertFalse(manager.friends.contains(new EntryLookup("al", loader), false, 0));
		// a first record for a player never announces
		assertNull(manager.friends.updates.first());

		buffer = new ByteBuffer(100);
		length = record(buffer, 1, "bob smith", "", 3, 0);
		buffer.offset = 0;
		// "bob smith" has the same key as "Bob_Smith", so the update changes the existing entry
		// and the size stays 2.
		manager.applyFriendUpdate(buffer, length);
		LoginNotice notice = (LoginNotice) manager.friends.updates.first();
		assertEquals("bob smith", notice.name);
		assertEquals(3, notice.status);
		assertEquals(2, manager.friends.size(0));

		// online first, then by name descending
		manager.friends.addComparator(new OnlineComparator(true), (byte) 0);
		manager.friends.addComparator(new NameComparator(false), (byte) 0);
		buffer = new ByteBuffer(100);
		length = record(buffer, 0, "carl", "", 0, 0);
		buffer.offset = 0;
		manager.applyFriendUpdate(buffer, length);
		// bob smith (world 3) and alice (world 5) are online and come before offline carl; between
		// the online two, names descend, so bob smith precedes alice.
		manager.friends.sort(0);
		assertEquals("bob smith", manager.friends.get(0, (byte) 0).getName((byte) 0));
		assertEquals("alice", manager.friends.get(1, (byte) 0).getName((byte) 0));
		assertEquals("carl", manager.friends.get(2, (byte) 0).getName((byte) 0));
	}
}
