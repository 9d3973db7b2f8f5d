/*
 * Builds, per instance, square byte masks indexed by shape (0 to 7) and rotation (0 to 3). Each
 * mask is a row-major grid whose side is 543504023 * size, with cells set to -1 inside the shape
 * and left 0 outside. initAllMasks, ensureAllMasks and ensureAllMasksAlt allocate the 8x4 table
 * once and run eight fill methods, one per shape row; the other fill variants write the same slots
 * with differing size expressions. drawWall and drawWallSimple first remap wall types 9, 10 and 11
 * to a base shape and rotation, then hand the chosen mask to Rasterizer.drawMask, so nothing is
 * drawn until a table exists. The static methods move an entity along its path, draw its overhead
 * overlays, format coin amounts and draw an interface overlay, all through shared Client screen
 * state.
 */
package unnamed;

/**
 * Builds square byte masks for each wall shape (first index) and rotation
 * (second index) and draws them through Rasterizer.drawMask.
 */
public class CollisionMask {
	/**
	 * Base value for every mask dimension. Allocations and loops use 543504023 * size as the side
	 * length, the draw methods treat that product being 0 as nothing to draw, and the constructor
	 * stores 1898817831 times its argument here.
	 */
	int size;
	/**
	 * Null until initAllMasks, ensureAllMasks or ensureAllMasksAlt runs. After that it is an 8x4
	 * table indexed by base wall type minus one, then by rotation 0 to 3. Each entry is a
	 * side*side row-major grid where -1 marks a covered cell. Those methods never rebuild a table
	 * that is already non-null.
	 */
	byte[][][] masks;
	static final int SIZE_LIMIT = 105;
	/**
	 * Fills the four rotations of shape 0 as triangular half squares. Each pass allocates a fresh
	 * grid and writes it with one running index, so the stored row order follows the loop
	 * direction. Rotation 0 visits rows upward with col <= row, rotation 1 reverses the rows, and
	 * rotations 2 and 3 repeat both with col >= row. For a side of 3, rotation 0 stores 100 110
	 * 111 and rotation 1 stores 111 110 100. A side of 0 stores four empty arrays.
	 */
	void fillMasksBasic() {
		// The index rises once per visited cell, so after side*side steps it ends exactly at the
		// length; cells the test skips keep the 0 they had at allocation.
		byte[] mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		int index = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[0][0] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		index = 0;
		// Rows run from the last down to 0 while the index still counts upward, which mirrors
		// rotation 0 top to bottom: the first stored row is the full one.
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[0][1] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		index = 0;
		// col >= row keeps the diagonal and everything to its right, so a side of 3 stores 111 011
		// 001.
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col >= row)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[0][2] = mask;
		mask = new byte[543504023 * this.size * (543504023 * this.size)];
		index = 0;
		// Reversed rows with col >= row give 001 011 111 for a side of 3, the fourth corner of
		// shape 0.
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col >= row)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[0][3] = mask;
	}
	/**
	 * Writes the same four shape-0 slots with the same cell tests and visiting order as
	 * fillMasksBasic. Several allocations and loop bounds use other multipliers of size, so each
	 * array's length and the number of cells visited come from those separate expressions. The
	 * running index is never compared with the array length, so a pass completes only when the
	 * cells it visits do not exceed its allocation.
	 */
	void fillMasksBasicAlt() {
		byte[] mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		int i = 0;
		for (int row = 0; row < -564483081 * this.size; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][0] = mask;
		mask = new byte[this.size * 543504023 * (566300124 * this.size)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][1] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < this.size * 839033384; col++) {
				if (col >= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][2] = mask;
		mask = new byte[-1863737132 * this.size * (-672195337 * this.size)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 593160488 * this.size; col++) {
				if (col >= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][3] = mask;
	}
	/**
	 * Turns the rotation for wall types that reuse another shape. Type 9 adds one step, types 10
	 * and 11 add three, which is one step the other way, and & 3 keeps the result in 0 to 3. So
	 * type 10 with rotation 0 gives 3, and type 9 with rotation 3 gives 0. Other types return the
	 * rotation unchanged, so it must already be 0 to 3 before it indexes masks. A guard of 12 or
	 * less throws IllegalStateException for types 9 to 11; both draw methods pass larger values.
	 */
	int rotateFacingChecked(int orientation, int wallType, byte guard) {
		try {
			if (wallType == 9) {
				if (guard <= 12)
					throw new IllegalStateException();
				orientation = orientation + 1 & 3;
			}
			if (wallType == 10) {
				if (guard <= 12)
					throw new IllegalStateException();
				orientation = orientation + 3 & 3;
			}
			if (11 == wallType) {
				if (guard <= 12)
					throw new IllegalStateException();
				orientation = orientation + 3 & 3;
			}
			return orientation;
		} catch (RuntimeException runtimeexception) {
			// Any runtime exception, including the guard's own, leaves through ErrorWrapper.wrap
			// with a short tag naming this method, and the wrapped result is what callers receive.
			throw ErrorWrapper.wrap(runtimeexception, "ai.w(" + ')');
		}
	}
	/**
	 * Maps a wall type to the base shape number that the draw methods turn into masks[type - 1].
	 * Types 9 and 10 become 1 and so share shape 0 with type 1; 11 becomes 8 and uses shape 7;
	 * every other value passes through unchanged. A guard equal to -1172331792 throws for every
	 * type except 9, because type 9 skips the whole block before any guard test.
	 */
	int toBaseTypeChecked(int type, int guard) {
		try {
			if (9 != type) {
				if (guard == -1172331792)
					throw new IllegalStateException();
				if (10 != type) {
					if (type == 11) {
						if (guard == -1172331792)
							throw new IllegalStateException();
						return 8;
					}
					return type;
				}
				// Type 10 leaves the inner block after this check and reaches the shared return of
				// 1 below, the same exit type 9 takes directly.
				if (guard == -1172331792)
					throw new IllegalStateException();
			}
			return 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.s(" + ')');
		}
	}
	/**
	 * Builds the whole mask table on first use. When masks already exists, only the guard is
	 * tested (1540336760 or less throws) and nothing is rebuilt. Otherwise the table is allocated
	 * and eight fills run, one per shape row: fillMasksChecked row 0, fillMasksMixedA row 1,
	 * fillMasksMixedC row 2, fillMasksMixedB row 3, fillMasksMixedD row 4, fillMasksSpanA row 5,
	 * fillMasksSpanC row 6 and fillMasksSpanB row 7. Every guard argument passed here satisfies
	 * that fill's own check, so all 32 slots receive arrays.
	 */
	void initAllMasks(int guard) {
		try {
			if (this.masks != null) {
				if (guard <= 1540336760)
					throw new IllegalStateException();
			} else {
				// masks is assigned before the fills run. If one of them throws, the table stays
				// non-null with some slots still null, and neither this method nor ensureAllMasks
				// will fill it again.
				this.masks = new byte[8][4][];
				fillMasksChecked(-515491785);
				fillMasksMixedA(2050739130);
				fillMasksMixedC((byte) 1);
				fillMasksMixedB(-1650929653);
				fillMasksMixedD((byte) 1);
				fillMasksSpanA(1963710771);
				fillMasksSpanC(-2053571695);
				fillMasksSpanB(335208223);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.l(" + ')');
		}
	}
	/**
	 * Writes the same four shape-0 grids as fillMasksBasic, with identical loop order and tests.
	 * The guard is the only difference. A value of 2134196196 stops at the first check reached,
	 * returning in some passes and throwing in others, so the interrupted slot and those after it
	 * are left untouched. Any other value fills all four. With a side of 0 no loop body runs, so
	 * even that guard is never tested and four empty arrays are stored.
	 */
	void fillMasksChecked(int guard) {
		try {
			byte[] mask = new byte[this.size * 543504023 * (this.size * 543504023)];
			int index = 0;
			for (int row = 0; row < 543504023 * this.size; row++) {
				if (guard == 2134196196)
					return;
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (col <= row) {
						if (guard == 2134196196)
							return;
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[0][0] = mask;
			mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			index = 0;
			for (int row = 543504023 * this.size - 1; row >= 0; row--) {
				if (guard == 2134196196)
					throw new IllegalStateException();
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (col <= row) {
						if (guard == 2134196196)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[0][1] = mask;
			mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			index = 0;
			for (int row = 0; row < 543504023 * this.size; row++) {
				if (guard == 2134196196)
					return;
				for (int col = 0; col < this.size * 543504023; col++) {
					if (guard == 2134196196)
						throw new IllegalStateException();
					if (col >= row) {
						if (guard == 2134196196)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[0][2] = mask;
			mask = new byte[543504023 * this.size * (543504023 * this.size)];
			index = 0;
			for (int row = 543504023 * this.size - 1; row >= 0; row--) {
				if (guard == 2134196196)
					throw new IllegalStateException();
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (guard == 2134196196)
						return;
					if (col >= row)
						mask[index] = (byte) -1;
					index++;
				}
			}
			this.masks[0][3] = mask;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.u(" + ')');
		}
	}
	/**
	 * Fills shape 1, a half-slope triangle, with the same per-rotation tests and visiting orders
	 * as fillMasksMixedA and fillMasksSlopedC. Its lengths and loop bounds use several other
	 * multipliers of size. Rotation 1 alone compares i with the array length and merely counts
	 * past cells that fall outside it; the other passes write every index they reach without that
	 * test.
	 */
	void fillMasksSlopedA() {
		byte[] mask = new byte[this.size * -1343340445 * (-210076619 * this.size)];
		int i = 0;
		for (int row = 1091388533 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 1361464801 * this.size; col++) {
				// row >> 1 halves the row before comparing, so the covered edge moves one column
				// every two rows. For a side of 4 with rows visited downward, this stores 1100
				// 1100 1000 1000.
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[1][0] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < this.size * 1935136450; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				// Cells beyond the array length are not written but still advance i, so this pass
				// finishes even when its loops visit more cells than were allocated.
				if (i >= 0 && i < mask.length) {
					// row << 1 doubles the row, so for a side of 4 rows 0 and 1 store 1111 and
					// 0011, and rows 2 and 3 stay empty.
					if (col >= row << 1)
						mask[i] = (byte) -1;
					i++;
				} else
					i++;
			}
		}
		this.masks[1][1] = mask;
		mask = new byte[this.size * 543504023 * (this.size * 1905011756)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = this.size * 543504023 - 1; col >= 0; col--) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[1][2] = mask;
		mask = new byte[this.size * 543504023 * (673909602 * this.size)];
		i = 0;
		for (int row = -1556444900 * this.size - 1; row >= 0; row--) {
			for (int col = 543504023 * this.size - 1; col >= 0; col--) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[1][3] = mask;
	}
	/**
	 * Fills shape 7, which covers every cell with col >= row - side / 2 and leaves only a triangle
	 * in one corner empty. For a side of 4 (half 2), rotation 0 stores 1111 1111 1111 0111.
	 * Rotation 1 reverses the rows, so 0111 comes first. Rotation 2 reverses rows and columns,
	 * giving 1110 1111 1111 1111. Rotation 3 reverses only columns, so its last row is 1110. A
	 * guard of 1025348025 stops at the first check reached, by return or throw, before the current
	 * slot is stored.
	 */
	void fillMasksSpanB(int guard) {
		try {
			byte[] spareMask = new byte[543504023 * this.size * (this.size * 543504023)];
			int spareIndex = 0;
			byte[] mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			int index = 0;
			for (int row = 0; row < 543504023 * this.size; row++) {
				if (guard == 1025348025)
					return;
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (guard == 1025348025)
						return;
					// side / 2 uses integer division, so an odd side of 5 gives half 2, and the
					// empty corner only begins at row 3 with column 0.
					if (col >= row - 543504023 * this.size / 2) {
						if (guard == 1025348025)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[7][0] = mask;
			mask = new byte[543504023 * this.size * (543504023 * this.size)];
			index = 0;
			for (int row = this.size * 543504023 - 1; row >= 0; row--) {
				if (guard == 1025348025)
					throw new IllegalStateException();
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (guard == 1025348025)
						throw new IllegalStateException();
					if (col >= row - this.size * 543504023 / 2)
						mask[index] = (byte) -1;
					index++;
				}
			}
			this.masks[7][1] = mask;
			mask = new byte[543504023 * this.size * (this.size * 543504023)];
			index = 0;
			for (int row = this.size * 543504023 - 1; row >= 0; row--) {
				if (guard == 1025348025)
					return;
				for (int col = this.size * 543504023 - 1; col >= 0; col--) {
					if (guard == 1025348025)
						throw new IllegalStateException();
					if (col >= row - 543504023 * this.size / 2) {
						if (guard == 1025348025)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[7][2] = mask;
			mask = new byte[this.size * 543504023 * (this.size * 543504023)];
			index = 0;
			for (int row = 0; row < this.size * 543504023; row++) {
				if (guard == 1025348025)
					throw new IllegalStateException();
				for (int col = this.size * 543504023 - 1; col >= 0; col--) {
					if (guard == 1025348025)
						throw new IllegalStateException();
					if (col >= row - 543504023 * this.size / 2) {
						if (guard == 1025348025)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[7][3] = mask;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.n(" + ')');
		}
	}
	/**
	 * Fills shape 3, the counterpart of shape 1 that also keeps its boundary cells. The tests are
	 * col >= row >> 1 or col <= row << 1, and each rotation uses the same row and column order as
	 * the matching shape-1 pass. For a side of 4, rotation 0 stores 0111 0111 1111 1111 against
	 * shape 1's 1100 1100 1000 1000, and rotation 1 stores 1000 1110 1111 1111. The guard must be
	 * exactly -1650929653; any other value throws or returns at the first check inside a loop.
	 */
	void fillMasksMixedB(int guard) {
		try {
			byte[] mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			int index = 0;
			for (int row = this.size * 543504023 - 1; row >= 0; row--) {
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (guard != -1650929653)
						throw new IllegalStateException();
					if (col >= row >> 1) {
						if (guard != -1650929653)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[3][0] = mask;
			mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			index = 0;
			for (int row = 0; row < this.size * 543504023; row++) {
				if (guard != -1650929653)
					throw new IllegalStateException();
				for (int col = 0; col < this.size * 543504023; col++) {
					if (guard != -1650929653)
						throw new IllegalStateException();
					if (col <= row << 1)
						mask[index] = (byte) -1;
					index++;
				}
			}
			this.masks[3][1] = mask;
			mask = new byte[543504023 * this.size * (this.size * 543504023)];
			index = 0;
			for (int row = 0; row < this.size * 543504023; row++) {
				// Columns count down while the index counts up, which mirrors each row, so
				// rotation 2 for a side of 4 stores 1111 1111 1110 1110.
				for (int col = 543504023 * this.size - 1; col >= 0; col--) {
					if (guard != -1650929653)
						throw new IllegalStateException();
					if (col >= row >> 1) {
						if (guard != -1650929653)
							return;
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[3][2] = mask;
			mask = new byte[this.size * 543504023 * (this.size * 543504023)];
			index = 0;
			for (int row = 543504023 * this.size - 1; row >= 0; row--) {
				if (guard != -1650929653)
					throw new IllegalStateException();
				for (int col = this.size * 543504023 - 1; col >= 0; col--) {
					if (guard != -1650929653)
						return;
					// Rows and columns are both reversed here, giving 1111 1111 0111 0001 for a
					// side of 4.
					if (col <= row << 1) {
						if (guard != -1650929653)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[3][3] = mask;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.x(" + ')');
		}
	}
	/**
	 * Fills shape 6, a corner triangle covering col <= row - side / 2, with the same four visiting
	 * orders as fillMasksSpanB. For a side of 4, rotation 0 stores 0000 0000 1000 1100. Rotation 1
	 * stores 1100 1000 0000 0000, rotation 2 stores 0011 0001 0000 0000, and rotation 3 stores
	 * 0000 0000 0001 0011. Cells where col equals row - side / 2 are covered by shape 7 as well.
	 */
	void fillMasksSlopedD() {
		byte[] spareMask = new byte[this.size * 543504023 * (543504023 * this.size)];
		int i = 0;
		byte[] mask = new byte[543504023 * this.size * (this.size * 543504023)];
		int index = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col <= row - this.size * 543504023 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[6][0] = mask;
		mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		index = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row - this.size * 543504023 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[6][1] = mask;
		mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		index = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = 543504023 * this.size - 1; col >= 0; col--) {
				if (col <= row - this.size * 543504023 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[6][2] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		index = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = 543504023 * this.size - 1; col >= 0; col--) {
				if (col <= row - 543504023 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[6][3] = mask;
	}
	/**
	 * Fills shape 5, which covers half the square split at side / 2 along a column or a row.
	 * Rotations 0 and 1 test <= the midpoint and rotations 2 and 3 test >=, so the midpoint line
	 * belongs to all four. For a side of 4, rotation 0 covers columns 0 to 2 (1110 on every row),
	 * while rotation 2 covers columns 2 and 3 (0011). Rotations 1 and 3 do the same by row. A
	 * guard of 1895069932 or less stops at the first check reached.
	 */
	void fillMasksSpanA(int guard) {
		try {
			byte[] spareMask = new byte[this.size * 543504023 * (this.size * 543504023)];
			int spareIndex = 0;
			byte[] mask = new byte[543504023 * this.size * (this.size * 543504023)];
			int index = 0;
			for (int row = 0; row < this.size * 543504023; row++) {
				if (guard <= 1895069932)
					throw new IllegalStateException();
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (col <= 543504023 * this.size / 2)
						mask[index] = (byte) -1;
					index++;
				}
			}
			this.masks[5][0] = mask;
			mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			index = 0;
			for (int row = 0; row < 543504023 * this.size; row++) {
				if (guard <= 1895069932)
					throw new IllegalStateException();
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (guard <= 1895069932)
						throw new IllegalStateException();
					if (row <= 543504023 * this.size / 2) {
						if (guard <= 1895069932)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[5][1] = mask;
			mask = new byte[543504023 * this.size * (this.size * 543504023)];
			index = 0;
			for (int row = 0; row < this.size * 543504023; row++) {
				if (guard <= 1895069932)
					throw new IllegalStateException();
				for (int col = 0; col < this.size * 543504023; col++) {
					if (guard <= 1895069932)
						throw new IllegalStateException();
					if (col >= this.size * 543504023 / 2) {
						if (guard <= 1895069932)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[5][2] = mask;
			mask = new byte[543504023 * this.size * (543504023 * this.size)];
			index = 0;
			for (int row = 0; row < 543504023 * this.size; row++) {
				if (guard <= 1895069932)
					throw new IllegalStateException();
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (guard <= 1895069932)
						return;
					if (row >= this.size * 543504023 / 2)
						mask[index] = (byte) -1;
					index++;
				}
			}
			this.masks[5][3] = mask;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.p(" + ')');
		}
	}
	/**
	 * Fills the same shape-5 slots with the same tests as fillMasksSpanA, but its lengths, loop
	 * bounds and midpoints use several other multipliers of size. Each grid's length, visited
	 * cells and split point therefore follow those expressions, and the index is not compared with
	 * the array length.
	 */
	void fillMasksSpanD() {
		byte[] spareMask = new byte[this.size * 543504023 * (this.size * 543504023)];
		int i = 0;
		byte[] mask = new byte[-409308438 * this.size * (this.size * 543504023)];
		int index = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= 1946302731 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[5][0] = mask;
		mask = new byte[this.size * -1455465833 * (-763551783 * this.size)];
		index = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < 643099115 * this.size; col++) {
				if (row <= 870650398 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[5][1] = mask;
		mask = new byte[543504023 * this.size * (this.size * 1037347135)];
		index = 0;
		for (int row = 0; row < this.size * 1613297323; row++) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col >= this.size * -1537432039 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[5][2] = mask;
		mask = new byte[-21663264 * this.size * (543504023 * this.size)];
		index = 0;
		for (int row = 0; row < -1946172184 * this.size; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (row >= this.size * 113432265 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[5][3] = mask;
	}
	/**
	 * Stores 1898817831 times the argument and builds no masks. A draw call made before one of the
	 * init methods runs returns without drawing, because masks is still null.
	 */
	CollisionMask(int size) {
		try {
			this.size = 1898817831 * size;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.<init>(" + ')');
		}
	}
	/**
	 * Draws one wall piece by passing the chosen mask, the side length and true to
	 * Rasterizer.drawMask. Nothing is drawn when wallType is 0, when the side is 0, or before
	 * masks exist. The rotation is adjusted first, while wallType still holds the caller's value;
	 * mapping the type first would hand 1 or 8 to the rotation helper and lose the turn for 9, 10
	 * and 11. Type 10 with rotation 2 ends at masks[0][1]. The mapped type must land in 1 to 8 and
	 * the rotation in 0 to 3, or the array access throws.
	 */
	void drawWallSimple(int x, int y, int primaryColor, int secondaryColor, int width, int height, int wallType, int orientation) {
		if (0 == wallType|| 0 == this.size * 543504023|| null == this.masks)
			return;
		orientation = rotateFacingChecked(orientation, wallType, (byte) 80);
		wallType = toBaseTypeChecked(wallType, 1777906480);
		Rasterizer.drawMask(x, y, width, height, primaryColor, secondaryColor,
				this.masks[wallType - 1][orientation], 543504023 * this.size, true);
	}
	/**
	 * Same rotation rule as rotateFacingChecked, without the guard or wrapping. Type 9 with
	 * rotation 1 gives 2, types 10 and 11 with rotation 1 give 0, and other types return the
	 * rotation as given.
	 */
	int rotateFacing(int orientation, int wallType) {
		if (wallType == 9)
			orientation = orientation + 1 & 3;
		if (wallType == 10)
			orientation = orientation + 3 & 3;
		if (11 == wallType)
			orientation = orientation + 3 & 3;
		return orientation;
	}
	/**
	 * Same mapping as rotateFacing; for type 9 and rotation 3 the mask wraps 4 back to 0.
	 */
	int rotateFacingB(int orientation, int wallType) {
		if (wallType == 9)
			orientation = orientation + 1 & 3;
		if (wallType == 10)
			orientation = orientation + 3 & 3;
		if (11 == wallType)
			orientation = orientation + 3 & 3;
		return orientation;
	}
	/**
	 * Same mapping as rotateFacing; type 11 with rotation 2 gives 5 & 3, which is 1.
	 */
	int rotateFacingC(int orientation, int wallType) {
		if (wallType == 9)
			orientation = orientation + 1 & 3;
		if (wallType == 10)
			orientation = orientation + 3 & 3;
		if (11 == wallType)
			orientation = orientation + 3 & 3;
		return orientation;
	}
	/**
	 * Unguarded form of toBaseTypeChecked. Types 9 and 10 map to 1 and type 11 to 8, while all
	 * others are unchanged, so callers that subtract one reach shape rows 0, 0 and 7.
	 */
	int toBaseType(int wallType) {
		if (9 == wallType)
			return 1;
		if (10 == wallType)
			return 1;
		if (wallType == 11)
			return 8;
		return wallType;
	}
	/**
	 * Same build as initAllMasks, except that an existing table returns at once with no guard
	 * test. The guard arguments differ, but each still satisfies its fill method's check, so all
	 * eight shape rows are filled.
	 */
	void ensureAllMasks() {
		if (this.masks != null) {
			return;
		}
		this.masks = new byte[8][4][];
		fillMasksChecked(1662448593);
		fillMasksMixedA(1940160790);
		fillMasksMixedC((byte) 1);
		fillMasksMixedB(-1650929653);
		fillMasksMixedD((byte) 1);
		fillMasksSpanA(2050326640);
		fillMasksSpanC(-1383208840);
		fillMasksSpanB(1711474209);
	}
	/**
	 * Guarded twin of drawWallSimple. A wallType of 0 returns before the guard is examined, so
	 * only non-zero types require guard 600681554. After that, a zero side or a missing table
	 * returns quietly. The rotation is adjusted before the type is mapped, for the same reason as
	 * in drawWallSimple. The helper guards 103 and -1021725892 pass their checks for every type.
	 */
	void drawWall(int x, int y, int primaryColor, int secondaryColor, int width, int height, int wallType, int orientation, int guard) {
		try {
			if (0 == wallType)
				return;
			if (guard != 600681554)
				throw new IllegalStateException();
			if (543504023 * this.size == 0)
				return;
			if (null == this.masks) {
				if (guard != 600681554)
					throw new IllegalStateException();
				return;
			}
			orientation = rotateFacingChecked(orientation, wallType, (byte) 103);
			wallType = toBaseTypeChecked(wallType, -1021725892);
			Rasterizer.drawMask(x, y, width, height, primaryColor, secondaryColor, this.masks[wallType
					- 1][orientation], 543504023 * this.size, true);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.z(" + ')');
		}
	}
	/**
	 * Fills shape 2, shape 1's half-slope triangle mirrored across the columns. For a side of 4,
	 * rotation 0 (rows and columns both counted down) stores 0011 0011 0001 0001. Rotation 1
	 * stores 0000 0000 0011 1111, rotation 2 stores 1000 1000 1100 1100, and rotation 3 stores
	 * 1111 1100 0000 0000. The guard must be 1; any other value throws or returns at the first
	 * check reached.
	 */
	void fillMasksMixedC(byte guard) {
		try {
			byte[] mask = new byte[this.size * 543504023 * (this.size * 543504023)];
			int index = 0;
			for (int row = this.size * 543504023 - 1; row >= 0; row--) {
				if (guard != 1)
					throw new IllegalStateException();
				for (int col = 543504023 * this.size - 1; col >= 0; col--) {
					if (guard != 1)
						throw new IllegalStateException();
					if (col <= row >> 1) {
						if (guard != 1)
							return;
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[2][0] = mask;
			mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			index = 0;
			for (int row = this.size * 543504023 - 1; row >= 0; row--) {
				if (guard != 1)
					return;
				for (int col = 0; col < this.size * 543504023; col++) {
					if (guard != 1)
						throw new IllegalStateException();
					if (col >= row << 1) {
						if (guard != 1)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[2][1] = mask;
			mask = new byte[543504023 * this.size * (543504023 * this.size)];
			index = 0;
			for (int row = 0; row < 543504023 * this.size; row++) {
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (guard != 1)
						return;
					if (col <= row >> 1) {
						if (guard != 1)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[2][2] = mask;
			mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			index = 0;
			for (int row = 0; row < this.size * 543504023; row++) {
				if (guard != 1)
					return;
				for (int col = this.size * 543504023 - 1; col >= 0; col--) {
					if (guard != 1)
						throw new IllegalStateException();
					if (col >= row << 1) {
						if (guard != 1)
							return;
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[2][3] = mask;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.i(" + ')');
		}
	}
	/**
	 * Another shape-0 filler using fillMasksBasic's tests and visiting order. Its array lengths
	 * and loop bounds mix in other multipliers of size, so lengths and visited cells follow those
	 * expressions, and nothing compares the index with the length.
	 */
	void fillMasksBasicD() {
		byte[] mask = new byte[this.size * 44019055 * (this.size * 543504023)];
		int i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][0] = mask;
		mask = new byte[this.size * 543504023 * (-734494473 * this.size)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 601698406 * this.size; col++) {
				if (col <= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][1] = mask;
		mask = new byte[this.size * -916978289 * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < this.size * 1935858950; col++) {
				if (col >= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][2] = mask;
		mask = new byte[-113647935 * this.size * (506279845 * this.size)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < -1073493917 * this.size; col++) {
				if (col >= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][3] = mask;
	}
	/**
	 * Advances an entity one step along its path, picking the movement
	 * animation from the turn angle and snapping to the waypoint when far off.
	 */
	static final void moveActorStep(MovingEntity entity, byte guard) {
		// Every test of guard == 7 aborts the step, by throwing or by returning early, so callers
		// must pass another value. All other runtime exceptions are rewrapped through
		// ErrorWrapper.
		try {
			// Each call starts from the idle animation, so idle is what shows whenever the step
			// ends early or the entity does not move.
			entity.currentMoveAnimation = 2144167303 * entity.idleAnimation;
			// With no waypoints left, stalledSteps is cleared and nothing moves.
			if (0 == 978362049 * entity.pathLength) {
				if (guard == 7)
					throw new IllegalStateException();
				entity.stalledSteps = 0;
				return;
			}
			// While an animation other than -1 is playing with no remaining delay, its definition
			// can freeze movement. With forced steps pending, forcedMoveMode 0 blocks the step;
			// without them, moveMode 0 does. A blocked step changes stalledSteps by a fixed
			// amount, and the catch-up branches further down apply the opposite change when they
			// use it.
			if (-1 != entity.animation * -960665687 && -1172686273 * entity.animationDelay == 0) {
				if (guard == 7)
					throw new IllegalStateException();
				SequenceDefinition animation = Animator.get(entity.animation * -960665687, -465940687);
				if (entity.forcedSteps * -707245841 > 0) {
					if (guard == 7)
						throw new IllegalStateException();
					if (animation.forcedMoveMode * 1744953403 == 0) {
						if (guard == 7)
							throw new IllegalStateException();
						entity.stalledSteps -= 173593663;
						return;
					}
				}
				if (-707245841 * entity.forcedSteps <= 0) {
					if (guard == 7)
						return;
					if (0 == animation.moveMode * 1087712135) {
						if (guard == 7)
							throw new IllegalStateException();
						entity.stalledSteps -= 173593663;
						return;
					}
				}
			}
			int currentX = -353812825 * entity.worldX;
			int currentY = entity.worldY * -135314995;
			// The waypoint read is the last filled entry of pathX and pathY, so the path is
			// consumed from its end. Tile coordinates are scaled by 128 and offset by an amount
			// taken from entity.size, giving the world point to aim for.
			int targetX = entity.pathX[entity.pathLength * 978362049 - 1] * 128 + entity.size * 204200512;
			int targetY = entity.pathY[entity.pathLength * 978362049 - 1] * 128 + 204200512 * entity.size;
			// targetOrientation is picked from the signs of the x and y differences, one value for
			// each of the eight neighbouring directions. When both coordinates already match, it
			// keeps its previous value.
			if (currentX < targetX) {
				if (guard == 7)
					throw new IllegalStateException();
				if (currentY < targetY) {
					if (guard == 7)
						throw new IllegalStateException();
					entity.targetOrientation = 1604424448;
				} else if (currentY > targetY) {
					if (guard == 7)
						return;
					entity.targetOrientation = 1387200768;
				} else
					entity.targetOrientation = -651671040;
			} else if (currentX > targetX) {
				if (guard == 7)
					return;
				if (currentY < targetY) {
					if (guard == 7)
						throw new IllegalStateException();
					entity.targetOrientation = 1821648128;
				} else if (currentY > targetY) {
					if (guard == 7)
						throw new IllegalStateException();
					entity.targetOrientation = 2038871808;
				} else
					entity.targetOrientation = -217223680;
			} else if (currentY < targetY) {
				if (guard == 7)
					throw new IllegalStateException();
				entity.targetOrientation = -434447360;
			} else if (currentY > targetY) {
				if (guard == 7)
					return;
				entity.targetOrientation = 0;
			}
			// Speed stored with this waypoint; a value of 2 doubles the chosen step further down.
			byte speed = entity.pathSpeeds[978362049 * entity.pathLength - 1];
			// A target within 256 units on both axes is walked towards. Anything farther falls
			// through to the jump at the end.
			if (targetX - currentX <= 256) {
				if (guard == 7)
					throw new IllegalStateException();
				if (targetX - currentX >= -256) {
					if (guard == 7)
						throw new IllegalStateException();
					if (targetY - currentY <= 256) {
						if (guard == 7)
							throw new IllegalStateException();
						if (targetY - currentY >= -256) {
							// The difference between target and current facing is masked to 0 to
							// 2047 and then folded into -1023 to 1024, giving the signed turn
							// still to be made. A raw difference of 1536 becomes -512.
							int turn = 287586055 * entity.targetOrientation - 1566108753 * entity.orientation & 0x7ff;
							if (turn > 1024) {
								if (guard == 7)
									throw new IllegalStateException();
								turn -= 2048;
							}
							// The movement animation follows the turn. Within 256 either way it is
							// a forward walk, 256 up to 767 uses walkLeftAnimation, -768 to -257
							// uses walkRightAnimation, and larger turns keep walkBackAnimation.
							// Because the forward test runs first, exactly 256 or -256 walks
							// forward, and the -512 from the example above picks
							// walkRightAnimation.
							int moveAnimation = entity.walkBackAnimation * 674108011;
							pickAnimation: {
								if (turn >= -256) {
									if (guard == 7)
										throw new IllegalStateException();
									if (turn <= 256) {
										if (guard == 7)
											throw new IllegalStateException();
										moveAnimation = -1474836853 * entity.walkAnimation;
										break pickAnimation;
									}
								}
								if (turn >= 256) {
									if (guard == 7)
										throw new IllegalStateException();
									if (turn < 768) {
										if (guard == 7)
											throw new IllegalStateException();
										moveAnimation = entity.walkLeftAnimation * 1369484479;
										break pickAnimation;
									}
								}
								if (turn >= -768) {
									if (guard == 7)
										throw new IllegalStateException();
									if (turn <= -256) {
										if (guard == 7)
											return;
										moveAnimation = 1928030999 * entity.walkRightAnimation;
									}
								}
							}
							// When the chosen animation is -1, the entity falls back to its
							// forward walk.
							if (moveAnimation == -1)
								moveAnimation = -1474836853 * entity.walkAnimation;
							entity.currentMoveAnimation = -357752747 * moveAnimation;
							// The step starts at 4 units. Smooth movers drop to 2 while still
							// turning, provided interactingIndex is -1 and faceDirection is set.
							// They rise to 6 with more than two waypoints queued and to 8 with
							// more than three. Non-smooth movers reach 6 with more than one
							// waypoint and 8 with more than two. Entities that are not Actor
							// instances keep smooth as true.
							int step = 4;
							boolean smooth = true;
							if (entity instanceof Actor) {
								if (guard == 7)
									throw new IllegalStateException();
								smooth = ((Actor) entity).definition.smoothMovement;
							}
							if (smooth) {
								if (guard == 7)
									return;
								if (287586055 * entity.targetOrientation != 1566108753 * entity.orientation) {
									if (guard == 7)
										return;
									if (entity.interactingIndex * 1120664331 == -1 && entity.faceDirection * 618793723 != 0)
										step = 2;
								}
								if (entity.pathLength * 978362049 > 2) {
									if (guard == 7)
										return;
									step = 6;
								}
								if (978362049 * entity.pathLength > 3) {
									if (guard == 7)
										throw new IllegalStateException();
									step = 8;
								}
								// A positive stall count lets a step with more than one waypoint
								// jump to 8 and applies the opposite of the adjustment made when
								// movement was blocked, so steps lost to the animation are made
								// up.
								if (entity.stalledSteps * -1156127679 > 0) {
									if (guard == 7)
										throw new IllegalStateException();
									if (978362049 * entity.pathLength > 1) {
										if (guard == 7)
											return;
										step = 8;
										entity.stalledSteps -= -173593663;
									}
								}
							} else {
								if (978362049 * entity.pathLength > 1) {
									if (guard == 7)
										throw new IllegalStateException();
									step = 6;
								}
								if (978362049 * entity.pathLength > 2) {
									if (guard == 7)
										return;
									step = 8;
								}
								if (entity.stalledSteps * -1156127679 > 0) {
									if (guard == 7)
										throw new IllegalStateException();
									if (entity.pathLength * 978362049 > 1) {
										if (guard == 7)
											throw new IllegalStateException();
										step = 8;
										entity.stalledSteps -= -173593663;
									}
								}
							}
							// Speed 2 doubles whatever step was chosen, so the fastest case moves
							// 16 units per call.
							if (2 == speed)
								step <<= 1;
							// A step of 8 or more swaps a plain forward walk for the run animation
							// when one exists; turning animations are left alone.
							if (step >= 8) {
								if (guard == 7)
									throw new IllegalStateException();
								if (-1474836853 * entity.walkAnimation == entity.currentMoveAnimation * 78044413) {
									if (guard == 7)
										return;
									if (-1 != -559116125 * entity.runAnimation) {
										if (guard == 7)
											return;
										entity.currentMoveAnimation = 1032283679 * entity.runAnimation;
									}
								}
							}
							// Each axis moves by step towards the target and is clamped there, so
							// the entity never overshoots. From 100 towards 110 with step 8 it
							// reaches 108, and the next call stops at 110. The comparisons use the
							// positions read before moving, and the block is skipped when both
							// already match.
							moveTowards: {
								if (currentX == targetX) {
									if (guard == 7)
										return;
									if (currentY == targetY)
										break moveTowards;
									if (guard == 7)
										throw new IllegalStateException();
								}
								if (currentX < targetX) {
									if (guard == 7)
										return;
									entity.worldX += step * 1306298647;
									if (entity.worldX * -353812825 > targetX) {
										if (guard == 7)
											return;
										entity.worldX = targetX * 1306298647;
									}
								} else if (currentX > targetX) {
									if (guard == 7)
										throw new IllegalStateException();
									entity.worldX -= 1306298647 * step;
									if (entity.worldX * -353812825 < targetX) {
										if (guard == 7)
											throw new IllegalStateException();
										entity.worldX = targetX * 1306298647;
									}
								}
								if (currentY < targetY) {
									if (guard == 7)
										throw new IllegalStateException();
									entity.worldY += step * -1397255419;
									if (entity.worldY * -135314995 > targetY) {
										if (guard == 7)
											throw new IllegalStateException();
										entity.worldY = targetY * -1397255419;
									}
								} else if (currentY > targetY) {
									if (guard == 7)
										throw new IllegalStateException();
									entity.worldY -= -1397255419 * step;
									if (-135314995 * entity.worldY < targetY)
										entity.worldY = -1397255419 * targetY;
								}
							}
							// Once both coordinates sit on the target, pathLength and forcedSteps
							// get the same adjustments as the jump branch below, so the next call
							// reads a different path entry.
							if (targetX == -353812825 * entity.worldX) {
								if (guard == 7)
									return;
								if (entity.worldY * -135314995 == targetY) {
									if (guard == 7)
										return;
									entity.pathLength -= 622129473;
									// forcedSteps is adjusted only while it reads as positive.
									if (entity.forcedSteps * -707245841 > 0) {
										if (guard == 7)
											return;
										entity.forcedSteps -= 1946412559;
									}
								}
							}
							return;
						}
						if (guard == 7)
							throw new IllegalStateException();
					}
				}
			}
			// Too far from the next waypoint: jump straight to it.
			entity.worldX = targetX * 1306298647;
			entity.worldY = -1397255419 * targetY;
			// The jump applies the same pathLength and forcedSteps adjustments as a normal
			// arrival.
			entity.pathLength -= 622129473;
			if (-707245841 * entity.forcedSteps > 0) {
				if (guard == 7)
					throw new IllegalStateException();
				entity.forcedSteps -= 1946412559;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.fm(" + ')');
		}
	}
	/**
	 * Same work as fillMasksBasic: the four shape-0 triangles, with every length and bound taken
	 * from the one side length, so each array is filled exactly to its end.
	 */
	void fillMasksBasicB() {
		byte[] mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		int i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][0] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][1] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col >= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][2] = mask;
		mask = new byte[543504023 * this.size * (543504023 * this.size)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col >= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][3] = mask;
	}
	/**
	 * Repeats fillMasksBasic exactly. Each shape-0 builder overwrites the slots the others wrote,
	 * so whichever runs last decides the contents.
	 */
	void fillMasksBasicC() {
		byte[] mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		int i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][0] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][1] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col >= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][2] = mask;
		mask = new byte[543504023 * this.size * (543504023 * this.size)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col >= row)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[0][3] = mask;
	}
	/**
	 * Fills shape 4, the counterpart of shape 2 that also keeps their shared boundary cells: each
	 * rotation uses shape 2's visiting order with the opposite comparison. For a side of 4,
	 * rotation 0 stores 1110 1110 1111 1111, rotation 1 stores 1111 1111 1110 1000, rotation 2
	 * stores 1111 1111 0111 0111, and rotation 3 stores 0001 0111 1111 1111. The guard must be 1,
	 * or the first check reached throws.
	 */
	void fillMasksMixedD(byte guard) {
		try {
			byte[] mask = new byte[this.size * 543504023 * (this.size * 543504023)];
			int index = 0;
			for (int row = 543504023 * this.size - 1; row >= 0; row--) {
				for (int col = 543504023 * this.size - 1; col >= 0; col--) {
					if (guard != 1)
						throw new IllegalStateException();
					if (col >= row >> 1)
						mask[index] = (byte) -1;
					index++;
				}
			}
			this.masks[4][0] = mask;
			mask = new byte[this.size * 543504023 * (this.size * 543504023)];
			index = 0;
			for (int row = 543504023 * this.size - 1; row >= 0; row--) {
				if (guard != 1)
					throw new IllegalStateException();
				for (int col = 0; col < this.size * 543504023; col++) {
					if (col <= row << 1)
						mask[index] = (byte) -1;
					index++;
				}
			}
			this.masks[4][1] = mask;
			mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			index = 0;
			for (int row = 0; row < 543504023 * this.size; row++) {
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (guard != 1)
						throw new IllegalStateException();
					if (col >= row >> 1) {
						if (guard != 1)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[4][2] = mask;
			mask = new byte[this.size * 543504023 * (this.size * 543504023)];
			index = 0;
			for (int row = 0; row < 543504023 * this.size; row++) {
				for (int col = this.size * 543504023 - 1; col >= 0; col--) {
					if (guard != 1)
						throw new IllegalStateException();
					if (col <= row << 1) {
						if (guard != 1)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[4][3] = mask;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.e(" + ')');
		}
	}
	/**
	 * Shape-1 builder with fillMasksSlopedA's structure, again mixing other multipliers into
	 * lengths and bounds; only rotation 1 compares i with the array length before writing.
	 */
	void fillMasksSlopedB() {
		byte[] mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		int i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < -131955489 * this.size; col++) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[1][0] = mask;
		mask = new byte[this.size * 852957840 * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = 0; col < 313442192 * this.size; col++) {
				if (i >= 0 && i < mask.length) {
					if (col >= row << 1)
						mask[i] = (byte) -1;
					i++;
				} else
					i++;
			}
		}
		this.masks[1][1] = mask;
		mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = this.size * 1030272809 - 1; col >= 0; col--) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[1][2] = mask;
		mask = new byte[this.size * -1703153816 * (635507769 * this.size)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 1529259401 * this.size - 1; col >= 0; col--) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[1][3] = mask;
	}
	/**
	 * Shape-1 builder whose lengths and bounds all use the single side length; its grids match
	 * fillMasksMixedA. For a side of 4, rotation 0 stores 1100 1100 1000 1000, rotation 1 stores
	 * 1111 0011 0000 0000, rotation 2 stores 0001 0001 0011 0011, and rotation 3 stores 0000 0000
	 * 1100 1111. The bounds test in rotation 1 never fails here, because the visited count equals
	 * the length.
	 */
	void fillMasksSlopedC() {
		byte[] mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		int i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[1][0] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (i >= 0 && i < mask.length) {
					if (col >= row << 1)
						mask[i] = (byte) -1;
					i++;
				} else
					i++;
			}
		}
		this.masks[1][1] = mask;
		mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = this.size * 543504023 - 1; col >= 0; col--) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[1][2] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = 543504023 * this.size - 1; col >= 0; col--) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[1][3] = mask;
	}
	/**
	 * Shape-1 builder that mixes other multipliers into lengths and bounds, with rotation 1's
	 * index compared with the length as in fillMasksSlopedA.
	 */
	void fillMasksSlopedE() {
		byte[] mask = new byte[this.size * 949025233 * (-540335230 * this.size)];
		int index = 0;
		for (int row = 1030595105 * this.size - 1; row >= 0; row--) {
			for (int col = 0; col < 1722230036 * this.size; col++) {
				if (col <= row >> 1)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[1][0] = mask;
		mask = new byte[this.size * 1075608563 * (543504023 * this.size)];
		index = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (index >= 0 && index < mask.length) {
					if (col >= row << 1)
						mask[index] = (byte) -1;
					index++;
				} else
					index++;
			}
		}
		this.masks[1][1] = mask;
		mask = new byte[this.size * 1552976707 * (this.size * -974085917)];
		index = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = this.size * 543504023 - 1; col >= 0; col--) {
				if (col <= row >> 1)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[1][2] = mask;
		mask = new byte[this.size * 543504023 * (-1138354416 * this.size)];
		index = 0;
		for (int row = 208401573 * this.size - 1; row >= 0; row--) {
			for (int col = -1998771147 * this.size - 1; col >= 0; col--) {
				if (col >= row << 1)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[1][3] = mask;
	}
	/**
	 * Builds shape 2 with the same tests and orders as fillMasksMixedC, minus the guard, using the
	 * single side length throughout.
	 */
	void fillMasksHalfA() {
		byte[] mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		int i = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = 543504023 * this.size - 1; col >= 0; col--) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][0] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][1] = mask;
		mask = new byte[543504023 * this.size * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][2] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = this.size * 543504023 - 1; col >= 0; col--) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][3] = mask;
	}
	/**
	 * Shape-2 builder with fillMasksHalfA's tests and orders; several lengths and bounds use other
	 * multipliers of size, and the index is not compared with the length.
	 */
	void fillMasksHalfB() {
		byte[] mask = new byte[this.size * 543504023 * (this.size * 1660165503)];
		int i = 0;
		for (int row = this.size * -812563487 - 1; row >= 0; row--) {
			for (int col = 543504023 * this.size - 1; col >= 0; col--) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][0] = mask;
		mask = new byte[this.size * 1153150218 * (543504023 * this.size)];
		i = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][1] = mask;
		mask = new byte[-913754599 * this.size * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < -2133186601 * this.size; col++) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][2] = mask;
		mask = new byte[this.size * 1224502038 * (-1021460897 * this.size)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = this.size * 870505923 - 1; col >= 0; col--) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][3] = mask;
	}
	/**
	 * Another shape-2 builder following fillMasksHalfA, whose row counts and allocations in some
	 * passes come from other multipliers of size.
	 */
	void fillMasksHalfC() {
		byte[] mask = new byte[this.size * 543504023 * (this.size * 764769116)];
		int i = 0;
		for (int row = this.size * -1096109575 - 1; row >= 0; row--) {
			for (int col = 543504023 * this.size - 1; col >= 0; col--) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][0] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = this.size * 1643173898 - 1; row >= 0; row--) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][1] = mask;
		mask = new byte[-864688217 * this.size * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][2] = mask;
		mask = new byte[this.size * 543504023 * (-2002981454 * this.size)];
		i = 0;
		for (int row = 0; row < this.size * -686654326; row++) {
			for (int col = this.size * 543504023 - 1; col >= 0; col--) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][3] = mask;
	}
	/**
	 * Shape-2 builder following fillMasksHalfA, with other multipliers of size in the column
	 * bounds and in several allocations.
	 */
	void fillMasksHalfD() {
		byte[] mask = new byte[this.size * 489356580 * (this.size * 543504023)];
		int i = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = -1101509860 * this.size - 1; col >= 0; col--) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][0] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = this.size * -962506174 - 1; row >= 0; row--) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][1] = mask;
		mask = new byte[543504023 * this.size * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < -1428766319 * this.size; col++) {
				if (col <= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][2] = mask;
		mask = new byte[this.size * -1228265151 * (-1682914922 * this.size)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = this.size * -592346169 - 1; col >= 0; col--) {
				if (col >= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[2][3] = mask;
	}
	/**
	 * Builds shape 3 with the same tests and orders as fillMasksMixedB, minus the guard. For a
	 * side of 4, rotation 2 stores 1111 1111 1110 1110 and rotation 3 stores 1111 1111 0111 0001.
	 */
	void fillMasksCornerA() {
		byte[] mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		int i = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col >= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[3][0] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col <= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[3][1] = mask;
		mask = new byte[543504023 * this.size * (this.size * 543504023)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = 543504023 * this.size - 1; col >= 0; col--) {
				if (col >= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[3][2] = mask;
		mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		i = 0;
		for (int row = 543504023 * this.size - 1; row >= 0; row--) {
			for (int col = this.size * 543504023 - 1; col >= 0; col--) {
				if (col <= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[3][3] = mask;
	}
	/**
	 * Shape-3 builder following fillMasksCornerA, with other multipliers of size in most
	 * allocations and in several loop bounds.
	 */
	void fillMasksCornerB() {
		byte[] mask = new byte[this.size * 543504023 * (133966040 * this.size)];
		int i = 0;
		for (int row = this.size * 953856103 - 1; row >= 0; row--) {
			for (int col = 0; col < -774132930 * this.size; col++) {
				if (col >= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[3][0] = mask;
		mask = new byte[this.size * 543504023 * (-1447001154 * this.size)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col <= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[3][1] = mask;
		mask = new byte[-710144020 * this.size * (this.size * 543504023)];
		i = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = -1939530084 * this.size - 1; col >= 0; col--) {
				if (col >= row >> 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[3][2] = mask;
		mask = new byte[this.size * 403262762 * (this.size * 543504023)];
		i = 0;
		for (int row = -1485505599 * this.size - 1; row >= 0; row--) {
			for (int col = this.size * 543504023 - 1; col >= 0; col--) {
				if (col <= row << 1)
					mask[i] = (byte) -1;
				i++;
			}
		}
		this.masks[3][3] = mask;
	}
	/**
	 * Shape-5 builder with fillMasksSpanA's tests; several lengths, loop bounds and midpoints use
	 * other multipliers of size, so the split point of each rotation follows its own expression.
	 */
	void fillMasksEdgeA() {
		byte[] spareMask = new byte[this.size * 1242955825 * (this.size * 1588814371)];
		int i = 0;
		byte[] mask = new byte[543504023 * this.size * (this.size * 543504023)];
		int index = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= -1420980840 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[5][0] = mask;
		mask = new byte[this.size * 543504023 * (489151759 * this.size)];
		index = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < -1414656109 * this.size; col++) {
				if (row <= 543504023 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[5][1] = mask;
		mask = new byte[633438130 * this.size * (this.size * 1953295231)];
		index = 0;
		for (int row = 0; row < this.size * 1083394868; row++) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col >= this.size * 543504023 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[5][2] = mask;
		mask = new byte[543504023 * this.size * (-1468809582 * this.size)];
		index = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (row >= this.size * 1478040733 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[5][3] = mask;
	}
	/**
	 * Formats a coin amount with digit separators and a colour tag, adding a
	 * shortened form for large amounts.
	 */
	static final String formatCoins(int amount, byte guard) {
		try {
			String string = Integer.toString(amount);
			// Separators are inserted from the right every three digits. The start index comes
			// from the unmodified length, and each insertion lies left of the previous one, so
			// earlier insertions never shift later positions: 1234567 becomes 1, 234 and 567
			// joined by two separators. Whenever this loop runs or a shortened form is returned, a
			// guard other than 1 throws.
			for (int i = string.length() - 3; i > 0; i -= 3) {
				if (guard != 1)
					throw new IllegalStateException();
				string = (string.substring(0, i) + TextTags.separator + string.substring(i));
			}
			// The length thresholds count the separators too. With a one-character separator,
			// 12345678 becomes 12,345,678 (length 10) and drops its last eight characters, leaving
			// 12 before millionSuffix. 1000000 has length 9 and takes the next branch instead.
			if (string.length() > 9) {
				if (guard != 1)
					throw new IllegalStateException();
				return (" " + ColorTable.colorTag(65408, (byte) 2)
						+ string.substring(0, string.length() - 8)
						+ CommandPrefixes.millionSuffix + " "
						+ TextTags.openParen + string + TextTags.closeParen
						+ TextTags.colorClose);
			}
			// With a one-character separator, 100000 becomes 100,000 (length 7) and keeps all but
			// its last four characters, 100, before thousandSuffix, while 1000000 gives 1,000.
			// Both shortened forms also show the full grouped number between openParen and
			// closeParen.
			if (string.length() > 6) {
				if (guard != 1)
					throw new IllegalStateException();
				return (" " + ColorTable.colorTag(16777215, (byte) 2)
						+ string.substring(0, string.length() - 4)
						+ CommandPrefixes.thousandSuffix + " "
						+ TextTags.openParen + string + TextTags.closeParen
						+ TextTags.colorClose);
			}
			// Amounts of six characters or fewer are shown in full, wrapped only in the colour tag
			// and colorClose; every result starts with a space.
			return " " + ColorTable.colorTag(16776960, (byte) 2) + string
					+ TextTags.colorClose;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.ig(" + ')');
		}
	}
	/**
	 * Builds shape 6 with the same tests and orders as fillMasksSlopedD, using the single side
	 * length. The fourth rotation is the column mirror of the first, so a side of 4 gives 0000
	 * 0000 0001 0011.
	 */
	void fillMasksCurvedB() {
		byte[] spareMask = new byte[this.size * 543504023 * (543504023 * this.size)];
		int i = 0;
		byte[] mask = new byte[543504023 * this.size * (this.size * 543504023)];
		int index = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < this.size * 543504023; col++) {
				if (col <= row - this.size * 543504023 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[6][0] = mask;
		mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		index = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col <= row - this.size * 543504023 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[6][1] = mask;
		mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		index = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = 543504023 * this.size - 1; col >= 0; col--) {
				if (col <= row - this.size * 543504023 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[6][2] = mask;
		mask = new byte[this.size * 543504023 * (543504023 * this.size)];
		index = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = 543504023 * this.size - 1; col >= 0; col--) {
				if (col <= row - 543504023 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[6][3] = mask;
	}
	/**
	 * Fills shape 1, the half-slope triangle, with rows visited downward for rotations 0 and 3 and
	 * columns mirrored for rotations 2 and 3. For a side of 4 the results are 1100 1100 1000 1000,
	 * 1111 0011 0000 0000, 0001 0001 0011 0011 and 0000 0000 1100 1111. A guard of 841154269 or
	 * less throws or returns at the first check reached.
	 */
	void fillMasksMixedA(int guard) {
		try {
			byte[] mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			int index = 0;
			for (int row = 543504023 * this.size - 1; row >= 0; row--) {
				if (guard <= 841154269)
					throw new IllegalStateException();
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (col <= row >> 1) {
						if (guard <= 841154269)
							return;
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[1][0] = mask;
			mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			index = 0;
			for (int row = 0; row < this.size * 543504023; row++) {
				if (guard <= 841154269)
					throw new IllegalStateException();
				for (int col = 0; col < 543504023 * this.size; col++) {
					if (guard <= 841154269)
						throw new IllegalStateException();
					// The index is screened before writing. Inside the array, the cell is tested,
					// the index advances and continue skips the shared increment below. Outside
					// it, only the shared increment runs, so the index grows by exactly one per
					// cell either way.
					if (index >= 0) {
						if (guard <= 841154269)
							throw new IllegalStateException();
						if (index < mask.length) {
							if (col >= row << 1) {
								if (guard <= 841154269)
									throw new IllegalStateException();
								mask[index] = (byte) -1;
							}
							index++;
							continue;
						}
						if (guard <= 841154269)
							throw new IllegalStateException();
					}
					index++;
				}
			}
			this.masks[1][1] = mask;
			mask = new byte[this.size * 543504023 * (this.size * 543504023)];
			index = 0;
			for (int row = 0; row < this.size * 543504023; row++) {
				if (guard <= 841154269)
					throw new IllegalStateException();
				for (int col = this.size * 543504023 - 1; col >= 0; col--) {
					if (guard <= 841154269)
						throw new IllegalStateException();
					if (col <= row >> 1) {
						if (guard <= 841154269)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[1][2] = mask;
			mask = new byte[this.size * 543504023 * (543504023 * this.size)];
			index = 0;
			for (int row = 543504023 * this.size - 1; row >= 0; row--) {
				if (guard <= 841154269)
					throw new IllegalStateException();
				for (int col = 543504023 * this.size - 1; col >= 0; col--) {
					if (guard <= 841154269)
						return;
					if (col >= row << 1) {
						if (guard <= 841154269)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[1][3] = mask;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.q(" + ')');
		}
	}
	/**
	 * Shape-7 builder with fillMasksSpanB's tests and orders; several lengths, loop bounds and
	 * midpoints use other multipliers of size, and the index is not compared with the length.
	 */
	void fillMasksSpanE() {
		byte[] spareMask = new byte[543504023 * this.size * (this.size * 543504023)];
		int i = 0;
		byte[] mask = new byte[this.size * 543504023 * (-1998129554 * this.size)];
		int index = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < 1395529288 * this.size; col++) {
				if (col >= row - 543504023 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[7][0] = mask;
		mask = new byte[-1475236789 * this.size * (812401416 * this.size)];
		index = 0;
		for (int row = this.size * 199848804 - 1; row >= 0; row--) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col >= row - this.size * -953965680 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[7][1] = mask;
		mask = new byte[543504023 * this.size * (this.size * 543504023)];
		index = 0;
		for (int row = this.size * -1888524366 - 1; row >= 0; row--) {
			for (int col = this.size * 543504023 - 1; col >= 0; col--) {
				if (col >= row - 1722106891 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[7][2] = mask;
		mask = new byte[this.size * 543504023 * (this.size * 543504023)];
		index = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = this.size * 543504023 - 1; col >= 0; col--) {
				if (col >= row - 543504023 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[7][3] = mask;
	}
	/**
	 * Shape-7 builder following fillMasksSpanB. Rotation 2 uses only the single side length, while
	 * the other passes mix other multipliers into their allocations, column bounds or midpoint.
	 */
	void fillMasksSpanD_alt() {
		byte[] spareMask = new byte[863951403 * this.size * (this.size * 543504023)];
		int i = 0;
		byte[] mask = new byte[this.size * -815553496 * (543504023 * this.size)];
		int index = 0;
		for (int row = 0; row < 543504023 * this.size; row++) {
			for (int col = 0; col < 543504023 * this.size; col++) {
				if (col >= row - 543504023 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[7][0] = mask;
		mask = new byte[-163903475 * this.size * (-2071693313 * this.size)];
		index = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = 0; col < -210175614 * this.size; col++) {
				if (col >= row - this.size * 543504023 / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[7][1] = mask;
		mask = new byte[543504023 * this.size * (this.size * 543504023)];
		index = 0;
		for (int row = this.size * 543504023 - 1; row >= 0; row--) {
			for (int col = this.size * 543504023 - 1; col >= 0; col--) {
				if (col >= row - 543504023 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[7][2] = mask;
		mask = new byte[this.size * 543504023 * (this.size * -1834430843)];
		index = 0;
		for (int row = 0; row < this.size * 543504023; row++) {
			for (int col = this.size * -1253158581 - 1; col >= 0; col--) {
				if (col >= row - 1066055303 * this.size / 2)
					mask[index] = (byte) -1;
				index++;
			}
		}
		this.masks[7][3] = mask;
	}

	/** Queues overhead text at the point last projected (Client.screenX, screenY), if it is on screen. */
	static final void queueOverheadText(String text, int color, int effect, int cycle, byte guard) {
		if (Client.screenX * -750974575 > -1) {
			if (guard <= 1)
				throw new IllegalStateException();
			// Entries fill parallel Client arrays at the slot given by the
			// current count, which is then updated. Nothing is written once
			// the count reaches the limit, so extra text is not queued.
			if (-351366969 * Client.overheadTextCount < Client.overheadTextLimit * 1968908975) {
				if (guard <= 1)
					throw new IllegalStateException();
				Client.overheadTextHalfWidths[Client.overheadTextCount * -351366969] = GraphicsTarget.boldFont.stringWidth(text) / 2;
				Client.overheadTextHeights[Client.overheadTextCount * -351366969] = GraphicsTarget.boldFont.lineHeight;
				Client.overheadTextXs[Client.overheadTextCount * -351366969] = -750974575 * Client.screenX;
				Client.overheadTextYs[Client.overheadTextCount * -351366969] = 43380069 * Client.screenY;
				Client.overheadTextColors[-351366969 * Client.overheadTextCount] = color;
				Client.overheadTextEffects[-351366969 * Client.overheadTextCount] = effect;
				Client.overheadTextCycles[Client.overheadTextCount * -351366969] = cycle;
				Client.overheadTexts[Client.overheadTextCount * -351366969] = text;
				Client.overheadTextCount -= 188010249;
			}
		}
	}

	/**
	 * Draws an entity's overlays: player name, health bars, head icons, hint
	 * arrow, queued overhead text and hitsplats.
	 */
	static final void drawActor(MovingEntity entity, int index, int x, int y, int width, int height, byte guard) {
		// Every guard test aborts drawing when the guard is 1 or less, so callers pass a larger
		// value; runtime exceptions are rewrapped through ErrorWrapper.
		try {
			// A null entity, or one whose isVisible reports false, draws nothing.
			if (entity != null) {
				if (entity.isVisible((byte) 5)) {
					if (entity instanceof Actor) {
						if (guard <= 1)
							throw new IllegalStateException();
						// For an Actor, a definition with transforms is replaced by its
						// transformed form, and a null result means nothing at all is drawn.
						NpcDefinition definition = ((Actor) entity).definition;
						if (null != definition.transforms) {
							if (guard <= 1)
								return;
							definition = definition.transform(-409079919);
						}
						if (null == definition) {
							if (guard <= 1)
								throw new IllegalStateException();
							return;
						}
					}
					// Indices below the player count are players, the rest NPCs.
					int playerCount = PlayerSyncUpdater.activeCount * -1161097351;
					int[] playerIndices = PlayerSyncUpdater.activeIndices;
					int nameOffset = 0;
					if (index < playerCount) {
						if (guard <= 1)
							throw new IllegalStateException();
						// Names are drawn only for players whose lastDrawCycle equals the current
						// gameCycle.
						if (1062831597 * entity.lastDrawCycle == 181352847 * Client.cycle) {
							Actor2 player = (Actor2) entity;
							int showName;
							// Whether to show the name comes from Client.nameDisplayFlags. A value
							// of 0 hides all names. For other players, shouldShowAllNames decides
							// first, then bit 1 shows friends, then MouseFocusHandler.hasFlag
							// together with isInClan shows clan members. For the local player only
							// bit 8 counts.
							if (Client.nameDisplayFlags * -387109961 == 0) {
								if (guard <= 1)
									return;
								showName = 0;
							} else if (LocalPlayerHolder.localPlayer != player) {
								if (guard <= 1)
									throw new IllegalStateException();
								boolean show = MoveState.shouldShowAllNames(-2118827798);
								if (!show) {
									if (guard <= 1)
										throw new IllegalStateException();
									int friendFlag;
									if (0 != (-387109961 * Client.nameDisplayFlags & 1)) {
										if (guard <= 1)
											throw new IllegalStateException();
										friendFlag = 1;
									} else
										friendFlag = 0;
									boolean friendShown;
									if (friendFlag != 0) {
										if (guard <= 1)
											throw new IllegalStateException();
										if (player.isFriend(-750305454))
											friendShown = true;
										else
											friendShown = false;
									} else
										friendShown = false;
									show = friendShown;
								}
								int clanFlag;
								if (!show) {
									if (guard <= 1)
										return;
									if (!MouseFocusHandler.hasFlag((byte) 96) || !player.isInClan(-2109127232))
										clanFlag = 0;
									else {
										if (guard <= 1)
											throw new IllegalStateException();
										clanFlag = 1;
									}
								} else
									clanFlag = 1;
								showName = clanFlag;
							} else {
								int localFlag;
								if (0 != (Client.nameDisplayFlags * -387109961 & 8)) {
									if (guard <= 1)
										throw new IllegalStateException();
									localFlag = 1;
								} else
									localFlag = 0;
								showName = localFlag;
							}
							if (showName != 0) {
								Actor2 namedPlayer = (Actor2) entity;
								if (index < playerCount) {
									if (guard <= 1)
										return;
									// worldToScreen projects a point 15 units above the model
									// height into Client.screenX and screenY, which the name
									// position then reads. The name is drawn centred 9 pixels
									// above that point, and nameOffset reserves 18 pixels so head
									// icons stack above it.
									ECPlayer.worldToScreen(entity, 15 + entity.modelHeight * -1650929653, (byte) -2);
									((Font) Client.fonts.get(FontKeys.nameFont))
											.drawCentered(namedPlayer.username.getName((byte) -51), -750974575 * Client.screenX + x,
													y + Client.screenY * 43380069 - 9, 16777215, 0);
									nameOffset = 18;
								}
							}
						}
					}
					// offsetY grows by each bar's height plus a 2-pixel gap, so bars stack upward
					// from the projected point starting from -2.
					int offsetY = -2;
					if (!entity.healthBars.isEmpty()) {
						ECPlayer.worldToScreen(entity, 15 + -1650929653 * entity.modelHeight, (byte) -9);
						// Each health bar node is examined in turn. One with no update for this
						// cycle is unlinked when hasNodes reports true, and is otherwise skipped.
						for (EventScheduler bar = (EventScheduler) entity.healthBars.first(); null != bar; bar = (EventScheduler) entity.healthBars.next()) {
							if (guard <= 1)
								throw new IllegalStateException();
							Node update = bar.findNodeBefore(Client.cycle * 181352847, 1625981633);
							if (null != update) {
								if (guard <= 1)
									throw new IllegalStateException();
								ObjectDefinition3 barDefinition = bar.context;
								Bitmap background = barDefinition.getAltModelChecked(879523324);
								Bitmap foreground = barDefinition.getModel(-1987129787);
								int padding = 0;
								// When both sprites exist, barWidth is the foreground sprite's
								// width minus padding on both sides; otherwise it is the
								// definition's width. A 30-pixel foreground with a padding of 2
								// gives 26.
								int barWidth;
								if (background != null) {
									if (guard <= 1)
										throw new IllegalStateException();
									if (null != foreground) {
										if (guard <= 1)
											throw new IllegalStateException();
										if (barDefinition.flags * -1671912994 < foreground.width) {
											if (guard <= 1)
												throw new IllegalStateException();
											padding = -835956497 * barDefinition.flags;
										}
										barWidth = foreground.width - 2 * padding;
									} else
										barWidth = 555187831 * barDefinition.heightOffset;
								} else
									barWidth = 555187831 * barDefinition.heightOffset;
								int alpha = 255;
								int defaultColor = -1;
								// targetFill scales the update's health from the definition's
								// width to barWidth. Health 15 on a width-30 definition with a
								// 26-pixel bar gives 13.
								int elapsed = Client.cycle * 181352847 - -854731803 * update.key;
								int targetFill = 1549500065 * update.health * barWidth / (555187831 * barDefinition.heightOffset);
								int fill;
								// During the update's duration, the fill moves from the previous
								// health's width towards targetFill, with elapsed rounded down to
								// a multiple of step so it changes in jumps. From 26 to 13 over 10
								// cycles with step 4, elapsed 7 counts as 4, and fill is 26 + 4 *
								// -13 / 10 = 21. A step of 0 holds the start fill for the whole
								// duration.
								if (2023364683 * update.size > elapsed) {
									if (guard <= 1)
										throw new IllegalStateException();
									int steppedElapsed;
									if (1902915669 * barDefinition.sizeY == 0) {
										if (guard <= 1)
											return;
										steppedElapsed = 0;
									} else
										steppedElapsed = elapsed / (1902915669 * barDefinition.sizeY) * (barDefinition.sizeY * 1902915669);
									int startFill = barWidth * (update.previousHealth * -1588453017) / (barDefinition.heightOffset * 555187831);
									fill = startFill + steppedElapsed * (targetFill - startFill) / (update.size * 2023364683);
								} else {
									// After the duration the bar shows targetFill and, when
									// fadeStart is not negative, fades with alpha = remaining *
									// 256 / (lifetime - fadeStart). Lifetime 50, fadeStart 30 and
									// 10 cycles left give 128. A result of 255 or more, or below
									// 0, is drawn opaque.
									fill = targetFill;
									int remaining = barDefinition.tint * -1500429693 + 2023364683 * update.size - elapsed;
									if (-1257044637 * barDefinition.colourType >= 0) {
										if (guard <= 1)
											return;
										alpha = (remaining << 8) / (-1500429693 * barDefinition.tint - barDefinition.colourType * -1257044637);
									}
								}
								// Any positive health keeps at least one pixel filled, so a nearly
								// empty bar never looks empty.
								if (update.health * 1549500065 > 0) {
									if (guard <= 1)
										throw new IllegalStateException();
									if (fill < 1) {
										if (guard <= 1)
											throw new IllegalStateException();
										fill = 1;
									}
								}
								if (null != background) {
									if (guard <= 1)
										return;
									if (foreground != null) {
										if (guard <= 1)
											throw new IllegalStateException();
										// The foreground is clipped to the filled part. A full bar
										// includes padding on both sides and a partial one only
										// the left padding, so the visible edge lands fill pixels
										// past the bar's inner start, while the background is
										// always drawn whole.
										int clipWidth;
										if (barWidth == fill)
											clipWidth = fill + padding * 2;
										else
											clipWidth = fill + padding;
										int spriteHeight = background.height;
										offsetY += spriteHeight;
										// Bars are centred on the projected x, and the sprite is
										// drawn padding pixels further left so its inner area
										// lines up with barX.
										int barX = -750974575 * Client.screenX + x - (barWidth >> 1);
										int barY = y + 43380069 * Client.screenY - offsetY;
										int drawX = barX - padding;
										if (alpha >= 0) {
											if (guard <= 1)
												return;
											if (alpha < 255) {
												if (guard <= 1)
													throw new IllegalStateException();
												background.drawAlpha(drawX, barY, alpha);
												Rasterizer.setClip(drawX, barY, drawX + clipWidth, barY + spriteHeight);
												foreground.drawAlpha(drawX, barY, alpha);
											} else {
												background.draw(drawX, barY);
												Rasterizer.setClip(drawX, barY, clipWidth + drawX, spriteHeight + barY);
												foreground.draw(drawX, barY);
											}
										} else {
											background.draw(drawX, barY);
											Rasterizer.setClip(drawX, barY, clipWidth + drawX, spriteHeight + barY);
											foreground.draw(drawX, barY);
										}
										// The clip goes back to the caller's x, y, width and
										// height rectangle, so later overlays are not cut to the
										// bar.
										Rasterizer.resetClip(x, y, x + width, y + height);
										offsetY += 2;
										continue;
									}
								}
								// Without both sprites, a 5-pixel-high pair of rectangles is drawn
								// instead: fill pixels in the first colour and the rest of
								// barWidth in the second. They are drawn only when the projected x
								// is not negative.
								offsetY += 5;
								if (-750974575 * Client.screenX > -1) {
									if (guard <= 1)
										return;
									int barX = x + Client.screenX * -750974575 - (barWidth >> 1);
									int barY = 43380069 * Client.screenY + y - offsetY;
									Rasterizer.fillRect(barX, barY, fill, 5, 65280);
									Rasterizer.fillRect(barX + fill, barY, barWidth - fill, 5, 16711680);
								}
								offsetY += 2;
							} else if (bar.hasNodes((byte) 44))
								bar.unlink();
						}
					}
					// When no bar advanced offsetY, it becomes 5, so icons still sit a little
					// above the point.
					if (offsetY == -2) {
						if (guard <= 1)
							throw new IllegalStateException();
						offsetY += 7;
					}
					// Head icons stack above both the bars and any name.
					int iconOffset = offsetY + nameOffset;
					if (index < playerCount) {
						if (guard <= 1)
							return;
						Actor2 player = (Actor2) entity;
						// A hidden player ends the call here, so it also gets no head icons, hint
						// arrow, overhead text or hitsplats.
						if (player.hidden) {
							if (guard <= 1)
								throw new IllegalStateException();
							return;
						}
						headIcons: {
							// Nothing is projected when both skullIcon and prayerIcon are -1.
							// Otherwise each icon present raises the stack 25 pixels and is drawn
							// 12 pixels left of the projected x.
							if (-1998294681 * player.skullIcon == -1) {
								if (-1 == -1980153081 * player.prayerIcon)
									break headIcons;
								if (guard <= 1)
									throw new IllegalStateException();
							}
							ECPlayer.worldToScreen(entity, -1650929653 * entity.modelHeight + 15, (byte) -39);
							if (-750974575 * Client.screenX > -1) {
								if (guard <= 1)
									throw new IllegalStateException();
								if (-1 != player.skullIcon * -1998294681) {
									if (guard <= 1)
										return;
									iconOffset += 25;
									SoftwareRenderer.skullIcons[-1998294681 * player.skullIcon]
											.draw(x + Client.screenX * -750974575 - 12, y + 43380069 * Client.screenY - iconOffset);
								}
								if (-1 != player.prayerIcon * -1980153081) {
									if (guard <= 1)
										return;
									iconOffset += 25;
									RenderUtils.pixelBuffers[player.prayerIcon * -1980153081]
											.draw(-750974575 * Client.screenX + x - 12, Client.screenY * 43380069 + y - iconOffset);
								}
							}
						}
						if (index >= 0) {
							if (guard <= 1)
								throw new IllegalStateException();
							// Hint arrow type 10 marks a player. The arrow appears when this
							// player's entry in PlayerList.indices equals hintArrowPlayerIndex and
							// sits above the icon stack by the height of hintIcons[1].
							if (10 == Client.hintArrowType * -940910327) {
								if (guard <= 1)
									return;
								if (playerIndices[index] == Client.hintArrowPlayerIndex * 348104391) {
									ECPlayer.worldToScreen(entity, 15 + -1650929653 * entity.modelHeight, (byte) -113);
									if (Client.screenX * -750974575 > -1) {
										int arrowOffset = iconOffset + SoftwareRenderer.hintIcons[1].height;
										SoftwareRenderer.hintIcons[1].draw(-750974575 * Client.screenX + x - 12,
												y + Client.screenY * 43380069 - arrowOffset);
									}
								}
							}
						}
					} else {
						// For NPCs, after any transform, a headIcon inside the pixelBuffers range
						// is drawn 30 pixels above the projected point; out-of-range values draw
						// nothing.
						NpcDefinition definition = ((Actor) entity).definition;
						if (null != definition.transforms) {
							if (guard <= 1)
								throw new IllegalStateException();
							definition = definition.transform(496385679);
						}
						if (definition.headIcon * -543090749 >= 0 && definition.headIcon * -543090749 < RenderUtils.pixelBuffers.length) {
							if (guard <= 1)
								throw new IllegalStateException();
							ECPlayer.worldToScreen(entity, 15 + -1650929653 * entity.modelHeight, (byte) -95);
							if (-750974575 * Client.screenX > -1) {
								RenderUtils.pixelBuffers[-543090749 * definition.headIcon]
										.draw(x + -750974575 * Client.screenX - 12, y + 43380069 * Client.screenY - 30);
							}
						}
						// Hint arrow type 1 marks an NPC. Its slot in Client.npcIndices is the
						// entity index minus the player count.
						if (Client.hintArrowType * -940910327 == 1 && Client.hintArrowNpcIndex * 487683979 == Client.npcIndices[index - playerCount]) {
							if (guard <= 1)
								throw new IllegalStateException();
							// The NPC hint arrow blinks every ten cycles.
							if (Client.cycle * 181352847 % 20 < 10) {
								ECPlayer.worldToScreen(entity, 15 + -1650929653 * entity.modelHeight, (byte) -88);
								if (Client.screenX * -750974575 > -1) {
									if (guard <= 1)
										throw new IllegalStateException();
									SoftwareRenderer.hintIcons[0].draw(x + -750974575 * Client.screenX - 12, y + Client.screenY * 43380069 - 28);
								}
							}
						}
					}
					overheadText: {
						// Overhead text is queued here rather than drawn. For players it is
						// skipped when chatHidden is set. Unless chatFilterMode is 4, it is also
						// skipped when chatFiltered is set; beyond that, modes 0 and 3 show it,
						// mode 1 shows it only for friends, and any other mode hides it. NPC text
						// is always queued.
						if (null != entity.overheadText) {
							if (guard <= 1)
								throw new IllegalStateException();
							if (index < playerCount) {
								if (guard <= 1)
									throw new IllegalStateException();
								if (entity.chatHidden)
									break overheadText;
								if (guard <= 1)
									throw new IllegalStateException();
								if (4 != -352691883 * Client.chatMode) {
									if (guard <= 1)
										throw new IllegalStateException();
									if (entity.chatFiltered)
										break overheadText;
									if (guard <= 1)
										return;
									if (0 != Client.chatMode * -352691883) {
										if (guard <= 1)
											return;
										if (Client.chatMode * -352691883 != 3) {
											if (1 != Client.chatMode * -352691883)
												break overheadText;
											if (guard <= 1)
												throw new IllegalStateException();
											if (!((Actor2) entity).isFriend(-1410932581))
												break overheadText;
										}
									}
								}
							}
							// Text is anchored at the model height itself, without the 15-unit
							// lift used for names and icons.
							ECPlayer.worldToScreen(entity, -1650929653 * entity.modelHeight, (byte) -74);
							queueOverheadText(entity.overheadText, -1694129739 * entity.overheadTextColor, 471818867 * entity.overheadTextEffect, 87062957 * entity.overheadTextCycle, guard);
						}
					}
					// The sidebar's nameplates: the player's or NPC's name (after any transform)
					// is queued as overhead text in the first colour, 15 units above the model as
					// names are.
					if (index < playerCount ? client.PluginManager.playerNameplatesEnabled : client.PluginManager.npcNameplatesEnabled) {
						String name;
						if (index < playerCount) {
							name = ((Actor2) entity).username.getName((byte) 0);
						} else {
							NpcDefinition definition = ((Actor) entity).definition;
							if (null != definition.transforms) {
								if (guard <= 1)
									throw new IllegalStateException();
								definition = definition.transform(-409079919);
							}
							name = definition.name;
						}
						ECPlayer.worldToScreen(entity, 15 + -1650929653 * entity.modelHeight, (byte) -74);
						queueOverheadText(name, 0, 0, 150, guard);
					}
					// The four hitsplat slots are handled independently. A slot with a type is
					// skipped once its end cycle has passed; its definition's textId supplies the
					// display duration, and a transform that yields null clears the slot. A slot
					// with no type and a negative cycle is skipped.
					for (int slot = 0; slot < 4; slot++) {
						if (guard <= 1)
							return;
						int hitCycle = entity.hitsplatCycles[slot];
						int hitType = entity.hitsplatTypes[slot];
						EntityDefinition primary = null;
						int primaryDuration = 0;
						if (hitType >= 0) {
							if (hitCycle <= 181352847 * Client.cycle) {
								if (guard <= 1)
									throw new IllegalStateException();
								continue;
							}
							primary = MapRegion.loadCachedEntry(entity.hitsplatTypes[slot], (byte) 57);
							if (null != primary) {
								primaryDuration = -936204619 * primary.textId;
								if (guard <= 1)
									return;
								if (primary.modelIds != null) {
									if (guard <= 1)
										throw new IllegalStateException();
									primary = primary.getColorOverlay(-2027374457);
									if (null == primary) {
										if (guard <= 1)
											throw new IllegalStateException();
										entity.hitsplatCycles[slot] = -1;
										continue;
									}
								}
							}
						} else if (hitCycle < 0) {
							if (guard <= 1)
								throw new IllegalStateException();
							continue;
						}
						// An optional second splat drawn beside the first. Its definition is
						// transformed the same way, but a null transform result is simply not
						// drawn.
						int secondaryType = entity.secondaryHitsplatTypes[slot];
						EntityDefinition secondary = null;
						if (secondaryType >= 0) {
							if (guard <= 1)
								throw new IllegalStateException();
							secondary = MapRegion.loadCachedEntry(secondaryType, (byte) 25);
							if (secondary != null) {
								if (guard <= 1)
									throw new IllegalStateException();
								if (null != secondary.modelIds) {
									if (guard <= 1)
										throw new IllegalStateException();
									secondary = secondary.getColorOverlay(-1562489008);
								}
							}
						}
						// A splat whose start (end cycle minus duration) is still ahead of
						// gameCycle waits. One without a primary definition is cleared instead of
						// drawn.
						if (hitCycle - primaryDuration > 181352847 * Client.cycle) {
							if (guard <= 1)
								return;
						} else if (null == primary) {
							if (guard <= 1)
								throw new IllegalStateException();
							entity.hitsplatCycles[slot] = -1;
						} else {
							ECPlayer.worldToScreen(entity, -1650929653 * entity.modelHeight / 2, (byte) -14);
							if (-750974575 * Client.screenX > -1) {
								if (guard <= 1)
									throw new IllegalStateException();
								// Slots 1 to 3 are shifted away from the centre.
								if (1 == slot) {
									if (guard <= 1)
										throw new IllegalStateException();
									Client.screenY -= 188594308;
								}
								if (2 == slot) {
									if (guard <= 1)
										throw new IllegalStateException();
									Client.screenX -= -1631150177;
									Client.screenY -= 94297154;
								}
								if (3 == slot) {
									Client.screenX -= 1631150177;
									Client.screenY -= 94297154;
								}
								int iconWidth = 0;
								int middleWidth = 0;
								int leftWidth = 0;
								int rightWidth = 0;
								int iconOffsetX = 0;
								int middleOffsetX = 0;
								int leftOffsetX = 0;
								int rightOffsetX = 0;
								Bitmap secondaryIcon = null;
								Bitmap secondaryMiddle = null;
								Bitmap secondaryLeft = null;
								Bitmap secondaryRight = null;
								int secondaryIconWidth = 0;
								int secondaryMiddleWidth = 0;
								int secondaryLeftWidth = 0;
								int secondaryRightWidth = 0;
								int secondaryIconOffsetX = 0;
								int secondaryMiddleOffsetX = 0;
								int secondaryLeftOffsetX = 0;
								int secondaryRightOffsetX = 0;
								// maxHeight tracks the tallest sprite of either splat; together
								// with the text extents it gives the vertical bounds.
								int maxHeight = 0;
								Bitmap icon = primary.getSecondaryModel(2147112407);
								if (null != icon) {
									if (guard <= 1)
										throw new IllegalStateException();
									iconWidth = icon.width;
									int spriteHeight = icon.height;
									if (spriteHeight > maxHeight) {
										if (guard <= 1)
											throw new IllegalStateException();
										maxHeight = spriteHeight;
									}
									iconOffsetX = icon.offsetX;
								}
								Bitmap middle = primary.getModelM(1102937480);
								if (middle != null) {
									if (guard <= 1)
										throw new IllegalStateException();
									middleWidth = middle.width;
									int spriteHeight = middle.height;
									if (spriteHeight > maxHeight) {
										if (guard <= 1)
											throw new IllegalStateException();
										maxHeight = spriteHeight;
									}
									middleOffsetX = middle.offsetX;
								}
								Bitmap left = primary.getAnimationModel((byte) 96);
								if (left != null) {
									if (guard <= 1)
										throw new IllegalStateException();
									leftWidth = left.width;
									int spriteHeight = left.height;
									if (spriteHeight > maxHeight)
										maxHeight = spriteHeight;
									leftOffsetX = left.offsetX;
								}
								Bitmap right = primary.getThirdModelCached(720850716);
								if (right != null) {
									if (guard <= 1)
										throw new IllegalStateException();
									rightWidth = right.width;
									int spriteHeight = right.height;
									if (spriteHeight > maxHeight)
										maxHeight = spriteHeight;
									rightOffsetX = right.offsetX;
								}
								if (secondary != null) {
									if (guard <= 1)
										throw new IllegalStateException();
									secondaryIcon = secondary.getSecondaryModel(2147112407);
									if (null != secondaryIcon) {
										secondaryIconWidth = secondaryIcon.width;
										int spriteHeight = secondaryIcon.height;
										if (spriteHeight > maxHeight)
											maxHeight = spriteHeight;
										secondaryIconOffsetX = secondaryIcon.offsetX;
									}
									secondaryMiddle = secondary.getModelM(-349627453);
									if (null != secondaryMiddle) {
										if (guard <= 1)
											throw new IllegalStateException();
										secondaryMiddleWidth = secondaryMiddle.width;
										int spriteHeight = secondaryMiddle.height;
										if (spriteHeight > maxHeight) {
											if (guard <= 1)
												return;
											maxHeight = spriteHeight;
										}
										secondaryMiddleOffsetX = secondaryMiddle.offsetX;
									}
									secondaryLeft = secondary.getAnimationModel((byte) 101);
									if (null != secondaryLeft) {
										secondaryLeftWidth = secondaryLeft.width;
										int spriteHeight = secondaryLeft.height;
										if (spriteHeight > maxHeight)
											maxHeight = spriteHeight;
										secondaryLeftOffsetX = secondaryLeft.offsetX;
									}
									secondaryRight = secondary.getThirdModelCached(798761310);
									if (null != secondaryRight) {
										if (guard <= 1)
											throw new IllegalStateException();
										secondaryRightWidth = secondaryRight.width;
										int spriteHeight = secondaryRight.height;
										if (spriteHeight > maxHeight) {
											if (guard <= 1)
												return;
											maxHeight = spriteHeight;
										}
										secondaryRightOffsetX = secondaryRight.offsetX;
									}
								}
								Bundle primaryFont = primary.getIcon((byte) 1);
								if (primaryFont == null)
									primaryFont = Fonts.defaultFont;
								Bundle secondaryFont;
								if (secondary != null) {
									if (guard <= 1)
										throw new IllegalStateException();
									secondaryFont = secondary.getIcon((byte) 1);
									if (secondaryFont == null) {
										if (guard <= 1)
											throw new IllegalStateException();
										secondaryFont = Fonts.defaultFont;
									}
								} else
									secondaryFont = Fonts.defaultFont;
								String secondaryText = null;
								int secondaryTextWidth = 0;
								String primaryText = primary.formatText(entity.hitsplatValues[slot], (byte) -99);
								int primaryTextWidth = primaryFont.stringWidth(primaryText);
								if (secondary != null) {
									if (guard <= 1)
										throw new IllegalStateException();
									secondaryText = secondary.formatText(entity.secondaryHitsplatValues[slot], (byte) -36);
									secondaryTextWidth = secondaryFont.stringWidth(secondaryText);
								}
								// The middle sprite repeats often enough to cover the text: one
								// more than text width over middle width when either cap exists,
								// otherwise once. Text 23 pixels wide over a 10-pixel middle needs
								// 3 repeats, 30 pixels.
								int middleRepeats = 0;
								int secondaryMiddleRepeats = 0;
								if (middleWidth > 0) {
									if (guard <= 1)
										throw new IllegalStateException();
									if (left == null) {
										if (guard <= 1)
											return;
										if (null == right)
											middleRepeats = 1;
										else {
											if (guard <= 1)
												throw new IllegalStateException();
											middleRepeats = 1 + primaryTextWidth / middleWidth;
										}
									} else
										middleRepeats = 1 + primaryTextWidth / middleWidth;
								}
								if (null != secondary) {
									if (guard <= 1)
										return;
									if (secondaryMiddleWidth > 0) {
										if (guard <= 1)
											throw new IllegalStateException();
										if (secondaryLeft == null) {
											if (secondaryRight == null)
												secondaryMiddleRepeats = 1;
											else {
												if (guard <= 1)
													throw new IllegalStateException();
												secondaryMiddleRepeats = secondaryTextWidth / secondaryMiddleWidth + 1;
											}
										} else
											secondaryMiddleRepeats = secondaryTextWidth / secondaryMiddleWidth + 1;
									}
								}
								// Lay out icon, left cap, repeated middle and right cap.
								int cursor = 0;
								int iconX = cursor;
								if (iconWidth > 0) {
									if (guard <= 1)
										return;
									cursor += iconWidth;
								}
								// A 2-pixel gap always follows the icon position, even when there
								// is no icon.
								cursor += 2;
								int leftX = cursor;
								if (leftWidth > 0) {
									if (guard <= 1)
										throw new IllegalStateException();
									cursor += leftWidth;
								}
								int middleX = cursor;
								int textX = cursor;
								int totalWidth;
								if (middleWidth > 0) {
									if (guard <= 1)
										throw new IllegalStateException();
									int middleSpan = middleRepeats * middleWidth;
									totalWidth = cursor + middleSpan;
									// The text is centred inside the repeated middle: (30 - 23) /
									// 2 puts it 3 pixels in. Without a middle sprite, the text
									// width itself sets the span.
									textX += (middleSpan - primaryTextWidth) / 2;
								} else
									totalWidth = cursor + primaryTextWidth;
								int rightX = totalWidth;
								if (rightWidth > 0) {
									if (guard <= 1)
										throw new IllegalStateException();
									totalWidth += rightWidth;
								}
								int secondaryIconX = 0;
								int secondaryLeftX = 0;
								int secondaryMiddleX = 0;
								int secondaryRightX = 0;
								int secondaryTextX = 0;
								if (secondary != null) {
									if (guard <= 1)
										throw new IllegalStateException();
									// The second splat starts 2 pixels after the first, with
									// another 2-pixel gap after its icon, and its parts follow the
									// same layout.
									totalWidth += 2;
									secondaryIconX = totalWidth;
									if (secondaryIconWidth > 0) {
										if (guard <= 1)
											throw new IllegalStateException();
										totalWidth += secondaryIconWidth;
									}
									totalWidth += 2;
									secondaryLeftX = totalWidth;
									if (secondaryLeftWidth > 0) {
										if (guard <= 1)
											throw new IllegalStateException();
										totalWidth += secondaryLeftWidth;
									}
									secondaryMiddleX = totalWidth;
									secondaryTextX = totalWidth;
									if (secondaryMiddleWidth > 0) {
										if (guard <= 1)
											throw new IllegalStateException();
										int middleSpan = secondaryMiddleRepeats * secondaryMiddleWidth;
										totalWidth += middleSpan;
										secondaryTextX += (middleSpan - secondaryTextWidth) / 2;
									} else
										totalWidth += secondaryTextWidth;
									secondaryRightX = totalWidth;
									if (secondaryRightWidth > 0) {
										if (guard <= 1)
											throw new IllegalStateException();
										totalWidth += secondaryRightWidth;
									}
								}
								// remaining counts the cycles until the splat ends. The horizontal
								// shift runs from 0 at the start to contrast at the end, and the
								// vertical one from 0 to minus rotation. With contrast 20,
								// duration 40 and 10 cycles left, shiftX is 20 - 200 / 40 = 15.
								int remaining = entity.hitsplatCycles[slot] - 181352847 * Client.cycle;
								int shiftX = primary.contrast * -2143237969 - -2143237969 * primary.contrast * remaining / (primary.textId * -936204619);
								int shiftY = 161849281 * primary.rotation * remaining / (-936204619 * primary.textId) + -(161849281 * primary.rotation);
								// The whole row of parts is centred on the projected x and drawn
								// 12 pixels above the projected y. Text baselines sit 15 pixels
								// lower, plus the definition's scale.
								int drawX = x + Client.screenX * -750974575 - (totalWidth >> 1) + shiftX;
								int drawY = y + Client.screenY * 43380069 - 12 + shiftY;
								int top = drawY;
								int bottom = drawY + maxHeight;
								int textY = drawY + 15 + primary.scale * -203018777;
								int textTop = textY - primaryFont.ascent;
								int textBottom = textY + primaryFont.descent;
								// top and bottom widen to include the primary text's ascent and
								// descent.
								if (textTop < top) {
									if (guard <= 1)
										return;
									top = textTop;
								}
								if (textBottom > bottom) {
									if (guard <= 1)
										return;
									bottom = textBottom;
								}
								int secondaryTextY = 0;
								if (null != secondary) {
									secondaryTextY = secondary.scale * -203018777 + (drawY + 15);
									int secondaryTop = secondaryTextY - secondaryFont.ascent;
									int secondaryBottom = secondaryTextY + secondaryFont.descent;
									if (secondaryTop < top) {
										if (guard <= 1)
											return;
										int newTop = secondaryTop;
									}
									if (secondaryBottom > bottom) {
										if (guard <= 1)
											return;
										int newBottom = secondaryBottom;
									}
								}
								// When mode is not negative, the splat fades near its end with
								// alpha = remaining * 256 / (duration - mode). Duration 40, mode
								// 20 and 10 cycles left give 128. Values of 255 or more, or below
								// 0, are drawn opaque.
								int splatAlpha = 255;
								if (-86534117 * primary.mode >= 0)
									splatAlpha = (remaining << 8) / (-936204619 * primary.textId - -86534117 * primary.mode);
								if (splatAlpha >= 0) {
									if (guard <= 1)
										throw new IllegalStateException();
									if (splatAlpha < 255) {
										if (guard <= 1)
											throw new IllegalStateException();
										if (null != icon) {
											if (guard <= 1)
												return;
											icon.drawAlpha(drawX + iconX - iconOffsetX, drawY, splatAlpha);
										}
										if (left != null) {
											if (guard <= 1)
												throw new IllegalStateException();
											left.drawAlpha(drawX + leftX - leftOffsetX, drawY, splatAlpha);
										}
										if (middle != null) {
											if (guard <= 1)
												throw new IllegalStateException();
											for (int repeat = 0; repeat < middleRepeats; repeat++)
												middle.drawAlpha(middleWidth * repeat + (middleX + drawX - middleOffsetX), drawY, splatAlpha);
										}
										if (right != null)
											right.drawAlpha(rightX + drawX - rightOffsetX, drawY, splatAlpha);
										primaryFont.drawAlpha(primaryText, drawX + textX, textY, primary.ambient * 876302883, 0, splatAlpha);
										if (null != secondary) {
											if (guard <= 1)
												throw new IllegalStateException();
											if (null != secondaryIcon) {
												if (guard <= 1)
													throw new IllegalStateException();
												secondaryIcon.drawAlpha(drawX + secondaryIconX - secondaryIconOffsetX, drawY, splatAlpha);
											}
											if (secondaryLeft != null)
												secondaryLeft.drawAlpha(secondaryLeftX + drawX - secondaryLeftOffsetX, drawY, splatAlpha);
											if (null != secondaryMiddle) {
												for (int repeat = 0; repeat < secondaryMiddleRepeats; repeat++) {
													if (guard <= 1)
														throw new IllegalStateException();
													secondaryMiddle.drawAlpha(secondaryMiddleX + drawX - secondaryMiddleOffsetX + repeat * secondaryMiddleWidth, drawY, splatAlpha);
												}
											}
											if (null != secondaryRight) {
												if (guard <= 1)
													throw new IllegalStateException();
												secondaryRight.drawAlpha(drawX + secondaryRightX - secondaryRightOffsetX, drawY, splatAlpha);
											}
											secondaryFont.drawAlpha(secondaryText, secondaryTextX + drawX, secondaryTextY, secondary.ambient * 876302883, 0, splatAlpha);
										}
										// After the translucent pass the loop moves to the next
										// slot, so the opaque drawing below is skipped.
										continue;
									}
								}
								if (icon != null) {
									if (guard <= 1)
										return;
									icon.draw(drawX + iconX - iconOffsetX, drawY);
								}
								if (null != left) {
									if (guard <= 1)
										throw new IllegalStateException();
									left.draw(drawX + leftX - leftOffsetX, drawY);
								}
								if (null != middle) {
									if (guard <= 1)
										throw new IllegalStateException();
									for (int repeat = 0; repeat < middleRepeats; repeat++) {
										if (guard <= 1)
											throw new IllegalStateException();
										middle.draw(middleWidth * repeat + (drawX + middleX - middleOffsetX), drawY);
									}
								}
								if (null != right) {
									if (guard <= 1)
										throw new IllegalStateException();
									right.draw(drawX + rightX - rightOffsetX, drawY);
								}
								// OR-ing 0xff000000 sets the top byte of the text colour for the
								// opaque pass.
								primaryFont.draw(primaryText, drawX + textX, textY, primary.ambient * 876302883 | 0xff000000, 0);
								if (null != secondary) {
									if (secondaryIcon != null) {
										if (guard <= 1)
											throw new IllegalStateException();
										secondaryIcon.draw(secondaryIconX + drawX - secondaryIconOffsetX, drawY);
									}
									if (null != secondaryLeft) {
										if (guard <= 1)
											throw new IllegalStateException();
										secondaryLeft.draw(secondaryLeftX + drawX - secondaryLeftOffsetX, drawY);
									}
									if (secondaryMiddle != null) {
										if (guard <= 1)
											return;
										for (int repeat = 0; repeat < secondaryMiddleRepeats; repeat++) {
											if (guard <= 1)
												throw new IllegalStateException();
											secondaryMiddle.draw(repeat * secondaryMiddleWidth + (secondaryMiddleX + drawX - secondaryMiddleOffsetX), drawY);
										}
									}
									if (null != secondaryRight) {
										if (guard <= 1)
											throw new IllegalStateException();
										secondaryRight.draw(secondaryRightX + drawX - secondaryRightOffsetX, drawY);
									}
									secondaryFont.draw(secondaryText, drawX + secondaryTextX, secondaryTextY, secondary.ambient * 876302883 | 0xff000000, 0);
								}
							}
						}
					}
					return;
				}
				if (guard <= 1)
					throw new IllegalStateException();
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, ("ai.gu(" + ')'));
		}
	}
	/**
	 * Guarded builder of shape 6 with fillMasksSlopedD's tests and orders. The guard must be below
	 * -1234768039; otherwise the first check reached throws, or returns if that check sits at the
	 * start of rotation 3's rows.
	 */
	void fillMasksSpanC(int guard) {
		try {
			byte[] spareMask = new byte[this.size * 543504023
					* (543504023 * this.size)];
			int spareIndex = 0;
			byte[] mask = new byte[543504023 * this.size
					* (this.size * 543504023)];
			int index = 0;
			for (int row = 0; row < 543504023 * this.size; row++) {
				if (guard >= -1234768039)
					throw new IllegalStateException();
				for (int col = 0; col < this.size * 543504023; col++) {
					// row - side / 2 is negative for the first half of the rows, so those rows
					// stay empty. For a side of 4, only rows 2 and 3 get cells: 1000 and 1100.
					if (col <= (row
							- this.size * 543504023 / 2)) {
						if (guard >= -1234768039)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[6][0] = mask;
			mask = new byte[this.size * 543504023
					* (this.size * 543504023)];
			index = 0;
			for (int row = this.size * 543504023 - 1; row >= 0;
				 row--) {
				if (guard >= -1234768039)
					throw new IllegalStateException();
				for (int col = 0; col < 543504023 * this.size;
					 col++) {
					if (guard >= -1234768039)
						throw new IllegalStateException();
					if (col <= (row
							- this.size * 543504023 / 2))
						mask[index] = (byte) -1;
					index++;
				}
			}
			this.masks[6][1] = mask;
			mask = new byte[this.size * 543504023
					* (this.size * 543504023)];
			index = 0;
			for (int row = (this.size * 543504023 - 1);
				 row >= 0; row--) {
				if (guard >= -1234768039)
					throw new IllegalStateException();
				for (int col = (543504023 * this.size - 1);
					 col >= 0; col--) {
					if (guard >= -1234768039)
						throw new IllegalStateException();
					if (col <= (row
							- this.size * 543504023 / 2)) {
						if (guard >= -1234768039)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[6][2] = mask;
			mask = new byte[this.size * 543504023
					* (543504023 * this.size)];
			index = 0;
			for (int row = 0; row < this.size * 543504023;
				 row++) {
				if (guard >= -1234768039)
					return;
				for (int col = (543504023 * this.size - 1);
					 col >= 0; col--) {
					if (guard >= -1234768039)
						throw new IllegalStateException();
					if (col <= (row
							- this.size * 543504023 / 2)) {
						if (guard >= -1234768039)
							throw new IllegalStateException();
						mask[index] = (byte) -1;
					}
					index++;
				}
			}
			this.masks[6][3] = mask;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					"ai.b(" + ')');
		}
	}
	/**
	 * Draws an interface within the given rectangle and offsets. When BitUtil.isLoaded fails, it
	 * sets componentRedrawFlags for componentIndex, or for slots 0 to 99 when the index is -1, and
	 * draws nothing. On that path any guard other than 46 throws or returns. Otherwise the
	 * interface is drawn through SceneArea.renderEntities, followed by any overlay list that
	 * the drawing left behind.
	 */
	static final void drawSlotOverlay(int interfaceId, int left, int top, int right, int bottom, int offsetX, int offsetY, int componentIndex, byte guard) {
		try {
			if (!BitUtil.isLoaded(interfaceId, (byte) -10)) {
				if (guard != 46)
					throw new IllegalStateException();
				if (componentIndex != -1) {
					if (guard != 46)
						return;
					Client.rootWidgetsChanged[componentIndex] = true;
				} else {
					for (int i = 0; i < 100; i++) {
						if (guard != 46)
							throw new IllegalStateException();
						Client.rootWidgetsChanged[i] = true;
					}
				}
				return;
			}
			// Cleared first so that a list left from an earlier call cannot be mistaken for one
			// produced by this draw.
			WidgetState.draggedWidgetGroup = null;
			SceneArea.renderEntities(TileCache.groups[interfaceId], -1, left, top, right, bottom,
					offsetX, offsetY, componentIndex, 1699160696);
			// A list left by the first draw is drawn over the same rectangle at the origin taken
			// from DragState and TextInterpolator, then cleared so the next call starts empty.
			if (WidgetState.draggedWidgetGroup != null) {
				SceneArea.renderEntities(WidgetState.draggedWidgetGroup, -1412584499, left, top, right, bottom,
						DragState.draggedWidgetOffsetX * 1375205697, TextInterpolator.draggedWidgetOffsetY * -1202584647,
						componentIndex, 59013620);
				WidgetState.draggedWidgetGroup = null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ai.id(" + ')');
		}
	}
	/**
	 * Third copy of the lazy build: it returns at once when the table exists, and otherwise
	 * allocates it and runs the same eight fills in the same order, with guard values that each
	 * pass their checks.
	 */
	void ensureAllMasksAlt() {
		if (this.masks != null) {
			return;
		}
		this.masks = new byte[8][4][];
		fillMasksChecked(-69298376);
		fillMasksMixedA(1712302468);
		fillMasksMixedC((byte) 1);
		fillMasksMixedB(-1650929653);
		fillMasksMixedD((byte) 1);
		fillMasksSpanA(1963068014);
		fillMasksSpanC(-1479645891);
		fillMasksSpanB(15662258);
	}
}
