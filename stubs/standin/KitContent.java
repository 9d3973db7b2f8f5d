/*
 * Part of the stand-in game server (this project lacks the real one): the body kits of a male
 * player who wears nothing (config group 3, read by unnamed.KitDefinition) and their models
 * (archive 7, groups 1000 up, in the 18-byte trailer layout that unnamed.Model.decodeBasic reads).
 * Each model is a few boxes standing on y = 0 with y pointing down (a player is about 200 units
 * tall and one tile wide) and the front towards -z; faces are coloured with the first entry of
 * each of KitDefinition.COLORS' rows (hair, torso, legs, feet, skin), which the player's colours
 * replace.
 */
package standin;

final class KitContent {
	static final int HAIR = 3482;
	static final int TORSO = 687;
	static final int LEGS = 5536;
	static final int FEET = 4501;
	static final int SKIN = 4703;

	/** Per body part 0 to 6 (Ids.KIT_HEAD up): boxes as x0, x1, y0, y1, z0, z1, colour. */
	static final int[][][] BOXES = {
		{{-20, 20, -196, -158, -20, 20, SKIN}, {-22, 22, -206, -188, -18, 24, HAIR}},
		{{-12, 12, -170, -160, -25, -21, HAIR}},
		{{-36, 36, -156, -90, -16, 16, TORSO}},
		{{-58, -38, -154, -110, -10, 10, TORSO}, {38, 58, -154, -110, -10, 10, TORSO}},
		{{-56, -40, -108, -92, -8, 8, SKIN}, {40, 56, -108, -92, -8, 8, SKIN}},
		{{-30, -4, -88, -14, -14, 14, LEGS}, {4, 30, -88, -14, -14, 14, LEGS}},
		{{-31, -3, -12, 0, -26, 12, FEET}, {3, 31, -12, 0, -26, 12, FEET}}};

	static void build(CacheBuilder cache) {
		for (int part = 0; part < BOXES.length; ++part) {
			cache.file(7, 1000 + part, 0, model(BOXES[part]));
			cache.file(2, 3, Ids.KIT_HEAD + part, new Out().writeByte(1).writeByte(part).writeByte(2).writeByte(1)
					.writeShort(1000 + part).writeByte(0).toArray());
		}
	}

	/** The boxes as one model: 8 corners and 12 faces each, every face its own three indices. */
	static byte[] model(int[][] boxes) {
		Out flags = new Out(), faces = new Out(), indices = new Out(), colours = new Out();
		Out[] deltas = {new Out(), new Out(), new Out()};
		int[] last = new int[3];
		int previous = 0;
		for (int box = 0; box < boxes.length; ++box) {
			int[] b = boxes[box];
			for (int corner = 0; corner < 8; ++corner) {
				int[] at = {b[corner & 1], b[2 + (corner >> 1 & 1)], b[4 + (corner >> 2)]};
				flags.writeByte(7);
				for (int axis = 0; axis < 3; ++axis) {
					deltas[axis].writeSignedSmart(at[axis] - last[axis]);
					last[axis] = at[axis];
				}
			}
			// Each side as two triangles, wound so that the lit side faces out of the box.
			int[][] sides = {{0, 2, 3, 1}, {4, 5, 7, 6}, {0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}};
			for (int[] side : sides) {
				for (int[] triangle : new int[][] {{side[0], side[1], side[2]}, {side[0], side[2], side[3]}}) {
					faces.writeByte(1);
					for (int corner : triangle) {
						indices.writeSignedSmart(box * 8 + corner - previous);
						previous = box * 8 + corner;
					}
					colours.writeShort(b[6]);
				}
			}
		}
		int count = boxes.length * 8;
		return new Out().writeBytes(flags.toArray()).writeBytes(faces.toArray()).writeBytes(indices.toArray())
				.writeBytes(colours.toArray()).writeBytes(deltas[0].toArray()).writeBytes(deltas[1].toArray())
				.writeBytes(deltas[2].toArray()).writeShort(count).writeShort(count * 3 / 2).writeByte(0).writeByte(0)
				.writeByte(0).writeByte(0).writeByte(0).writeByte(0).writeShort(deltas[0].size)
				.writeShort(deltas[1].size).writeShort(deltas[2].size).writeShort(indices.size).toArray();
	}
}
