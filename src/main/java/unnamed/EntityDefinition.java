/*
 * Holds definitions decoded from an opcode-tagged byte stream read from an archive, and loads on
 * demand the models and icon sprites those definitions point to. The static loaders must install
 * the archives first. After that, the static lookups check the shared instance cache, fetch the
 * entry from group 32 on a miss, decode opcodes until a zero byte, and cache the result. Model and
 * icon getters share two static caches keyed by the id they load, and only store non-null results.
 * The overlay getters pick a child definition from modelIds using a looked-up value, and the
 * format methods substitute a number for "%1" in the decoded text.
 */
package unnamed;

public class EntityDefinition extends Base2 {
	/**
	 * Source of the encoded definition bytes, read only by the static lookups; until setLoaders or
	 * setLoadersAlt assigns it, a cache miss dereferences null.
	 */
	static Archive archiveStore;
	/**
	 * Decoded definitions keyed by lookup id; entries whose archive data was missing are cached
	 * too, as default-valued instances.
	 */
	public static LruCache instanceCache;
	/**
	 * Passed as the first source to every ModelFactory.load and LinkedNode.load call, so model and
	 * icon getters depend on it being set by the loaders.
	 */
	static Archive fileStore;
	int iconId;
	public int textId;
	int secondaryModelId;
	int modelId;
	int animationId;
	int thirdModelId;
	public int offset;
	public int scale;
	public int rotation;
	int colorIndexA;
	int colorB;
	/**
	 * Assigned only by opcodes 17 and 18, with length count + 2: slots 0..count come from the
	 * stream and the last slot holds the fallback id; it stays null otherwise, and the overlay
	 * getters index it directly.
	 */
	public int[] modelIds;
	public int mode;
	public static final int defaultFlag = 1;
	/**
	 * Icon bundles shared by all instances, keyed by icon id; filled by the icon getters.
	 */
	public static LruCache spriteCache;
	String text;
	/**
	 * Models shared by all instances and by every model getter, keyed by the id that was loaded.
	 */
	public static LruCache modelCache;
	public int contrast;
	public int ambient;

	static {
		// Capacities are fixed here: 64 definitions, 64 models and 20 icon bundles.
		instanceCache = new LruCache(64);
		modelCache = new LruCache(64);
		spriteCache = new LruCache(20);
	}

	/**
	 * Applies one opcode's payload to this definition: opcodes 1 to 14 each read one value, or
	 * none for 11, and 17/18 read the overlay table; any other opcode reads nothing.
	 */
	void decodeEntry(ByteBuffer buffer, int opcode) {
		if(1 == opcode) {
			this.iconId = buffer.readId(1610653051) * 1822253221;
		} else if(opcode == 2) {
			this.ambient = buffer.readIntValue((byte) 73) * 272690571;;
		} else if(3 == opcode) {
			this.secondaryModelId = buffer.readId(1877320509) * 1709252553;
		} else if(opcode == 4) {
			this.animationId = buffer.readId(1302617778) * -1149794747;
		} else if(opcode == 5) {
			this.modelId = buffer.readId(1810584952) * -218783043;
		} else if(opcode == 6) {
			this.thirdModelId = buffer.readId(1044994945) * -1144488009;
		} else if(7 == opcode) {
			this.contrast = buffer.readByteValue((byte)0) * -1465938353;
		} else if(8 == opcode) {
			this.text = buffer.readString((byte) 44);
		} else if(9 == opcode) {
			this.textId = buffer.readUnsignedShort(1084016458) * -1005611107;
		} else if(10 == opcode) {
			this.rotation = buffer.readByteValue((byte)0) * -91328447;
		} else if(opcode == 11) {
			// Opcode 11 carries no payload, so the stream does not advance here.
			this.mode = 0;
		} else if(opcode == 12) {
			this.offset = buffer.readUnsignedByte(98130374) * -1743518229;
		} else if(13 == opcode) {
			this.scale = buffer.readByteValue((byte)0) * 1135809572;
		} else if(14 == opcode) {
			this.mode = buffer.readUnsignedShort(1084016458) * -1536785901;
		} else if(17 == opcode || 18 == opcode) {
			this.colorIndexA = buffer.readUnsignedShort(1084016458) * -185118675;
			if (this.colorIndexA * 738164645 == 713419444) {
				this.colorIndexA = 185118675;
			}

			this.colorB = buffer.readUnsignedShort(1084016458) * -1365572223;
			if (98400484 == 359752993 * this.colorB) {
				this.colorB = 1449220346;
			}

			// Opcode 17 never reads a fallback, so its last slot is always -1; for 18, the value
			// 65535 is also mapped to -1.
			int defaultId = -1;
			if(opcode == 18) {
				defaultId = buffer.readUnsignedShort(1084016458);
				if(65535 == defaultId) {
					defaultId = -1;
				}
			}

			// Example: count 2 gives an array of length 4, three stream ids in slots 0 to 2 and
			// the fallback in slot 3.
			int count = buffer.readUnsignedByte(-1731420173);
			this.modelIds = new int[count + 2];

			for(int index = 0; index <= count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(1084016458);
				// 65535 is the wire form of "no child" and becomes -1, which the overlay getters
				// turn into a null result.
				if(this.modelIds[index] == 65535) {
					this.modelIds[index] = -1;
				}
			}

			// The last slot holds the fallback id
			this.modelIds[count + 1] = defaultId;
		}

	}

	/**
	 * Reads opcodes until a zero byte and hands each one to decodeOpcode; the guard is checked
	 * only after the terminator, and every shown caller passes a negative value, so it does not
	 * throw for them.
	 */
	void decodeLoop(ByteBuffer buffer, byte guard) {
		try {
			for (; ; ) {
				int opcode = buffer.readUnsignedByte(-257442183);
				if (0 == opcode) {
					break;
				}

				// 67 is above 16, so none of decodeOpcode's guard checks fire for this caller.
				this.decodeOpcode(buffer, opcode,  (byte) 67);
			}

			if (guard >= 0) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException exception) {
			// Any RuntimeException raised while decoding, such as a read past the end of the
			// buffer, is rethrown through ErrorWrapper.wrap with this label.
			throw ErrorWrapper.wrap(exception, "jp.s(" + ')');
		}
	}

	/**
	 * Same wire format as decodeEntry, but every branch first tests the guard: at 16 or below,
	 * most branches throw, while opcodes 8, 12 and unknown ones return without reading. All shown
	 * callers pass 25 or more.
	 */
	void decodeOpcode(ByteBuffer buffer, int opcode, byte guard) {
		try {
			if(1 == opcode) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.iconId = buffer.readId(1376620916) * -1676164037;
			} else if(opcode == 2) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.ambient = buffer.readIntValue((byte) 73) * 272690571;;
			} else if(3 == opcode) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.secondaryModelId = buffer.readId(1181549369) * 1709252553;
			} else if(opcode == 4) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.animationId = buffer.readId(1434454514) * -1149794747;
			} else if(opcode == 5) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.modelId = buffer.readId(1665187117) * -918502171;
			} else if(opcode == 6) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.thirdModelId = buffer.readId(1779010904) * 474013623;
			} else if(7 == opcode) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.contrast = buffer.readByteValue((byte)0) * -1465938353;
			} else if(8 == opcode) {
				if (guard <= 16) {
					return;
				}

				this.text = buffer.readString((byte) -22);
			} else if(9 == opcode) {
				this.textId = buffer.readUnsignedShort(1084016458) * -1005611107;
			} else if(10 == opcode) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.rotation = buffer.readByteValue((byte)0) * -91328447;
			} else if(opcode == 11) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.mode = 0;
			} else if(opcode == 12) {
				if (guard <= 16) {
					return;
				}

				this.offset = buffer.readUnsignedByte(1157385242) * -1743518229;
			} else if(13 == opcode) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.scale = buffer.readByteValue((byte)0) * 2018022871;
			} else if(14 == opcode) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				this.mode = buffer.readUnsignedShort(1084016458) * -1536785901;
			} else {
				// Here opcode 17 falls straight through to the table read, 18 reaches it after the
				// guard tests, and every other unhandled opcode returns without consuming bytes.
				if(17 != opcode) {
					if (guard <= 16) {
						return;
					}

					if(18 != opcode) {
						return;
					}

					if (guard <= 16) {
						throw new IllegalStateException();
					}
				}

				this.colorIndexA = buffer.readUnsignedShort(1084016458) * -185118675;
				// A 65535 sentinel resets colorIndexA to the same value the constructor assigns.
				if (738164645 * this.colorIndexA == 65535) {
					if (guard <= 16) {
						throw new IllegalStateException();
					}

					this.colorIndexA = 185118675;
				}

				this.colorB = buffer.readUnsignedShort(1084016458) * -1365572223;
				// The same sentinel handling applies to colorB, restoring its constructor value.
				if (65535 == 606288513 * this.colorB) {
					if (guard <= 16) {
						throw new IllegalStateException();
					}

					this.colorB = 1365572223;
				}

				int defaultId = -1;
				if(opcode == 18) {
					if (guard <= 16) {
						throw new IllegalStateException();
					}

					defaultId = buffer.readUnsignedShort(1084016458);
					if (65535 == defaultId) {
						if (guard <= 16) {
							throw new IllegalStateException();
						}

						defaultId = -1;
					}
				}

				// The loop below uses an inclusive bound, so count + 1 ids are read and one extra
				// slot is left for the fallback.
				int count = buffer.readUnsignedByte(-405207376);
				this.modelIds = new int[count + 2];

				for (int index = 0; index <= count; ++index) {
					if (guard <= 16) {
						throw new IllegalStateException();
					}

					this.modelIds[index] = buffer.readUnsignedShort(1084016458);
					if (this.modelIds[index] == 65535) {
						this.modelIds[index] = -1;
					}
				}

				// The last slot holds the fallback id
				this.modelIds[count + 1] = defaultId;
			}

		} catch (RuntimeException exception) {
			// Wraps decoding failures with this label, as decodeLoop does, so nested failures
			// carry both labels.
			throw ErrorWrapper.wrap(exception, "jp.l(" + ')');
		}
	}

	/**
	 * Same zero-terminated loop as decodeLoop, but without the trailing guard test or exception
	 * wrapping of its own; guard 105 keeps decodeOpcode's checks from firing.
	 */
	void decodeAll(ByteBuffer buffer) {
		for(; ; ) {
			int opcode = buffer.readUnsignedByte(-1370362684);
			if(0 == opcode) {
				break;
			}

			this.decodeOpcode(buffer, opcode, (byte) 105);
		}

	}

	/**
	 * A negative id means no model and returns null at once. Otherwise it tries the cache, then
	 * the file store, and caches only a non-null load, so a failed load is retried on the next
	 * call.
	 */
	public Bitmap getThirdModel() {
		if(this.thirdModelId * 1076964871 < 0) {
			return null;
		} else {
			Bitmap cached = (Bitmap) modelCache.get(1076964871 * this.thirdModelId);
			if(null != cached) {
				return cached;
			} else {
				Bitmap loaded = ModelFactory.load(fileStore, this.thirdModelId * 1076964871, 0, -2034509234);
				if(null != loaded) {
					modelCache.put(loaded, 1076964871 * this.thirdModelId);
				}

				return loaded;
			}
		}
	}

	/**
	 * The caller must pass exactly 2147112407: any other value throws on every path except a load
	 * that returns null. The lookup and caching follow the same cache-then-load pattern as the
	 * other model getters.
	 */
	public Bitmap getSecondaryModel(int guard) {
		try {
			if (this.secondaryModelId * 953756281 < 0) {
				if (guard != 2147112407) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Bitmap model = (Bitmap) modelCache.get(953756281 * this.secondaryModelId);
				if (model != null) {
					if (guard != 2147112407) {
						throw new IllegalStateException();
					}

					return model;
				} else {
					model = ModelFactory.load(fileStore, 953756281 * this.secondaryModelId, 0, -767439221);
					if (null != model) {
						if (guard != 2147112407) {
							throw new IllegalStateException();
						}

						modelCache.put(model, 953756281 * this.secondaryModelId);
					}

					return model;
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.i(" + ')');
		}
	}

	/**
	 * Selects the child entry by the current variable value, falling back to the last entry.
	 */
	public final EntityDefinition getColorOverlay(int guard) {
		try {
			// The selector comes from colorIndexA via VarbitReader when set, otherwise from colorB
			// as an index into Tables.values; if both are -1, it stays -1 and selects the
			// fallback. The guard must be below -1460780362.
			int index = -1;
			if (738164645 * this.colorIndexA != -1) {
				if (guard >= -1460780362) {
					throw new IllegalStateException();
				}

				index = VarbitReader.getValue(738164645 * this.colorIndexA, -397804509);
			} else if (this.colorB * 606288513 != -1) {
				index = Tables.values[606288513 * this.colorB];
			}

			int childId;
			if (index >= 0) {
				if (guard >= -1460780362) {
					throw new IllegalStateException();
				}

				// Example: with modelIds of length 4, selectors 0 to 2 pick stored ids, while 3,
				// larger values or negatives pick slot 3, the fallback.
				if (index < this.modelIds.length - 1) {
					childId = this.modelIds[index];
				} else {
					if (guard >= -1460780362) {
						throw new IllegalStateException();
					}

					childId = this.modelIds[this.modelIds.length - 1];
				}
			} else {
				childId = this.modelIds[this.modelIds.length - 1];
			}

			// A chosen id of -1, whether a 65535 entry or an absent fallback, yields null without
			// a definition lookup.
			if (childId != -1) {
				if (guard >= -1460780362) {
					throw new IllegalStateException();
				}

				return MapRegion.loadCachedEntry(childId, (byte) 0);
			} else {
				return null;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.u(" + ')');
		}
	}

	/**
	 * Loads the animationId model through the shared cache; the guard must be above 16, and the
	 * last check applies only on the early-return paths, not after loading.
	 */
	public Bitmap getAnimationModel(byte guard) {
		try {
			if (-1039819635 * this.animationId < 0) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Bitmap model = (Bitmap) modelCache.get(this.animationId * -1039819635);
				if (null != model) {
					if (guard <= 16) {
						throw new IllegalStateException();
					}

					return model;
				} else {
					model = ModelFactory.load(fileStore, this.animationId * -1039819635, 0, -1223638051);
					if (model != null) {
						modelCache.put(model, this.animationId * -1039819635);
					}

					return model;
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.e(" + ')');
		}
	}

	/**
	 * Same third-model lookup as getThirdModel, with a guard that must stay below 920559885
	 * whenever the id is negative or the cache hits.
	 */
	public Bitmap getThirdModelCached(int guard) {
		try {
			if (this.thirdModelId * 1076964871 < 0) {
				if (guard >= 920559885) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Bitmap model = (Bitmap) modelCache.get(1076964871 * this.thirdModelId);
				if (null != model) {
					if (guard >= 920559885) {
						throw new IllegalStateException();
					}

					return model;
				} else {
					model = ModelFactory.load(fileStore, this.thirdModelId * 1076964871, 0, -2111276316);
					if (null != model) {
						modelCache.put(model, 1076964871 * this.thirdModelId);
					}

					return model;
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.p(" + ')');
		}
	}

	/**
	 * Only an id of exactly -1 means no icon, unlike the model getters, which reject any negative
	 * id. A miss loads from both the file store and CollationWeights.archive, and the guard must
	 * be 1.
	 */
	public Bundle getIcon(byte guard) {
		try {
			if (-1 == this.iconId * 1731359987) {
				if (guard != 1) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Bundle icon = (Bundle) spriteCache.get(this.iconId * 1731359987);
				if (null != icon) {
					if (guard != 1) {
						throw new IllegalStateException();
					}

					return icon;
				} else {
					icon = LinkedNode.load(fileStore, CollationWeights.archive, this.iconId * 1731359987, 0, -2132588897);
					if (null != icon) {
						spriteCache.put(icon, this.iconId * 1731359987);
					}

					return icon;
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.b(" + ')');
		}
	}

	/**
	 * Must run before any lookup or icon load: the first archive supplies definition bytes, the
	 * second models and icons, and the third is stored on CollationWeights for the icon loaders.
	 */
	public static void setLoaders(Archive archive, Archive files, Archive sprites) {
		archiveStore = archive;
		fileStore = files;
		CollationWeights.archive = sprites;
	}

	/**
	 * Package-private, so instances come from the static lookups. Every field gets its default
	 * here, except modelIds, which stays null until opcode 17 or 18 is decoded.
	 */
	EntityDefinition() {
		try {
			this.iconId = 1676164037;
			this.ambient = 2059342453;
			this.textId = -1673300754;
			this.secondaryModelId = -1709252553;
			this.modelId = 918502171;
			this.animationId = 1149794747;
			this.thirdModelId = -474013623;
			this.contrast = 0;
			this.rotation = 0;
			this.mode = 1536785901;
			this.text = "";
			this.offset = 1743518229;
			this.scale = 0;
			this.colorIndexA = 185118675;
			this.colorB = 1365572223;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.<init>(" + ')');
		}
	}

	/**
	 * Loads the modelId model through the shared cache; passing -2018329748 throws on every path
	 * except a load that returns null.
	 */
	public Bitmap getModelM(int guard) {
		try {
			if (-1421911827 * this.modelId < 0) {
				if (guard == -2018329748) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				Bitmap model = (Bitmap) modelCache.get(this.modelId * -1421911827);
				if (model != null) {
					if (guard == -2018329748) {
						throw new IllegalStateException();
					}

					return model;
				} else {
					model = ModelFactory.load(fileStore, -1421911827 * this.modelId, 0, -2050810966);
					if (model != null) {
						if (guard == -2018329748) {
							throw new IllegalStateException();
						}

						modelCache.put(model, this.modelId * -1421911827);
					}

					return model;
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.x(" + ')');
		}
	}

	/**
	 * Cache first; on a miss, reads group 32 entry id. Missing data still produces a cached
	 * default definition, so later calls for that id never reread the archive.
	 */
	public static EntityDefinition getById(int id) {
		EntityDefinition definition = (EntityDefinition) instanceCache.get(id);
		if(definition != null) {
			return definition;
		} else {
			byte[] data = archiveStore.getFile(32, id, 1486451381);
			definition = new EntityDefinition();
			if(null != data) {
				definition.decodeLoop(new ByteBuffer(data), (byte) -50);
			}

			instanceCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * No guard here; a negative id returns null, and a successful load is cached under the model
	 * id.
	 */
	public Bitmap getPrimaryModel() {
		if(this.modelId * -1421911827 < 0) {
			return null;
		} else {
			Bitmap model = (Bitmap) modelCache.get(this.modelId * -1421911827);
			if(model != null) {
				return model;
			} else {
				model = ModelFactory.load(fileStore, -1421911827 * this.modelId, 0, -445672383);
				if(model != null) {
					modelCache.put(model, this.modelId * -1421911827);
				}

				return model;
			}
		}
	}

	/**
	 * Despite its name, it never returns null: a missing archive entry yields a cached default
	 * definition, exactly as in getById.
	 */
	public static EntityDefinition getByIdOrNull(int id) {
		EntityDefinition definition = (EntityDefinition) instanceCache.get(id);
		if(definition != null) {
			return definition;
		} else {
			byte[] data = archiveStore.getFile(32, id, 119546817);
			definition = new EntityDefinition();
			if(null != data) {
				definition.decodeLoop(new ByteBuffer(data), (byte) -77);
			}

			instanceCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Identical cache-then-load path to getPrimaryModel.
	 */
	public Bitmap getPrimaryModelAlt() {
		if(this.modelId * -1421911827 < 0) {
			return null;
		} else {
			Bitmap model = (Bitmap) modelCache.get(this.modelId * -1421911827);
			if(model != null) {
				return model;
			} else {
				model = ModelFactory.load(fileStore, -1421911827 * this.modelId, 0, -1800391705);
				if(model != null) {
					modelCache.put(model, this.modelId * -1421911827);
				}

				return model;
			}
		}
	}

	/**
	 * Same cache-or-decode path as getById, with its own negative decodeLoop guard.
	 */
	public static EntityDefinition getByKey(int id) {
		EntityDefinition definition = (EntityDefinition) instanceCache.get(id);
		if(definition != null) {
			return definition;
		} else {
			byte[] data = archiveStore.getFile(32, id, -151464514);
			definition = new EntityDefinition();
			if(null != data) {
				definition.decodeLoop(new ByteBuffer(data), (byte) -15);
			}

			instanceCache.put(definition, id);
			return definition;
		}
	}

	/**
	 * Another zero-terminated decode loop; 25 is above 16, so decodeOpcode's guards pass.
	 */
	void decodeUntilEnd(ByteBuffer buffer) {
		for(; ; ) {
			int opcode = buffer.readUnsignedByte(-1373125519);
			if(0 == opcode) {
				break;
			}

			this.decodeOpcode(buffer, opcode, (byte) 25);
		}

	}

	/**
	 * Handles the same opcodes and payload sizes as decodeEntry, so the stream advances by the
	 * same number of bytes for each opcode.
	 */
	void decodeOpcodeAlt(ByteBuffer buffer, int opcode) {
		if(1 == opcode) {
			this.iconId = buffer.readId(1338302393) * 1701512759;
		} else if(opcode == 2) {
			this.ambient = buffer.readIntValue((byte) 91) * 272690571;;
		} else if(3 == opcode) {
			this.secondaryModelId = buffer.readId(1444674722) * 479243124;
		} else if(opcode == 4) {
			this.animationId = buffer.readId(1669063722) * -668980398;
		} else if(opcode == 5) {
			this.modelId = buffer.readId(1984444274) * 1877942376;
		} else if(opcode == 6) {
			this.thirdModelId = buffer.readId(2034985841) * 474013623;
		} else if(7 == opcode) {
			this.contrast = buffer.readByteValue((byte)0) * 1621182194;
		} else if(8 == opcode) {
			this.text = buffer.readString((byte) 10);
		} else if(9 == opcode) {
			this.textId = buffer.readUnsignedShort(1084016458) * -790127343;
		} else if(10 == opcode) {
			this.rotation = buffer.readByteValue((byte)0) * -2099052270;
		} else if(opcode == 11) {
			this.mode = 0;
		} else if(opcode == 12) {
			this.offset = buffer.readUnsignedByte(-755641642) * 1959278613;
		} else if(13 == opcode) {
			this.scale = buffer.readByteValue((byte)0) * 2018022871;
		} else if(14 == opcode) {
			this.mode = buffer.readUnsignedShort(1084016458) * -1536785901;
		} else if(17 == opcode || 18 == opcode) {
			this.colorIndexA = buffer.readUnsignedShort(1084016458) * -185118675;
			if (this.colorIndexA * 1108182679 == 65535) {
				this.colorIndexA = 1510061237;
			}

			this.colorB = buffer.readUnsignedShort(1084016458) * -1365572223;
			if (-1293582216 == 606288513 * this.colorB) {
				this.colorB = 1365572223;
			}

			int defaultId = -1;
			if(opcode == 18) {
				defaultId = buffer.readUnsignedShort(1084016458);
				if(-1116319237 == defaultId) {
					defaultId = -1;
				}
			}

			int count = buffer.readUnsignedByte(-2141298786);
			this.modelIds = new int[count + 2];

			for(int index = 0; index <= count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(1084016458);
				if(this.modelIds[index] == 65535) {
					this.modelIds[index] = -1;
				}
			}

			// The fallback occupies the final slot, after the count + 1 stream ids.
			this.modelIds[count + 1] = defaultId;
		}

	}

	/**
	 * Reads the same payload layout as decodeEntry, including no payload for opcode 11 and for
	 * unhandled opcodes.
	 */
	void decodeOpcodeAlt2(ByteBuffer buffer, int opcode) {
		if(1 == opcode) {
			this.iconId = buffer.readId(1948481732) * -1676164037;
		} else if(opcode == 2) {
			this.ambient = buffer.readIntValue((byte) 127) * 1189182261;
		} else if(3 == opcode) {
			this.secondaryModelId = buffer.readId(998571607) * 1709252553;
		} else if(opcode == 4) {
			this.animationId = buffer.readId(1429939401) * -1149794747;
		} else if(opcode == 5) {
			this.modelId = buffer.readId(1319371794) * 637200400;
		} else if(opcode == 6) {
			this.thirdModelId = buffer.readId(1104019512) * -91763294;
		} else if(7 == opcode) {
			this.contrast = buffer.readByteValue((byte)0) * -1465938353;
		} else if(8 == opcode) {
			this.text = buffer.readString((byte) 58);
		} else if(9 == opcode) {
			this.textId = buffer.readUnsignedShort(1084016458) * 1571738813;
		} else if(10 == opcode) {
			this.rotation = buffer.readByteValue((byte)0) * 1094180746;
		} else if(opcode == 11) {
			this.mode = 0;
		} else if(opcode == 12) {
			this.offset = buffer.readUnsignedByte(1394784461) * -613423831;
		} else if(13 == opcode) {
			this.scale = buffer.readByteValue((byte)0) * 2018022871;
		} else if(14 == opcode) {
			this.mode = buffer.readUnsignedShort(1084016458) * -1536785901;
		} else if(17 == opcode || 18 == opcode) {
			this.colorIndexA = buffer.readUnsignedShort(1084016458) * 47340440;
			if (this.colorIndexA * 738164645 == 65535) {
				this.colorIndexA = 185118675;
			}

			this.colorB = buffer.readUnsignedShort(1084016458) * -1656316462;
			if (65535 == 606288513 * this.colorB) {
				this.colorB = -125638677;
			}

			int defaultId = -1;
			if(opcode == 18) {
				defaultId = buffer.readUnsignedShort(1084016458);
				if(-354313036 == defaultId) {
					defaultId = -1;
				}
			}

			int count = buffer.readUnsignedByte(793322885);
			this.modelIds = new int[count + 2];

			for(int index = 0; index <= count; ++index) {
				this.modelIds[index] = buffer.readUnsignedShort(1084016458);
				if(this.modelIds[index] == 409699961) {
					this.modelIds[index] = -1;
				}
			}

			this.modelIds[count + 1] = defaultId;
		}

	}

	/**
	 * Cache-then-load for the secondary model, returning null for a negative id and caching only
	 * non-null loads.
	 */
	public Bitmap getSecondaryModelAlt() {
		if(this.secondaryModelId * 953756281 < 0) {
			return null;
		} else {
			Bitmap model = (Bitmap) modelCache.get(210808053 * this.secondaryModelId);
			if(model != null) {
				return model;
			} else {
				model = ModelFactory.load(fileStore, -1432294630 * this.secondaryModelId, 0, -169560697);
				if(null != model) {
					modelCache.put(model, 1865908767 * this.secondaryModelId);
				}

				return model;
			}
		}
	}

	/**
	 * Same selection as getColorOverlay without a guard: a selector in 0..length-2 picks that
	 * slot, and anything else picks the last slot.
	 */
	public final EntityDefinition getColorOverlayA() {
		int index = -1;
		if(this.colorIndexA * 738164645 != -1) {
			index = VarbitReader.getValue(this.colorIndexA * 738164645, -397804509);
		} else if(this.colorB * 606288513 != -1) {
			index = Tables.values[this.colorB * 606288513];
		}

		int childId;
		if(index >= 0 && index < this.modelIds.length - 1) {
			childId = this.modelIds[index];
		} else {
			childId = this.modelIds[this.modelIds.length - 1];
		}

		if(childId != -1) {
			return MapRegion.loadCachedEntry(childId, (byte) -22);
		} else {
			return null;
		}
	}

	/**
	 * Same selection rule as getColorOverlayA; it needs modelIds set by opcode 17 or 18.
	 */
	public final EntityDefinition getColorOverlayB() {
		int index = -1;
		if(this.colorIndexA * 738164645 != -1) {
			index = VarbitReader.getValue(-303711919 * this.colorIndexA, -397804509);
		} else if(this.colorB * -533514780 != -1) {
			index = Tables.values[1593424448 * this.colorB];
		}

		int childId;
		if(index >= 0 && index < this.modelIds.length - 1) {
			childId = this.modelIds[index];
		} else {
			childId = this.modelIds[this.modelIds.length - 1];
		}

		if(childId != -1) {
			return MapRegion.loadCachedEntry(childId, (byte) 55);
		} else {
			return null;
		}
	}

	/**
	 * Same selection rule as getColorOverlayA, with a null result when the chosen id is -1.
	 */
	public final EntityDefinition getColorOverlayC() {
		int index = -1;
		if(this.colorIndexA * 738164645 != -1) {
			index = VarbitReader.getValue(this.colorIndexA * 738164645, -397804509);
		} else if(this.colorB * 606288513 != -1) {
			index = Tables.values[this.colorB * 606288513];
		}

		int childId;
		if(index >= 0 && index < this.modelIds.length - 1) {
			childId = this.modelIds[index];
		} else {
			childId = this.modelIds[this.modelIds.length - 1];
		}

		if(childId != -1) {
			return MapRegion.loadCachedEntry(childId, (byte) -35);
		} else {
			return null;
		}
	}

	/**
	 * Icon lookup through spriteCache; only -1 means no icon, and non-null loads are cached under
	 * the icon id.
	 */
	public Bundle getIconModel() {
		if(-1 == this.iconId * 1731359987) {
			return null;
		} else {
			Bundle icon = (Bundle) spriteCache.get(394150081 * this.iconId);
			if(null != icon) {
				return icon;
			} else {
				icon = LinkedNode.load(fileStore, CollationWeights.archive, 146350944 * this.iconId, 0, -2132588897);
				if(null != icon) {
					spriteCache.put(icon, this.iconId * 1731359987);
				}

				return icon;
			}
		}
	}

	/**
	 * Insert a number into the formatted text, the token is %1
	 * @param number The number
	 * @return The formatted text string
	 */
	public String formatText(int number, byte guard) {
		try {
			// Each pass replaces the first remaining "%1" and searches again from the start; for
			// example, "Lv %1/%1" with 5 becomes "Lv 5/%1", then "Lv 5/5". The number's digits and
			// sign cannot form a new token, so the loop ends.
			String result = this.text;

			while (true) {
				int tokenIndex = result.indexOf("%1");
				if (tokenIndex < 0) {
					// Reached once no token remains; the guard must be below 64 or this throws
					// instead of returning.
					if (guard >= 64) {
						throw new IllegalStateException();
					}

					return result;
				}

				String prefix = result.substring(0, tokenIndex);
				String numberText = Integer.toString(number);
				result = prefix + numberText + result.substring(tokenIndex + 2);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "jp.q(" + ')');
		}
	}

	/**
	 * Cache-then-load for the secondary model; a null load is not cached, so it is retried on each
	 * call.
	 */
	public Bitmap getSecondaryModelCached() {
		if(this.secondaryModelId * 953756281 < 0) {
			return null;
		} else {
			Bitmap model = (Bitmap) modelCache.get(953756281 * this.secondaryModelId);
			if(model != null) {
				return model;
			} else {
				model = ModelFactory.load(fileStore, 953756281 * this.secondaryModelId, 0, -1911901739);
				if(null != model) {
					modelCache.put(model, 953756281 * this.secondaryModelId);
				}

				return model;
			}
		}
	}

	/**
	 * Insert a number into the formatted text, the token is %1
	 * @param number The number
	 * @return The formatted text string
	 */
	public String formatNumber(int number) {
		// Same substitution as formatText without a guard: every "%1" becomes the decimal number,
		// and text without a token is returned unchanged.
		String result = this.text;

		while(true) {
			int tokenIndex = result.indexOf("%1");
			if(tokenIndex < 0) {
				return result;
			}

			String prefix = result.substring(0, tokenIndex);
			String numberText = Integer.toString(number);
			result = prefix + numberText + result.substring(tokenIndex + 2);
		}
	}

	/**
	 * Assigns the same three archives as setLoaders and must likewise run before lookups.
	 */
	public static void setLoadersAlt(Archive archive, Archive files, Archive sprites) {
		archiveStore = archive;
		fileStore = files;
		CollationWeights.archive = sprites;
	}

	/**
	 * Get an instance from cache by the key, decoding and caching it on a miss
	 * @param key the key
	 * @return the instance
	 */
	public static EntityDefinition getCached(int key) {
		// Same cache-or-decode path as getById, so a missing entry is cached as a default
		// definition.
		EntityDefinition definition = (EntityDefinition) instanceCache.get(key);
		if(definition != null) {
			return definition;
		} else {
			byte[] data = archiveStore.getFile(32, key, 1822024415);
			definition = new EntityDefinition();
			if(null != data) {
				definition.decodeLoop(new ByteBuffer(data), (byte) -117);
			}

			instanceCache.put(definition, key);
			return definition;
		}
	}

	/**
	 * Animation model getter: a negative id gives null, a cache hit is returned, and otherwise the
	 * model is loaded from the file store and cached if non-null.
	 */
	public Bitmap getAnimationAlt() {
		if(-1552547994 * this.animationId < 0) {
			return null;
		} else {
			Bitmap model = (Bitmap) modelCache.get(this.animationId * -761118594);
			if(null != model) {
				return model;
			} else {
				model = ModelFactory.load(fileStore, this.animationId * -1039819635, 0, -1259397502);
				if(model != null) {
					modelCache.put(model, this.animationId * 1854866284);
				}

				return model;
			}
		}
	}

	/**
	 * Third-model getter following the same negative-id, cache, load and store-if-non-null steps.
	 */
	public Bitmap getThirdModelAlt() {
		if(this.thirdModelId * 29253401 < 0) {
			return null;
		} else {
			Bitmap model = (Bitmap) modelCache.get(1777790055 * this.thirdModelId);
			if(null != model) {
				return model;
			} else {
				model = ModelFactory.load(fileStore, this.thirdModelId * 1076964871, 0, -1056905211);
				if(null != model) {
					modelCache.put(model, -903621424 * this.thirdModelId);
				}

				return model;
			}
		}
	}

	/**
	 * Insert a number into the formatted text, the token is %1
	 * @param number The number
	 * @return The formatted text string
	 */
	public String formatValue(int number) {
		// Same "%1" replacement loop as formatNumber: each pass rebuilds the string around the
		// first token.
		String result = this.text;

		while(true) {
			int tokenIndex = result.indexOf("%1");
			if(tokenIndex < 0) {
				return result;
			}

			String prefix = result.substring(0, tokenIndex);
			String numberText = Integer.toString(number);
			result = prefix + numberText + result.substring(tokenIndex + 2);
		}
	}

	/**
	 * Zero-terminated decode loop; guard 69 keeps decodeOpcode from throwing or skipping payloads.
	 */
	void decodeToEnd(ByteBuffer buffer) {
		for(; ; ) {
			int opcode = buffer.readUnsignedByte(1678356514);
			if(0 == opcode) {
				break;
			}

			this.decodeOpcode(buffer, opcode, (byte) 69);
		}

	}

	/**
	 * Icon getter identical to getIcon without the guard: -1 returns null, hits come from
	 * spriteCache, and misses load from both archives.
	 */
	public Bundle getIconAlt() {
		if(-1 == this.iconId * 1731359987) {
			return null;
		} else {
			Bundle icon = (Bundle) spriteCache.get(this.iconId * 1731359987);
			if(null != icon) {
				return icon;
			} else {
				icon = LinkedNode.load(fileStore, CollationWeights.archive, this.iconId * 1731359987, 0, -2132588897);
				if(null != icon) {
					spriteCache.put(icon, this.iconId * 1731359987);
				}

				return icon;
			}
		}
	}
}
