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
}
