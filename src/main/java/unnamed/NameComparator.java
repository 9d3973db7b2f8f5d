/*
 * Orders players by name, ignoring case and spacing (the username's key).
 */
package unnamed;

public class NameComparator extends ListComparator {

	NameComparator(boolean ascending) {
		super(ascending);
	}

	@Override
	Comparable key(ListMember member) {
		return member.username == null || member.username.key == null ? "" : member.username.key;
	}
}
