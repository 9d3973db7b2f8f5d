/*
 * Orders players by their name exactly as shown, upper case before lower case.
 */
package unnamed;

public class ExactNameComparator extends ListComparator {

	ExactNameComparator(boolean ascending) {
		super(ascending);
	}

	@Override
	Comparable key(ListMember member) {
		return member.username == null || member.username.name == null ? "" : member.username.name;
	}
}
