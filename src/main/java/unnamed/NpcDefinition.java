/*
 * An NPC definition: name, combat level, size, right-click options, the movement animations and
 * turn speed, drawing flags, and the transforms (another definition chosen by a varbit or
 * varp). ScreenMode.loadDefinition reads it from group 9 of the config archive and caches it.
 *
 * Record layout, read by decode: opcodes until 0. 1 size byte; 2 name string; 3 combat level
 * short; 4 idle animation short; 5 walk, walk back, walk left, walk right shorts; 6 turn left,
 * turn right shorts; 7 turn speed byte; 8 head icon short; 30..34 option string ("hidden" or
 * empty for none); 90 transforms: varbit short, varp short, count byte, count + 1 ids (65535 for
 * none); 40 models: count byte, count model ids (shorts); 41 recolours: count byte, count pairs
 * of shorts (from, to); 91 not interactable; 92 follower; 93 not drawn; 94 not shaded; 95 smooth movement;
 * 96 drawn in the first pass (flagged); 97 blocks the tile. The size, turn speed, combat level,
 * head icon and the idle and walk animations are stored encoded, so that the copies the NPC sync
 * makes onto the actor (size times 765920401, turn speed times 2098229155, ...) come out in the
 * actor's encoding; the turn animations are plain.
 */
package unnamed;

public class NpcDefinition extends Base {
	static LruCache cache = new LruCache(64);
	static Archive archive;
	static Archive modelArchive;
	/**
	 * Lit models by definition id.
	 */
	static LruCache modelCache = new LruCache(50);
	int id;
	String name = "null";
	int combatLevel = 0;
	int size = 1 * -900592695;
	int turnSpeed = 32 * 850118193;
	int idleAnimation = -1 * 9241077;
	int turnLeftAnimation = -1;
	int turnRightAnimation = -1;
	int walkAnimation = -1 * -276122833;
	int walkBackAnimation = -1 * -1937079619;
	int walkLeftAnimation = -1 * -1578079277;
	int walkRightAnimation = -1 * 1767811595;
	int headIcon = -1 * 1017188587;
	String[] actions = new String[5];
	int[] models;
	short[] recolorFrom;
	short[] recolorTo;
	int transformVarbit = -1;
	int transformVarp = -1;
	int[] transforms;
	boolean isInteractable = true;
	boolean isFollower;
	boolean visible = true;
	boolean shaded = true;
	boolean smoothMovement;
	boolean flagged;
	boolean blocked;

	/**
	 * Reads every opcode of the record.
	 */
	void decode(Buffer2 buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			this.decodeOpcode(buffer, opcode);
		}
	}

	void decodeOpcode(Buffer2 buffer, int opcode) {
		if (opcode == 1) {
			this.size = buffer.readUnsignedByte(0) * -900592695;
		} else if (opcode == 2) {
			this.name = buffer.readString(0);
		} else if (opcode == 3) {
			this.combatLevel = buffer.readUnsignedShort(0) * -980009863;
		} else if (opcode == 4) {
			this.idleAnimation = readAnimation(buffer) * 9241077;
		} else if (opcode == 5) {
			this.walkAnimation = readAnimation(buffer) * -276122833;
			this.walkBackAnimation = readAnimation(buffer) * -1937079619;
			this.walkLeftAnimation = readAnimation(buffer) * -1578079277;
			this.walkRightAnimation = readAnimation(buffer) * 1767811595;
		} else if (opcode == 6) {
			this.turnLeftAnimation = readAnimation(buffer);
			this.turnRightAnimation = readAnimation(buffer);
		} else if (opcode == 7) {
			this.turnSpeed = buffer.readUnsignedByte(0) * 850118193;
		} else if (opcode == 8) {
			this.headIcon = readAnimation(buffer) * 1017188587;
		} else if (opcode >= 30 && opcode < 35) {
			this.actions[opcode - 30] = buffer.readString(0);
			if (this.actions[opcode - 30].equalsIgnoreCase("hidden") || this.actions[opcode - 30].isEmpty()) {
				this.actions[opcode - 30] = null;
			}
		} else if (opcode == 90) {
			this.transformVarbit = readAnimation(buffer);
			this.transformVarp = readAnimation(buffer);
			int count = buffer.readUnsignedByte(0);
			this.transforms = new int[count + 1];
			for (int index = 0; index <= count; ++index) {
				this.transforms[index] = readAnimation(buffer);
			}
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(0);
			this.models = new int[count];
			for (int index = 0; index < count; ++index) {
				this.models[index] = buffer.readUnsignedShort(0);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte(0);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short) buffer.readUnsignedShort(0);
				this.recolorTo[index] = (short) buffer.readUnsignedShort(0);
			}
		} else if (opcode == 91) {
			this.isInteractable = false;
		} else if (opcode == 92) {
			this.isFollower = true;
		} else if (opcode == 93) {
			this.visible = false;
		} else if (opcode == 94) {
			this.shaded = false;
		} else if (opcode == 95) {
			this.smoothMovement = true;
		} else if (opcode == 96) {
			this.flagged = true;
		} else if (opcode == 97) {
			this.blocked = true;
		}
	}

	static int readAnimation(Buffer2 buffer) {
		int value = buffer.readUnsignedShort(0);
		return value == 65535 ? -1 : value;
	}

	/**
	 * Runs after decoding, before the definition is cached.
	 */
	void postDecode(short guard) {
	}

	/**
	 * Whether the NPC is drawn: visible and, when it transforms, showing some definition.
	 */
	final boolean isActive(int guard) {
		if (this.transforms == null) {
			return this.visible;
		}
		return this.visible && this.transform(0) != null;
	}

	/**
	 * The definition this NPC shows now: the transform entry picked by the varbit (or varp)
	 * value, the last entry when the value is out of range, or null for none.
	 */
	final NpcDefinition transform(int guard) {
		int value = -1;
		if (this.transformVarbit != -1) {
			value = VarbitReader.getValue(this.transformVarbit, -397804509);
		} else if (this.transformVarp != -1 && this.transformVarp < Client.varpValues.length) {
			value = Client.varpValues[this.transformVarp];
		}
		int id;
		if (value >= 0 && value < this.transforms.length - 1) {
			id = this.transforms[value];
		} else {
			id = this.transforms[this.transforms.length - 1];
		}
		return id != -1 ? ScreenMode.loadDefinition(id, 1922127141) : null;
	}

	/**
	 * The lit model of the NPC posed at the frame of the sequence (none: standing), built from
	 * its models with its recolours once and cached; a transforming NPC shows its transform.
	 * Null while a model is missing.
	 */
	final FrameCopy getModel(SequenceDefinition sequence, int frame) {
		if (this.transforms != null) {
			NpcDefinition transform = this.transform(0);
			return transform == null ? null : transform.getModel(sequence, frame);
		}
		int id = this.id * 791272887;
		FrameCopy cached = (FrameCopy) modelCache.get((long) id);
		if (cached == null) {
			if (this.models == null) {
				return null;
			}
			Model[] parts = new Model[this.models.length];
			for (int index = 0; index < this.models.length; ++index) {
				parts[index] = Model.loadModel(modelArchive, this.models[index], 0);
				if (parts[index] == null) {
					return null;
				}
			}
			Model model = parts.length == 1 ? parts[0] : new Model(parts, parts.length);
			if (this.recolorFrom != null) {
				for (int index = 0; index < this.recolorFrom.length; ++index) {
					model.replaceFaceColor(this.recolorFrom[index], this.recolorTo[index]);
				}
			}
			cached = model.buildRenderModel(64, 850, -30, -50, -30);
			modelCache.put(cached, (long) id);
		}
		FrameCopy result = sequence != null && frame != -1 ? sequence.apply(cached, frame, (byte) 11) : cached.copy(true);
		result.calculateBounds();
		return result;
	}
}
