/*
 * Holds the Huffman code that compresses and expands chat text, installed once its table is
 * loaded.
 */
package unnamed;

public class FileBuffer {
	public static Huffman instance;

	static void initCompression(Huffman huffman, short guard) {
		instance = huffman;
	}
}
