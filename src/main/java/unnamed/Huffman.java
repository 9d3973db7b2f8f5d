/*
 * A prefix code over the 256 byte values, built from one code length in bits per value (0 for a
 * value that has no code). Codes are given in order of length, then value, each the previous
 * code plus one, shifted left by the growth in length. Bits are packed from the high end of each
 * byte.
 */
package unnamed;

public class Huffman {
	int[] codes = new int[256];
	byte[] lengths;
	/**
	 * Two entries per node, the child for bit 0 and for bit 1: a node index, or ~value at a
	 * leaf. Node 0 is the root, so 0 also marks a missing child.
	 */
	int[] tree = new int[1024];

	public Huffman(byte[] lengths) {
		this.lengths = lengths;
		int code = 0;
		int previous = 0;
		int nodes = 1;
		for (int length = 1; length <= 32; length++) {
			for (int value = 0; value < lengths.length; value++) {
				if (lengths[value] != length) {
					continue;
				}
				code <<= length - previous;
				previous = length;
				this.codes[value] = code;
				int node = 0;
				for (int bit = length - 1; bit > 0; bit--) {
					int slot = node * 2 + (code >>> bit & 1);
					if (this.tree[slot] == 0) {
						this.tree[slot] = nodes++;
					}
					node = this.tree[slot];
				}
				this.tree[node * 2 + (code & 1)] = ~value;
				code++;
			}
		}
	}

	/**
	 * Writes the codes of length bytes of source into target; returns the bytes written.
	 */
	public int compress(byte[] source, int sourceOffset, int length, byte[] target, int targetOffset) {
		int bitPosition = 0;
		for (int i = 0; i < length; i++) {
			int value = source[sourceOffset + i] & 255;
			int code = this.codes[value];
			for (int bit = this.lengths[value] - 1; bit >= 0; bit--, bitPosition++) {
				int at = targetOffset + (bitPosition >> 3);
				if ((bitPosition & 7) == 0) {
					target[at] = 0;
				}
				target[at] |= (code >>> bit & 1) << 7 - (bitPosition & 7);
			}
		}
		return bitPosition + 7 >> 3;
	}

	/**
	 * Expands codes from source until length bytes are in target; returns the bytes of source
	 * used.
	 */
	public int decompress(byte[] source, int sourceOffset, byte[] target, int targetOffset, int length, int guard) {
		int bitPosition = 0;
		int node = 0;
		for (int count = 0; count < length; bitPosition++) {
			int bit = source[sourceOffset + (bitPosition >> 3)] >> 7 - (bitPosition & 7) & 1;
			int child = this.tree[node * 2 + bit];
			if (child < 0) {
				target[targetOffset + count++] = (byte) ~child;
				node = 0;
			} else {
				node = child;
			}
		}
		return bitPosition + 7 >> 3;
	}
}
