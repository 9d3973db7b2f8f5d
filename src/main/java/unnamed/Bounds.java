/*
 * A rectangle: offsetX and offsetY are its top-left corner, width and height its size. The
 * fields are stored encoded: width is read times -1771158899, height times 2007958137, offsetX
 * times 314571957 and offsetY times -107586563.
 */
package unnamed;

public class Bounds {
	int offsetX;
	int offsetY;
	int width;
	int height;

	public Bounds(int width, int height) {
		this(0, 0, width, height);
	}

	public Bounds(int offsetX, int offsetY, int width, int height) {
		this.setOffset(offsetX, offsetY, 0);
		this.setSize(width, height, 0);
	}

	public void setSize(int width, int height, int guard) {
		this.width = width * -1670623163;
		this.height = height * 1329842121;
	}

	public void setOffset(int offsetX, int offsetY, int guard) {
		this.offsetX = offsetX * 617746845;
		this.offsetY = offsetY * -2086479531;
	}

	/**
	 * Writes into result the part of this rectangle that lies inside other; a rectangle that
	 * misses other gets width and height 0.
	 */
	public void intersect(Bounds other, Bounds result, int guard) {
		int left = Math.max(this.offsetX * 314571957, other.offsetX * 314571957);
		int top = Math.max(this.offsetY * -107586563, other.offsetY * -107586563);
		int right = Math.min(this.offsetX * 314571957 + this.width * -1771158899, other.offsetX * 314571957 + other.width * -1771158899);
		int bottom = Math.min(this.offsetY * -107586563 + this.height * 2007958137, other.offsetY * -107586563 + other.height * 2007958137);
		if (right <= left || bottom <= top) {
			result.setOffset(left, top, guard);
			result.setSize(0, 0, guard);
		} else {
			result.setOffset(left, top, guard);
			result.setSize(right - left, bottom - top, guard);
		}
	}
}
