/*
 * Decodes an image file (PNG, JPEG or any format ImageIO reads) into a Bitmap; data that is
 * missing or not an image gives null.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

public class ImageDecoder {

	static Bitmap decode(byte[] data, int guard) {
		if (data == null) {
			return null;
		}
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			if (image == null) {
				return null;
			}
			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
			for (int i = 0; i < pixels.length; ++i) {
				// Pixels less than half covered become transparent (0); the rest keep their colour.
				pixels[i] = (pixels[i] >>> 24) < 128 ? 0 : pixels[i] & 0xffffff;
			}
			return new Bitmap(pixels, width, height);
		} catch (IOException e) {
			return null;
		}
	}
}
