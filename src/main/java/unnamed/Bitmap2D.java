/*
 * A blank sprite of a given size made as a drawing buffer (the 512 by 512 minimap image).
 */
package unnamed;

public class Bitmap2D extends Bitmap {

	public Bitmap2D(int width, int height) {
		super(width, height);
	}
}
