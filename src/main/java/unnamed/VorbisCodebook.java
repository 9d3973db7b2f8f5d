/*
 * A vorbis codebook, read from the shared BitReader in the layout of the Vorbis I setup header:
 * the sync word, the dimensions, the entry count and codeword lengths (ordered or listed, with
 * unused entries when sparse), then the optional vector lookup table (type 1 lattice or type 2
 * list). Codewords are assigned from the lengths in entry order, lowest free codeword first, and
 * kept as a binary tree that decodeScalar walks one bit at a time.
 */
package unnamed;

public class VorbisCodebook {
	/** Values per vector. */
	int dimensions;
	int entries;
	/** Codeword length of each entry; 0 for an unused entry. */
	int[] lengths;
	/**
	 * Two slots per tree node, for bit 0 and bit 1: a positive value is the next node, a negative
	 * one is ~entry, 0 is no codeword.
	 */
	int[] tree;
	/** The vector of each entry, or null when the book has no lookup table. */
	float[][] vectors;

	VorbisCodebook() {
		BitReader.readBits(24);
		this.dimensions = BitReader.readBits(16);
		this.entries = BitReader.readBits(24);
		this.lengths = new int[this.entries];
		boolean ordered = BitReader.readBit() != 0;
		if(ordered) {
			int length = BitReader.readBits(5) + 1;
			for(int index = 0; index < this.entries; ++length) {
				int count = BitReader.readBits(ilog(this.entries - index));
				for(int end = index + count; index < end; ++index) {
					this.lengths[index] = length;
				}
			}
		} else {
			boolean sparse = BitReader.readBit() != 0;
			for(int index = 0; index < this.entries; ++index) {
				if(!sparse || BitReader.readBit() != 0) {
					this.lengths[index] = BitReader.readBits(5) + 1;
				}
			}
		}
		this.buildTree();
		int lookupType = BitReader.readBits(4);
		if(lookupType == 1 || lookupType == 2) {
			float minimum = unpackFloat(BitReader.readBits(32));
			float delta = unpackFloat(BitReader.readBits(32));
			int valueBits = BitReader.readBits(4) + 1;
			boolean sequence = BitReader.readBit() != 0;
			int lookupValues = lookupType == 1 ? lookup1Values(this.entries, this.dimensions) : this.entries * this.dimensions;
			int[] multiplicands = new int[lookupValues];
			for(int index = 0; index < lookupValues; ++index) {
				multiplicands[index] = BitReader.readBits(valueBits);
			}
			this.vectors = new float[this.entries][this.dimensions];
			for(int entry = 0; entry < this.entries; ++entry) {
				float last = 0.0F;
				int divisor = 1;
				for(int dimension = 0; dimension < this.dimensions; ++dimension) {
					int offset;
					if(lookupType == 1) {
						offset = entry / divisor % lookupValues;
						divisor *= lookupValues;
					} else {
						offset = entry * this.dimensions + dimension;
					}
					float value = multiplicands[offset] * delta + minimum + last;
					this.vectors[entry][dimension] = value;
					if(sequence) {
						last = value;
					}
				}
			}
		}
	}

	/** Assigns the codewords in entry order and builds the decode tree from them. */
	void buildTree() {
		long[] marker = new long[33];
		int used = 0;
		for(int length : this.lengths) {
			if(length > 0) {
				++used;
			}
		}
		this.tree = new int[Math.max(2, 2 * used)];
		int nodes = 1;
		for(int entry = 0; entry < this.entries; ++entry) {
			int length = this.lengths[entry];
			if(length == 0) {
				continue;
			}
			long codeword = marker[length];
			// the lowest free codeword of this length; then mark it and its prefixes as taken
			for(int bits = length; bits > 0; --bits) {
				if((marker[bits] & 1L) != 0L) {
					marker[bits] = bits == 1 ? marker[1] + 1L : marker[bits - 1] << 1;
					break;
				}
				++marker[bits];
			}
			long taken = codeword;
			for(int bits = length + 1; bits < 33; ++bits) {
				if(marker[bits] >>> 1 != taken) {
					break;
				}
				taken = marker[bits];
				marker[bits] = marker[bits - 1] << 1;
			}
			int node = 0;
			for(int bit = length - 1; bit >= 0; --bit) {
				int slot = 2 * node + (int) (codeword >>> bit & 1L);
				if(bit == 0) {
					this.tree[slot] = ~entry;
				} else {
					if(this.tree[slot] <= 0) {
						this.tree[slot] = nodes++;
					}
					node = this.tree[slot];
				}
			}
		}
	}

	/** Reads one codeword and answers its entry. */
	int decodeScalar() {
		int node = 0;
		while(true) {
			int child = this.tree[2 * node + BitReader.readBit()];
			if(child < 0) {
				return ~child;
			}
			node = child;
		}
	}

	/** Reads one codeword and answers its vector. */
	float[] decodeVector() {
		return this.vectors[this.decodeScalar()];
	}

	/** Number of bits needed to hold value: 0 for 0, 3 for 4 to 7. */
	static int ilog(int value) {
		return 32 - Integer.numberOfLeadingZeros(value);
	}

	/** The largest r with r to the power dimensions not above entries. */
	static int lookup1Values(int entries, int dimensions) {
		int root = (int) Math.floor(Math.pow(entries, 1.0 / dimensions));
		while(Math.pow(root + 1, dimensions) <= entries) {
			++root;
		}
		while(root > 0 && Math.pow(root, dimensions) > entries) {
			--root;
		}
		return root;
	}

	/** The 32-bit vorbis float: 21 bits of mantissa, a sign bit and a 10-bit exponent biased by 788. */
	static float unpackFloat(int bits) {
		int mantissa = bits & 0x1fffff;
		int exponent = (bits & 0x7fe00000) >>> 21;
		if(bits < 0) {
			mantissa = -mantissa;
		}
		return (float) (mantissa * Math.pow(2.0, exponent - 788));
	}
}
