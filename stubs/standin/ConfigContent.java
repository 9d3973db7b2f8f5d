/*
 * Part of the stand-in game server (this project lacks the real one): the definitions of the
 * config archive (2) and the models (archive 7) of the stand-in world, in the formats that the
 * client's decoders read (see the header of each class named here):
 *   group 1  floor underlays (unnamed.Frame): Ids.UNDERLAY_GRASS
 *   group 4  floor overlays (ObjectDefinition4): Ids.OVERLAY_PATH, Ids.OVERLAY_ROOF
 *   group 6  locations (Model2): tree, rock, wall, door, open door (not blocking), a tree with an
 *            ambient sound (Ids.SOUND_LEAVES, range 3 tiles)
 *   group 9  NPCs (NpcDefinition): man, goblin
 *   group 10 items (ItemDefinition): coins, dagger, the two bonds, the collection log's trophies
 *   group 12 sequence Ids.SEQ_GRAPHIC (SequenceDefinition): one frame held, which moves nothing
 *            (frame Ids.FRAME_STILL of archive 0 over the empty skeleton of that id in archive 1)
 *   group 13 graphics (ObjectDefinition): the hit flash and the thrown stone, centred on their
 *            origin (the height a zone update gives puts their middle there)
 *   group 32 hitsplat Ids.HITSPLAT (EntityDefinition): the number in white on a red square
 *            (its middle sprite, opcode 5)
 *   group 33 health bar Ids.HEALTH_BAR (ObjectDefinition3): 30 wide, green over red
 *   group 35 world-map element 0 (MapElement): loading stage 70 decodes every file of the group
 * Group 16 is only counted and has no decoder: it gets no files. The sprites of the hitsplat and
 * the health bar are named groups of the sprite archive (8), one file each.
 * A model is one group of archive 7 (file 0) made of boxes, in the 18-byte trailer layout that
 * Model.decodeBasic reads; its y axis points down, so a box standing on the ground has y 0 at its
 * foot and a negative top. Every face is flat shaded (type 1) and wound so that its normal points
 * out of the box.
 */
package standin;

import java.awt.image.BufferedImage;

final class ConfigContent {
	private static final int CONFIG = 2;
	private static final int MODELS = 7;

	/** The four corners of each side of a box, in the order that faces out. */
	private static final int[][] SIDES = {{0, 4, 6, 2}, {1, 3, 7, 5}, {0, 1, 5, 4}, {2, 6, 7, 3}, {0, 2, 3, 1},
			{4, 5, 7, 6}};

	static void build(CacheBuilder cache) {
		cache.file(CONFIG, 1, Ids.UNDERLAY_GRASS, new Out().writeByte(1).writeMedium(0x4a8c2a).writeByte(0).toArray());
		cache.file(CONFIG, 4, Ids.OVERLAY_PATH, new Out().writeByte(1).writeMedium(0x8a7658).writeByte(0).toArray());
		cache.file(CONFIG, 4, Ids.OVERLAY_ROOF, new Out().writeByte(1).writeMedium(0x8c3b26).writeByte(0).toArray());

		int trunk = hsl(5, 4, 40);
		int leaves = hsl(19, 5, 45);
		int stone = hsl(6, 1, 80);
		int wood = hsl(5, 5, 50);
		model(cache, Ids.MODEL_TREE, box(-12, 12, -140, 0, -12, 12, trunk), box(-56, 56, -280, -120, -56, 56, leaves));
		model(cache, Ids.MODEL_ROCK, box(-48, 48, -40, 0, -40, 40, hsl(0, 0, 70)),
				box(-32, 28, -72, -40, -28, 24, hsl(0, 0, 60)));
		model(cache, Ids.MODEL_WALL, box(-64, -48, -240, 0, -64, 64, stone));
		model(cache, Ids.MODEL_DOOR, box(-64, -56, -220, 0, -56, 56, wood));
		location(cache, Ids.LOC_TREE, "Tree", Ids.MODEL_TREE, 10, null);
		location(cache, Ids.LOC_ROCK, "Rocks", Ids.MODEL_ROCK, 10, null);
		location(cache, Ids.LOC_WALL, "Wall", Ids.MODEL_WALL, 0, null);
		location(cache, Ids.LOC_DOOR, "Door", Ids.MODEL_DOOR, 0, "Open");
		// The open door is the closed one turned a quarter about its hinge (the south end).
		model(cache, Ids.MODEL_DOOR_OPEN, box(-64, 48, -220, 0, -64, -56, wood));
		Out open = new Out().writeByte(1).writeByte(1).writeShort(Ids.MODEL_DOOR_OPEN).writeByte(0).writeByte(2)
				.writeString("Door").writeByte(17).writeByte(30).writeString("Close");
		cache.file(CONFIG, 6, Ids.LOC_DOOR_OPEN, open.writeByte(0).toArray());
		Out rustling = new Out().writeByte(1).writeByte(1).writeShort(Ids.MODEL_TREE).writeByte(10).writeByte(2).writeString("Tree");
		cache.file(CONFIG, 6, Ids.LOC_RUSTLING_TREE, rustling.writeByte(78).writeShort(Ids.SOUND_LEAVES).writeByte(3).writeByte(0).toArray());

		int skin = hsl(4, 4, 80);
		model(cache, Ids.MODEL_MAN_BODY, box(-32, 32, -60, 0, -20, 20, hsl(5, 3, 35)),
				box(-48, 48, -150, -60, -24, 24, hsl(42, 4, 50)));
		model(cache, Ids.MODEL_MAN_HEAD, box(-24, 24, -200, -150, -24, 24, skin));
		int goblin = hsl(16, 5, 50);
		model(cache, Ids.MODEL_GOBLIN, box(-24, 24, -40, 0, -16, 16, wood), box(-36, 36, -100, -40, -20, 20, goblin),
				box(-24, 24, -140, -100, -20, 20, goblin));
		npc(cache, Ids.NPC_MAN, "Man", 2, new int[] {Ids.MODEL_MAN_BODY, Ids.MODEL_MAN_HEAD}, "Talk-to", "Attack");
		npc(cache, Ids.NPC_GOBLIN, "Goblin", 5, new int[] {Ids.MODEL_GOBLIN}, null, "Attack");

		model(cache, Ids.MODEL_COINS, box(-24, 24, -16, 0, -24, 24, hsl(9, 7, 70)));
		int steel = hsl(0, 0, 90);
		model(cache, Ids.MODEL_DAGGER, box(-4, 4, -6, 0, -20, 60, steel), box(-16, 16, -8, 0, -28, -20, steel),
				box(-4, 4, -6, 0, -56, -28, wood));
		Out coins = new Out().writeByte(1).writeShort(Ids.MODEL_COINS).writeByte(2).writeString("Coins");
		coins.writeByte(4).writeShort(1100).writeByte(5).writeShort(400).writeByte(11);
		cache.file(CONFIG, 10, Ids.ITEM_COINS, coins.writeByte(0).toArray());
		Out dagger = new Out().writeByte(1).writeShort(Ids.MODEL_DAGGER).writeByte(2).writeString("Dagger");
		dagger.writeByte(4).writeShort(1400).writeByte(5).writeShort(512).writeByte(6).writeShort(256);
		cache.file(CONFIG, 10, Ids.ITEM_DAGGER, dagger.writeByte(36).writeString("Wield").writeByte(0).toArray());
		model(cache, Ids.MODEL_BOND, box(-20, 20, -8, 0, -28, 28, hsl(17, 6, 50)));
		for (int bond : new int[] {Ids.ITEM_BOND, Ids.ITEM_CREDIT_BOND}) {
			Out out = new Out().writeByte(1).writeShort(Ids.MODEL_BOND).writeByte(2).writeString(bond == Ids.ITEM_BOND ? "Grim-Wind Bond" : "Credit Bond");
			cache.file(CONFIG, 10, bond, out.writeByte(4).writeShort(1100).writeByte(5).writeShort(400).writeByte(0).toArray());
		}
		// the trophies: the bond's box recoloured (opcode 40), a hue each
		for (int trophy = 0; trophy < Ids.TROPHIES; ++trophy) {
			Out out = new Out().writeByte(1).writeShort(Ids.MODEL_BOND).writeByte(2).writeString("Trophy " + (trophy + 1));
			cache.file(CONFIG, 10, Ids.ITEM_TROPHY + trophy, out.writeByte(4).writeShort(1100).writeByte(5).writeShort(400).writeByte(40).writeByte(1)
					.writeShort(hsl(17, 6, 50)).writeShort(hsl(trophy * 2, 6, 50)).writeByte(0).toArray());
		}

		cache.file(0, Ids.FRAME_STILL, 0, new Out().writeShort(Ids.FRAME_STILL).writeByte(0).toArray());
		cache.file(1, Ids.FRAME_STILL, 0, new byte[1]);
		cache.file(CONFIG, 12, Ids.SEQ_GRAPHIC, new Out().writeByte(1).writeShort(1).writeShort(30).writeShort(0)
				.writeShort(Ids.FRAME_STILL).writeByte(0).toArray());
		int flash = hsl(10, 7, 96);
		model(cache, Ids.MODEL_HIT_FLASH, box(-28, 28, -6, 6, -6, 6, flash), box(-6, 6, -28, 28, -6, 6, flash),
				box(-6, 6, -6, 6, -28, 28, flash));
		model(cache, Ids.MODEL_STONE, box(-10, 10, -8, 8, -9, 9, hsl(0, 0, 55)), box(-7, 7, -11, 11, -6, 6,
				hsl(0, 0, 45)));
		graphic(cache, Ids.GRAPHIC_HIT, Ids.MODEL_HIT_FLASH, 40);
		graphic(cache, Ids.GRAPHIC_STONE, Ids.MODEL_STONE, 0);

		int splat = cache.named(8, "hitsplat", ArtContent.sheet(square(22, 20, 0x600000, 0xc01010)));
		cache.file(CONFIG, 32, Ids.HITSPLAT, new Out().writeByte(5).writeShort(splat).writeByte(8).writeString("%1")
				.writeByte(2).writeInt(0xffffff).writeByte(0).toArray());
		int back = cache.named(8, "healthbar_back", ArtContent.sheet(square(30, 5, 0xff0000, 0xff0000)));
		int front = cache.named(8, "healthbar_front", ArtContent.sheet(square(30, 5, 0x00ff00, 0x00ff00)));
		cache.file(CONFIG, 33, Ids.HEALTH_BAR, new Out().writeByte(7).writeShort(front).writeByte(8).writeShort(back)
				.writeByte(14).writeByte(30).writeByte(0).toArray());
		cache.file(CONFIG, 35, 0, new Out().writeByte(3).writeString("Town").writeByte(0).toArray());
	}

	/** A location of one tile that blocks it, with one model of the given shape type. */
	private static void location(CacheBuilder cache, int id, String name, int model, int shape, String option) {
		Out out = new Out().writeByte(1).writeByte(1).writeShort(model).writeByte(shape).writeByte(2).writeString(name);
		if (option != null) {
			out.writeByte(30).writeString(option);
		}
		cache.file(CONFIG, 6, id, out.writeByte(0).toArray());
	}

	/** A graphic: its model, brightened by ambient (0 to 255), held still by Ids.SEQ_GRAPHIC. */
	private static void graphic(CacheBuilder cache, int id, int model, int ambient) {
		Out out = new Out().writeByte(1).writeShort(model).writeByte(2).writeShort(Ids.SEQ_GRAPHIC).writeByte(7);
		cache.file(CONFIG, 13, id, out.writeByte(ambient).writeByte(0).toArray());
	}

	/** A sprite of fill inside a 1-pixel border (colours other than 0, which is transparent). */
	private static BufferedImage square(int width, int height, int border, int fill) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; ++y) {
			for (int x = 0; x < width; ++x) {
				boolean edge = x == 0 || y == 0 || x == width - 1 || y == height - 1;
				image.setRGB(x, y, edge ? border : fill);
			}
		}
		return image;
	}

	/** An NPC of size 1 with its models and the first two options (null for none). */
	private static void npc(CacheBuilder cache, int id, String name, int level, int[] models, String first, String second) {
		Out out = new Out().writeByte(1).writeByte(1).writeByte(2).writeString(name).writeByte(3).writeShort(level);
		out.writeByte(40).writeByte(models.length);
		for (int model : models) {
			out.writeShort(model);
		}
		if (first != null) {
			out.writeByte(30).writeString(first);
		}
		if (second != null) {
			out.writeByte(31).writeString(second);
		}
		cache.file(CONFIG, 9, id, out.writeByte(0).toArray());
	}

	/** A model colour: hue 0-63, saturation 0-7, lightness 0-127. */
	private static int hsl(int hue, int saturation, int lightness) {
		return hue << 10 | saturation << 7 | lightness;
	}

	private static int[] box(int x0, int x1, int y0, int y1, int z0, int z1, int colour) {
		return new int[] {x0, x1, y0, y1, z0, z1, colour};
	}

	/** Model id of archive 7 made of the boxes: 8 corners and 12 triangles each. */
	private static void model(CacheBuilder cache, int id, int[]... boxes) {
		Out flags = new Out();
		Out xs = new Out();
		Out ys = new Out();
		Out zs = new Out();
		Out kinds = new Out();
		Out types = new Out();
		Out indices = new Out();
		Out colours = new Out();
		int[] last = new int[3];
		int lastIndex = 0;
		for (int index = 0; index < boxes.length; index++) {
			int[] box = boxes[index];
			for (int corner = 0; corner < 8; corner++) {
				int x = box[corner & 1];
				int y = box[2 + (corner >> 1 & 1)];
				int z = box[4 + (corner >> 2)];
				flags.writeByte(7);
				xs.writeSignedSmart(x - last[0]);
				ys.writeSignedSmart(y - last[1]);
				zs.writeSignedSmart(z - last[2]);
				last = new int[] {x, y, z};
			}
			for (int[] side : SIDES) {
				for (int half = 0; half < 2; half++) {
					int a = index * 8 + side[0];
					int b = index * 8 + side[1 + half];
					int c = index * 8 + side[2 + half];
					kinds.writeByte(1);
					types.writeByte(1);
					indices.writeSignedSmart(a - lastIndex).writeSignedSmart(b - a).writeSignedSmart(c - b);
					lastIndex = c;
					colours.writeShort(box[6]);
				}
			}
		}
		Out out = new Out();
		for (Out section : new Out[] {flags, kinds, types, indices, colours, xs, ys, zs}) {
			out.writeBytes(section.toArray());
		}
		out.writeShort(boxes.length * 8).writeShort(boxes.length * 12).writeByte(0).writeByte(1);
		out.writeByte(0).writeByte(0).writeByte(0).writeByte(0);
		out.writeShort(xs.size).writeShort(ys.size).writeShort(zs.size).writeShort(indices.size);
		cache.file(MODELS, id, 0, out.toArray());
	}
}
