/*
 * The session cipher: the ISAAC generator, seeded with the keys of a login. Each packet id is sent
 * added to its next value, so both ends must draw from the same seed in the same order.
 */
package unnamed;

public class SceneRegion {
	int[] results = new int[256];
	int[] memory = new int[256];
	int a;
	int b;
	int c;
	int count;

	public SceneRegion(int[] seed) {
		System.arraycopy(seed, 0, this.results, 0, seed.length);
		this.init();
	}

	public int nextInt() {
		if (this.count-- == 0) {
			this.generate();
			this.count = 255;
		}
		return this.results[this.count];
	}

	// Fills results with the next 256 values.
	void generate() {
		this.b += ++this.c;
		for (int i = 0; i < 256; i++) {
			int x = this.memory[i];
			switch (i & 3) {
			case 0:
				this.a ^= this.a << 13;
				break;
			case 1:
				this.a ^= this.a >>> 6;
				break;
			case 2:
				this.a ^= this.a << 2;
				break;
			default:
				this.a ^= this.a >>> 16;
			}
			this.a += this.memory[i + 128 & 255];
			int y = this.memory[x >>> 2 & 255] + this.a + this.b;
			this.memory[i] = y;
			this.b = this.memory[y >>> 10 & 255] + x;
			this.results[i] = this.b;
		}
	}

	void init() {
		int[] v = new int[8];
		for (int i = 0; i < 8; i++) {
			v[i] = 0x9e3779b9;
		}
		for (int i = 0; i < 4; i++) {
			mix(v);
		}
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? this.results : this.memory;
			for (int i = 0; i < 256; i += 8) {
				for (int j = 0; j < 8; j++) {
					v[j] += source[i + j];
				}
				mix(v);
				System.arraycopy(v, 0, this.memory, i, 8);
			}
		}
		this.generate();
		this.count = 256;
	}

	static void mix(int[] v) {
		v[0] ^= v[1] << 11;
		v[3] += v[0];
		v[1] += v[2];
		v[1] ^= v[2] >>> 2;
		v[4] += v[1];
		v[2] += v[3];
		v[2] ^= v[3] << 8;
		v[5] += v[2];
		v[3] += v[4];
		v[3] ^= v[4] >>> 16;
		v[6] += v[3];
		v[4] += v[5];
		v[4] ^= v[5] << 10;
		v[7] += v[4];
		v[5] += v[6];
		v[5] ^= v[6] >>> 4;
		v[0] += v[5];
		v[6] += v[7];
		v[6] ^= v[7] << 8;
		v[1] += v[6];
		v[7] += v[0];
		v[7] ^= v[0] >>> 9;
		v[2] += v[7];
		v[0] += v[1];
	}
}
