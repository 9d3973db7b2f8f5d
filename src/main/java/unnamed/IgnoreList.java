/*
 * The ignore list, at most 400 players (FriendManager applies the lower limits of free accounts).
 */
package unnamed;

public class IgnoreList extends UserList {

	IgnoreList(NameLoader loader) {
		super(loader, 400);
	}

	@Override
	ListMember newMember() {
		return new IgnoreEntry();
	}
}
