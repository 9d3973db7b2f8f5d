/*
 * Puts the local player first when ascending.
 */
package unnamed;

public class Engine extends ListComparator {

	Engine(boolean ascending) {
		super(ascending);
	}

	@Override
	Comparable key(ListMember member) {
		return Client.localPlayer != null && member.username != null && member.username.equals(Client.localPlayer.username) ? 0 : 1;
	}
}
