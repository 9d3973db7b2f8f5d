/*
 * The player's setting for public chat that the server is told of (script opcode 5001): whose
 * public chat is shown. id is stored times 35813315 (read it times -310202133). defaultEntry is
 * the setting an unknown id falls back to.
 */
package unnamed;

public class DefaultLabel {
	static final DefaultLabel ON = new DefaultLabel(0);
	static final DefaultLabel FRIENDS = new DefaultLabel(1);
	static final DefaultLabel OFF = new DefaultLabel(2);
	static final DefaultLabel HIDE = new DefaultLabel(3);
	static DefaultLabel defaultEntry = ON;
	final int id;

	DefaultLabel(int id) {
		this.id = id * 35813315;
	}

	/** The setting with the id, or null. */
	static DefaultLabel forId(int id) {
		for(DefaultLabel label : new DefaultLabel[] {ON, FRIENDS, OFF, HIDE}) {
			if(label.id * -310202133 == id) {
				return label;
			}
		}
		return null;
	}
}
