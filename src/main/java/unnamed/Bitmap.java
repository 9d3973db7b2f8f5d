/*
 * A true-colour sprite as the sheet decoders, item icons and map images build it; every field and
 * draw is Sprite's. Bitmaps go wherever a Sprite is asked for.
 */
package unnamed;

public class Bitmap extends Sprite {

	public Bitmap() {
	}

	public Bitmap(int width, int height) {
		super(width, height);
	}

	public Bitmap(int[] pixels, int width, int height) {
		super(pixels, width, height);
	}

	/**
	 * Makes the sprite fill its full box: the trimmed pixels are copied into a frameCount by
	 * baseIndex array at their offset, and the offset becomes 0, so it draws where it did before
	 * and every pixel of the box can be read by its box coordinates.
	 */
	public void prepare() {
		if (this.width == this.frameCount && this.height == this.baseIndex) {
			return;
		}
		int[] full = new int[this.frameCount * this.baseIndex];
		for (int row = 0; row < this.height; ++row) {
			System.arraycopy(this.pixels, row * this.width, full, (row + this.offsetY) * this.frameCount + this.offsetX, this.width);
		}
		this.pixels = full;
		this.width = this.frameCount;
		this.height = this.baseIndex;
		this.offsetX = 0;
		this.offsetY = 0;
	}
}
