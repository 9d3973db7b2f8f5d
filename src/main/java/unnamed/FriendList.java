/*
 * The friend list, at most 400 players (FriendManager applies the lower limits of free accounts),
 * and updates, the logins and logouts waiting for their chat notice. decode reads the server's
 * list data, length bytes of records: a byte that is 1 when a change of world should be
 * announced, the name, the previous name ("" for none), the world as a short (0 offline), the
 * rank and the world's flags as bytes. A record for a player not on the list adds the player.
 */
package unnamed;

public class FriendList extends UserList {
	final NodeList updates = new NodeList();

	FriendList(NameLoader loader) {
		super(loader, 400);
	}

	@Override
	ListMember newMember() {
		return new Friend();
	}

	void decode(ByteBuffer buffer, int length, int guard) {
		int end = buffer.offset * 1093285509 + length;
		while(buffer.offset * 1093285509 < end) {
			boolean announce = buffer.readUnsignedByte(0) == 1;
			EntryLookup name = new EntryLookup(buffer.readString(0), this.loader);
			String previous = buffer.readString(0);
			int world = buffer.readUnsignedShort(0);
			int rank = buffer.readUnsignedByte(0);
			int worldFlags = buffer.readUnsignedByte(0);
			Friend friend = (Friend) this.find(name, 0);
			if(friend == null) {
				friend = (Friend) this.add(name, previous.length() == 0 ? null : new EntryLookup(previous, this.loader));
				if(friend == null) {
					continue;
				}
			} else if(announce && friend.world * -1986288725 != world && (world == 0 || friend.world == 0)) {
				this.updates.add(new LoginNotice(name.getDisplayName((byte) 0), world));
			}
			friend.username = name;
			friend.world = world * -609075453;
			friend.rank = rank * 880765219;
			friend.worldFlags = worldFlags;
			friend.visible = world > 0;
		}
	}
}
