package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class VorbisCodebookTest {
	final StringBuilder bits = new StringBuilder();

	void put(long value, int count) {
		for(int i = 0; i < count; i++) {
			bits.append(value >> i & 1);
		}
	}

	/** A book of two one-bit codewords ("0" entry 0, "1" entry 1), with a type 2 table or none. */
	void book(int dimensions, int[] multiplicands) {
		put(0x564342, 24);
		put(dimensions, 16);
		put(2, 24);
		put(0, 1); // not ordered
		put(0, 1); // not sparse
		put(0, 5);
		put(0, 5);
		if(multiplicands == null) {
			put(0, 4);
			return;
		}
		put(2, 4);
		put(0, 32); // minimum 0
		put(768L << 21 | 1 << 20, 32); // delta 1.0
		put(1, 4); // 2-bit values
		put(0, 1);
		for(int m : multiplicands) {
			put(m, 2);
		}
	}

	@Test
	void floorSumsTheVectorsOfTheBooksTheClassesPick() {
		book(1, null);
		book(2, new int[] {1, 2, 3, 0});
		// sequential, offsets 0 to 4, partitions of 2, 2 classes, class book 0
		put(1, 16);
		put(0, 24);
		put(4, 24);
		put(1, 24);
		put(1, 6);
		put(0, 8);
		put(0, 3); // class 0: no books
		put(0, 1);
		put(1, 3); // class 1: a book on pass 0
		put(0, 1);
		put(1, 8);
		// partition 0: class 1, vector 1; partition 1: class 1, vector 0 (codewords read MSB first)
		bits.append("1110");
		byte[] data = new byte[bits.length() / 8 + 2];
		for(int i = 0; i < bits.length(); i++) {
			if(bits.charAt(i) == '1') {
				data[i >> 3] |= (byte) (1 << (i & 7));
			}
		}
		BitReader.setData(data, 0);
		BitReader.codebooks = new VorbisCodebook[] {new VorbisCodebook(), new VorbisCodebook()};
		VorbisFloor floor = new VorbisFloor();
		float[] output = new float[4];
		floor.decodeFloor(output, 4, false);
		assertArrayEquals(new float[] {3, 0, 1, 2}, output);
	}
}
