/*
 * The "already on your friend list" notice, under the name the add-friend checks use; it is
 * FriendManager.noticeFriendWarning.
 */
package unnamed;

public class FriendNotices {

	static void alreadyFriend(String name, byte guard) {
		FriendManager.noticeFriendWarning(name);
	}
}
