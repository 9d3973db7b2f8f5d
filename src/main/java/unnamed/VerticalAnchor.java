/*
 * Where a world-map icon sits along its y: 0 its top at y, 1 centred, 2 its bottom at y.
 */
package unnamed;

public class VerticalAnchor {
	static final VerticalAnchor TOP = new VerticalAnchor(0);
	static final VerticalAnchor CENTER = new VerticalAnchor(1);
	static final VerticalAnchor BOTTOM = new VerticalAnchor(2);
	final int id;

	VerticalAnchor(int id) {
		this.id = id * 1527487267;
	}

	static VerticalAnchor forId(int id) {
		for (VerticalAnchor anchor : new VerticalAnchor[] {TOP, CENTER, BOTTOM}) {
			if (anchor.id * -71275381 == id)
				return anchor;
		}
		return CENTER;
	}
}
