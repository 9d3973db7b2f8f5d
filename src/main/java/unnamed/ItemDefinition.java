/*
 * An item definition (config group 10): name, ground and inventory options, the model and how
 * the inventory sprite shows it, stack and count variants, and the note/placeholder templates.
 * Encoded ints are stored times the inverse of the factor they are read with. The class also
 * keeps the archives and fonts the item code uses, and the camera's pitch and focus height.
 */
package unnamed;

public class ItemDefinition {
	static Archive configArchive;

	static Archive modelArchive;

	/** Whether the members' world rules apply to items. */
	static boolean optionFlag;

	static GameFont font;

	/** Font of the stack counts drawn on item sprites. */
	static Bundle countFont;

	/** Item definitions by id. */
	static LruCache definitionCache = new LruCache(64);

	/** Item sprites by their drawing key. */
	static LruCache spriteCache = new LruCache(100);

	/** Item models by item id. */
	static LruCache modelCache = new LruCache(50);

	/** The camera's pitch, 128 to 383; stored times 121584683 (read it times -567041405). */
	static int pitch;

	/** The height of the point the camera looks at; stored times -269156721 (read it times 1034969199). */
	static int cameraZ;

	/** Stored times 653661379 (read it times 1212562411). */
	int id;

	String name;

	String[] groundActions = new String[5];

	String[] inventoryActions = new String[5];

	/** The inventory option shift-click uses, or -1 for none. */
	int shiftClickIndex = -1;

	int modelId;

	short[] recolorFrom;

	short[] recolorTo;

	int ambient;

	int contrast;

	/** Stored times 643667997 (read it times 98167349). */
	int zoom = 2000 * 643667997;

	/** Stored times -254389993 (read it times 1493431975). */
	int rotationX;

	/** Stored times -1632096697 (read it times 871832439). */
	int rotationY;

	/** Stored times -2029512571 (read it times -1182785459). */
	int rotationZ;

	/** Stored times -770860709 (read it times 204009171). */
	int translateX;

	/** Stored times 1253065443 (read it times -737340725). */
	int translateY;

	/** 1 when stacks of it take one slot; stored times 1024626207 (read it times -112366113). */
	int stackable;

	/** Stack sizes from which countVariantIds[i] is shown instead; 0 ends the list. */
	int[] countThresholds;

	int[] countVariantIds;

	/** Note template, stored times -1036356393 (read it times 1604304615); -1 for none. */
	int primaryTemplate = 1036356393;

	/** Stored times -1454278571 (read it times 670024957); -1 for none. */
	int secondaryTemplate = 1454278571;

	/** Stored times 1277380011 (read it times 1436912899); -1 for none. */
	int tertiaryTemplate = -1277380011;

	/** The item a note stands for; stored times -409835941 (read it times -767534637). */
	int primaryLinkedItem = 409835941;

	/** Stored times -878730149 (read it times 73722835). */
	int secondaryLinkedItem = 878730149;

	/** Stored times -1263643151 (read it times 1740241681). */
	int tertiaryLinkedItem = 1263643151;

	/**
	 * Reads a definition: a run of opcodes ended by 0. 1 model id (u16); 2 name; 4 zoom, 5
	 * rotation x, 6 rotation y, 9 rotation z (u16 each); 7, 8 translate x, y (s16); 11
	 * stackable; 30-34 ground options, 35-39 inventory options (strings); 40 recolours (count,
	 * then from and to u16 pairs); 42 shift-click option (byte); 97 linked item, 98 template
	 * (u16 each); 100-109 count variant (id, then threshold, u16 each); 110 ambient, 111 contrast
	 * (signed bytes).
	 */
	void decode(ByteBuffer buffer) {
		while (true) {
			int op = buffer.readUnsignedByte(1600964148);
			if (op == 0) {
				return;
			}
			if (op == 1) {
				this.modelId = buffer.readUnsignedShort(0);
			} else if (op == 2) {
				this.name = buffer.readString(0);
			} else if (op == 4) {
				this.zoom = buffer.readUnsignedShort(0) * 643667997;
			} else if (op == 5) {
				this.rotationX = buffer.readUnsignedShort(0) * -254389993;
			} else if (op == 6) {
				this.rotationY = buffer.readUnsignedShort(0) * -1632096697;
			} else if (op == 7) {
				this.translateX = (short) buffer.readUnsignedShort(0) * -770860709;
			} else if (op == 8) {
				this.translateY = (short) buffer.readUnsignedShort(0) * 1253065443;
			} else if (op == 9) {
				this.rotationZ = buffer.readUnsignedShort(0) * -2029512571;
			} else if (op == 11) {
				this.stackable = 1024626207;
			} else if (op >= 30 && op < 35) {
				this.groundActions[op - 30] = buffer.readString(0);
			} else if (op >= 35 && op < 40) {
				this.inventoryActions[op - 35] = buffer.readString(0);
			} else if (op == 40) {
				int count = buffer.readUnsignedByte(0);
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];
				for (int i = 0; i < count; i++) {
					this.recolorFrom[i] = (short) buffer.readUnsignedShort(0);
					this.recolorTo[i] = (short) buffer.readUnsignedShort(0);
				}
			} else if (op == 42) {
				this.shiftClickIndex = buffer.readByte(0);
			} else if (op == 97) {
				this.primaryLinkedItem = buffer.readUnsignedShort(0) * -409835941;
			} else if (op == 98) {
				this.primaryTemplate = buffer.readUnsignedShort(0) * -1036356393;
			} else if (op >= 100 && op < 110) {
				if (this.countVariantIds == null) {
					this.countVariantIds = new int[10];
					this.countThresholds = new int[10];
				}
				this.countVariantIds[op - 100] = buffer.readUnsignedShort(0);
				this.countThresholds[op - 100] = buffer.readUnsignedShort(0);
			} else if (op == 110) {
				this.ambient = buffer.readByte(0);
			} else if (op == 111) {
				this.contrast = buffer.readByte(0);
			}
		}
	}

	/** The inventory option shift-click picks, or -1 when there is none. */
	int shiftClickOption(int guard) {
		if (this.shiftClickIndex >= 0 && this.shiftClickIndex < 5 && this.inventoryActions[this.shiftClickIndex] != null) {
			return this.shiftClickIndex;
		}
		return -1;
	}

	/** The definition shown for a stack of the given size: the count variant it reaches, or this one. */
	ItemDefinition getModelData(int quantity, int guard) {
		if (this.countVariantIds != null && quantity > 1) {
			int variantId = -1;
			for (int i = 0; i < 10; i++) {
				if (quantity >= this.countThresholds[i] && this.countThresholds[i] != 0) {
					variantId = this.countVariantIds[i];
				}
			}
			if (variantId != -1) {
				return SpriteTable.itemDefinition(variantId, (byte) 56);
			}
		}
		return this;
	}

	FrameCopy toModel(int quantity, int guard) {
		return this.getModel(quantity, guard);
	}

	/** The lit model of a stack of the given size, or null when its model data are missing. */
	FrameCopy getModel(int quantity, int guard) {
		ItemDefinition definition = this.getModelData(quantity, guard);
		if (definition != this) {
			return definition.getModel(1, guard);
		}
		int key = 1212562411 * this.id;
		FrameCopy cached = (FrameCopy) modelCache.get((long) key);
		if (cached == null) {
			Model model = Model.loadModel(modelArchive, this.modelId, 0);
			if (model == null) {
				return null;
			}
			if (this.recolorFrom != null) {
				for (int i = 0; i < this.recolorFrom.length; i++) {
					model.replaceFaceColor(this.recolorFrom[i], this.recolorTo[i]);
				}
			}
			cached = model.buildRenderModel(64 + this.ambient, 768 + this.contrast, -50, -10, -50);
			modelCache.put(cached, (long) key);
		}
		return cached;
	}
}
