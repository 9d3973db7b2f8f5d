/*
 * Where a world-map icon sits across its x: 0 centred, 1 its left edge at x, 2 its right edge.
 */
package unnamed;

public class HorizontalAnchor {
	static final HorizontalAnchor CENTER = new HorizontalAnchor(0);
	static final HorizontalAnchor LEFT = new HorizontalAnchor(1);
	static final HorizontalAnchor RIGHT = new HorizontalAnchor(2);
	final int id;

	HorizontalAnchor(int id) {
		this.id = id * 470299977;
	}

	static HorizontalAnchor forId(int id) {
		for (HorizontalAnchor anchor : new HorizontalAnchor[] {CENTER, LEFT, RIGHT}) {
			if (anchor.id * 1528745209 == id)
				return anchor;
		}
		return CENTER;
	}
}
