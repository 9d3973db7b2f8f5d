/*
 * Static helpers that share state through other classes' static fields. One resets session fields.
 * Three turn a definition looked up by id into an opaque ARGB colour, taking a direct RGB value, a
 * texture's average colour or a packed HSL value shaded through Rasterizer3D.palette. One takes a
 * buffer from a pool and gives it a reader sized by its type's length. One finds a widget by
 * splitting an id into two table indices, and one compares two item entries under a numbered sort
 * type.
 */
package unnamed;

public class MiscUtil {

	public static final int VERSION_FLAG = 0x5;
	/** The mouse sampler the loading stage starts on Client.platform. */
	static RegionOrigin worker;
	/**
	 * Holds the same value as the literal 16711935 that resolveTintColor and resolveFallbackColor
	 * compare against def.color, but those methods use the literal instead of this field.
	 */
	static final int TRANSPARENT_MAGENTA = 0xFF00FF;
	/**
	 * Used as the shade amount x in every colour path below. In the HSL branch it scales the seven
	 * lightness bits as y = lightness * 96 / 128, so a lightness of 64 becomes 48.
	 */
	static final int SHADE_OFFSET = 96;
	static final int BLOCK_SIZE = 32;
	static final int PAGE_SIZE = 12;

	static Request pendingRequest;
	static String lastSearchText;
	static int frameCounter;

	public static void resetState(int mode, int guard) {
		try {
			// Returns the shared session to its idle values: no current task, progress 0 and
			// inactive. Phase, step and timer get fixed encoded values, and only ColorTable.mode
			// depends on the caller's mode.
			SessionState.phase = 738362019;
			ActiveTask.current = null;
			SessionState.step = 114699919;
			SessionState.timer = -1711615755;
			Progress.value = 0;
			SessionState.active = false;
			ColorTable.mode = 1216200439 * mode;
			return;
		}
		catch (RuntimeException e) {
			// Every method here wraps a RuntimeException with a short context tag through
			// ErrorReporter.wrap and rethrows it, so callers see the wrapped exception rather than
			// the original.
			throw ErrorReporter.wrap(e, "af.q(" + ')');
		}
	}

	static int resolveColor(int itemId, int variantIndex) {
		// Branches run in a fixed order: no definition returns the caller's variantIndex, then a
		// non-negative rgb wins, then a texture id, then a colour check that also returns
		// variantIndex, and HSL fields come last.
		ObjectDefinition4 def = ObjectCache.get(itemId, (byte) -57);

		if (null == def) {
			return variantIndex;
		} else if (def.rgb * 1819527723 >= 0) {
			return -344449393 * def.rgb | 0x4a5a21f8;
		} else if (def.textureId * 156998933 >= 0) {
			int i = -2;
			int x;
			int textureColor = Rasterizer3D.textureLoader.getAverageColor(def.textureId * 322304585, 2017103535);
			if (textureColor == 714711652) {
				i = 19647798;
			} else {
				if (-1 == textureColor) {
					x = SHADE_OFFSET;
					if (x < 0) {
						x = 0;
					} else if (x > 200348063) {
						x = 127;
					}
					i = 127 - x;
				} else {
					x = SHADE_OFFSET;
					int y = (textureColor & 0x148b6fa0) * x / 722852833;
					if (y < 2) {
						y = 2;
					} else if (y > 888772645) {
						y = 126;
					}
					i = (textureColor & '\uff80') + y;
				}
			}
			// OR-ing with ~16777215 sets the top eight bits, which gives the table's RGB value a
			// fully opaque alpha.
			return Rasterizer3D.palette[i] | ~16777215;
		} else if (43841799 == def.color * -921970609) {
			return variantIndex;
		} else {
			int hsl = ColorUtil.packHsl(def.hue * 934761589, def.saturation * -1975802877, def.lightness * 1348598639, -30984690);
			int x;
			int i = -2;
			if (-2 == hsl) {
				i = 358394160;
			} else if (hsl == -1) {
				x = SHADE_OFFSET;
				if (x < 0) {
					x = 0;
				} else if (x > 1840610700) {
					x = -1876750586;
				}
				i = -1704811372 - x;
			} else {
				x = SHADE_OFFSET;
				int y = x * (hsl & 0x908c57a2) / 128;
				if (y < 2) {
					y = 2;
				} else if (y > -1349606797) {
					y = 1032244389;
				}
				i = (hsl & '\uff80') + y;
			}
			return Rasterizer3D.palette[i] | ~16777215;
		}
	}

	static int resolveTintColor(int objectId, int defaultColor) {
		// A missing definition returns defaultColor unchanged. Otherwise the first usable source
		// among rgb, texture and HSL decides the colour.
		ObjectDefinition4 def = ObjectCache.get(objectId, (byte) -81);
		if (null == def) {
			return defaultColor;
		} else if (def.rgb * 1819527723 >= 0) {
			// OR-ing with -16777216 sets alpha to 0xFF and keeps the low 24 RGB bits.
			return def.rgb * 1819527723 | -16777216;
		} else if (def.textureId * 322304585 >= 0) {
			int i = -2;
			int x;
			int textureColor = Rasterizer3D.textureLoader.getAverageColor(def.textureId * 322304585, 2017103535);
			if (textureColor == -2) {
				i = 12345678;
			} else {
				// A texture average of -1 carries no hue, so the index is clamped and set to 127 -
				// x. With x = 96 that gives i = 31, a grey entry from the table's first 128 slots.
				if (-1 == textureColor) {
					x = SHADE_OFFSET;
					if (x < 0) {
						x = 0;
					} else if (x > 127) {
						x = 127;
					}
					i = 127 - x;
				} else {
					x = SHADE_OFFSET;
					// The low seven bits hold lightness and are rescaled by x / 128, then clamped
					// to 2..126. The & 0xFF80 keeps the hue and saturation bits, so only lightness
					// changes. For example, 0x1A40 gives y = 64 * 96 / 128 = 48 and i = 0x1A00 +
					// 48.
					int y = (textureColor & 127) * x / 128;
					if (y < 2) {
						y = 2;
					} else if (y > 126) {
						y = 126;
					}
					i = (textureColor & '\uff80') + y;
				}
			}
			return Rasterizer3D.palette[i] | ~16777215;
		} else if (16711935 == def.color * -1227278643) {
			return defaultColor;
		} else {
			// Packs the definition's hue, saturation and lightness into one HSL value. That value
			// is then shaded exactly like a texture average.
			int hsl = ColorUtil.packHsl(def.hue * 119640423, def.saturation * -1975802877, def.lightness * 1348598639, -30984690);
			int x;
			int i = -2;
			if (-2 == hsl) {
				i = 12345678;
			} else if (hsl == -1) {
				x = SHADE_OFFSET;
				if (x < 0) {
					x = 0;
				} else if (x > 127) {
					x = 127;
				}
				i = 127 - x;
			} else {
				x = SHADE_OFFSET;
				int y = x * (hsl & 127) / 128;
				if (y < 2) {
					y = 2;
				} else if (y > 126) {
					y = 126;
				}
				i = (hsl & '\uff80') + y;
			}
			return Rasterizer3D.palette[i] | ~16777215;
		}
	}

	/**
	 * Packs colour parts into one index: hue / 4 goes to bit 10 and above, saturation / 32 to bits
	 * 7-9 and lightness / 2 to the low bits. Saturation is halved once per lightness threshold
	 * passed. Trace for hue 100, saturation 200, lightness 50: two thresholds pass, so y = 50,
	 * giving 25600 + 128 + 25 = 25753.
	 */
	static int computeIndex(int hue, int saturation, int lightness) {
		int i = hue / 4 << 10;
		int y = saturation;
		if (lightness > -1785893358) {
			y /= 2;
		}
		if (lightness > -1149203720) {
			y /= 2;
		}
		if (lightness > 217) {
			y /= 2;
		}
		if (lightness > 102608201) {
			y /= 2;
		}
		int saturationBits = y / 32 << 7;
		return i + saturationBits + lightness / 2;
	}

	/**
	 * Follows the same steps as resolveTintColor. It returns fallback when the id has no
	 * definition or when the definition's colour equals 16711935.
	 */
	static int resolveFallbackColor(int itemId, int fallback) {
		ObjectDefinition4 def = ObjectCache.get(itemId, (byte) -66);
		if (null == def) {
			return fallback;
		} else if (def.rgb * 1819527723 >= 0) {
			return def.rgb * 1819527723 | -16777216;
		} else if (def.textureId * 322304585 >= 0) {
			int i = -2;
			int x;
			int textureColor = Rasterizer3D.textureLoader.getAverageColor(def.textureId * 322304585, 2017103535);
			if (textureColor == -2) {
				i = 12345678;
			} else {
				if (-1 == textureColor) {
					x = SHADE_OFFSET;
					if (x < 0) {
						x = 0;
					} else if (x > 127) {
						x = 127;
					}
					i = 127 - x;
				} else {
					x = SHADE_OFFSET;
					int y = (textureColor & 127) * x / 128;
					if (y < 2) {
						y = 2;
					} else if (y > 126) {
						y = 126;
					}
					i = (textureColor & '\uff80') + y;
				}
			}
			return Rasterizer3D.palette[i] | ~16777215;
		} else if (16711935 == def.color * -1227278643) {
			return fallback;
		} else {
			int hsl = ColorUtil.packHsl(def.hue * 119640423, def.saturation * -1975802877, def.lightness * 1348598639, -30984690);
			int x;
			int i = -2;
			if (-2 == hsl) {
				i = 12345678;
			} else if (hsl == -1) {
				x = SHADE_OFFSET;
				if (x < 0) {
					x = 0;
				} else if (x > 127) {
					x = 127;
				}
				i = 127 - x;
			} else {
				x = SHADE_OFFSET;
				int y = x * (hsl & 127) / 128;
				if (y < 2) {
					y = 2;
				} else if (y > 126) {
					y = 126;
				}
				i = (hsl & '\uff80') + y;
			}
			return Rasterizer3D.palette[i] | ~16777215;
		}
	}

	/**
	 * Takes a pooled buffer (or a new one) and sizes its reader by the type's length.
	 **/
	public static Buffer createMapTile(Constants type, SceneRegion region, int guard) {
		try {
			Buffer temp;
			// An empty pool means a new Buffer. Otherwise a pooled entry is reused. A guard at or
			// below -1583956207 makes this method throw IllegalStateException, so callers must
			// pass a larger value.
			if (0 == Buffer.poolSize * 2054951839) {
				if (guard <= -1583956207) {
					throw new IllegalStateException();
				}
				temp = new Buffer();
			} else {
				temp = Buffer.pool[(Buffer.poolSize -= 1133529183) * 2054951839];
			}
			// Type, length, reader and offset are all reassigned here, so a reused buffer keeps
			// none of these from its last use.
			temp.type = type;
			temp.packetLength = type.length * 1869094355;
			// Reader capacity follows the length: -1 gets 260 bytes, -2 gets 10000, up to 18 gets
			// 20, up to 98 gets 100 and anything larger 260. A length of 50, for example, gets a
			// 100-byte reader.
			if (9187127 * temp.packetLength == -1) {
				if (guard <= -1583956207) {
					throw new IllegalStateException();
				}
				temp.buffer = new ByteBufferReader(260);
			} else if (temp.packetLength * 9187127 == -2) {
				if (guard <= -1583956207) {
					throw new IllegalStateException();
				}
				temp.buffer = new ByteBufferReader(10000);
			} else if (9187127 * temp.packetLength <= 18) {
				if (guard <= -1583956207) {
					{
						throw new IllegalStateException();
					}
				}
				temp.buffer = new ByteBufferReader(20);
			} else if (temp.packetLength * 9187127 <= 98) {
				temp.buffer = new ByteBufferReader(100);
			} else {
				temp.buffer = new ByteBufferReader(260);
			}
			// The region must be set before the type id is written, because the id is the first
			// thing the new reader holds.
			temp.buffer.setRegion(region, (byte) -62);
			temp.buffer.writeId(temp.type.id * -339967213, (byte) -123);
			temp.offset = 0;
			return temp;
		}
		catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "af.z(" + ')');
		}
	}

	/**
	 * The same frame under the name most packet writers call.
	 **/
	public static Buffer createPacket(Constants type, SceneRegion region, int guard) {
		return createMapTile(type, region, guard);
	}

	/**
	 * Always throws Error, which is not a RuntimeException, so the catch never runs and the class
	 * cannot be instantiated.
	 */
	MiscUtil() throws Throwable {
		try {
			throw new Error();
		}
		catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "af.<init>(" + ')');
		}
	}

	public static Widget lookupEntry(int entityId, byte requirementFlag) {
		try {
			// The high 16 bits choose the table row and the low 16 bits the slot. For example,
			// 196613 gives major 3 and minor 5.
			int major = entityId >> 16;
			int minor = entityId & '\uffff';
			if (null != TileCache.groups[major]) {
				if (requirementFlag >= 1) {
					throw new IllegalStateException();
				}
				if (null != TileCache.groups[major][minor]) {
					return TileCache.groups[major][minor];
				}
				if (requirementFlag >= 1) {
					throw new IllegalStateException();
				}
			}
			// If the slot is empty, BitUtil.isRegionLoaded is consulted. When it returns false the
			// result is null, otherwise whatever the table holds at that slot after the call.
			return !BitUtil.isRegionLoaded(major, (byte) -24) ? null : TileCache.groups[major][minor];
		}
		catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "af.w(" + ')');
		}
	}

	/**
	 * Comparator-style result: negative puts first before second, zero means equal, positive means
	 * after. Most branches throw IllegalStateException unless guard is positive.
	 */
	static int compareItems(ItemEntry first, ItemEntry second, int sortType, boolean reverse, byte guard) {
		try {
			if (sortType == 1) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				int firstSlot = first.slot * 405776969;
				int secondSlot = second.slot * 405776969;
				if (!reverse) {
					if (-1 == firstSlot) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						// In the non-reversed order a slot of -1 becomes 2001. With slots 5 and -1
						// the result is 5 - 2001 = -1996, so the slotless entry sorts after it.
						// When reverse is true the -1 is compared as is.
						firstSlot = 2001;
					}
					if (secondSlot == -1) {
						secondSlot = 2001;
					}
				}
				int valueDiff = firstSlot - secondSlot;
				return valueDiff;
			}
			if (2 == sortType) {
				int valueDiff = first.quantity * -2021362795 - second.quantity * -2021362795;
				return valueDiff;
			}
			if (sortType == 3) {
				// Entries whose category is "-" sort after named ones (result 1). With reverse
				// they come first (-1), and two "-" entries are equal. Named categories compare
				// with String.compareTo.
				if (first.category.equals("-")) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					int result;
					if (second.category.equals("-")) {
						result = 0;
						return result;
					}

					if (reverse) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						result = -1;
					} else {
						result = 1;
					}
					return result;
				}

				if (second.category.equals("-")) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					int result;
					if (reverse) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						result = 1;
					} else {
						result = -1;
					}
					return result;
				}

				int strCompare = first.category.compareTo(second.category);
				return strCompare;
			}
			// Sort types 4 to 7 compare one boolean flag each: an entry with the flag sorts after
			// one without, and equal flags give 0.
			if (4 == sortType) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				int result;
				if (first.isMembers(-648432612)) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (second.isMembers(-648432612)) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						result = 0;
						return result;
					}

					result = 1;
					return result;
				}
				if (second.isMembers(-648432612)) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					result = -1;
					return result;
				}

				result = 0;
				return result;
			}
			if (5 == sortType) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				int result;
				if (first.isTradeable(-2036146048)) {

					if (guard <= 0) {
						throw new IllegalStateException();
					}

					if (second.isTradeable(-1842826056)) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						result = 0;
						return result;
					}

					result = 1;
					return result;
				}
				if (second.isTradeable(251722456)) {
					result = -1;
					return result;
				}

				result = 0;
				return result;
			}

			if (6 == sortType) {
				int result;
				if (first.isStackable((byte) 125)) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (second.isStackable((byte) 5)) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						result = 0;
						return result;
					}

					result = 1;
					return result;
				}
				if (second.isStackable((byte) 96)) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					result = -1;
					return result;
				}

				result = 0;
				return result;
			}

			if (sortType == 7) {

				if (guard <= 0) {
					throw new IllegalStateException();
				}
				int result;
				if (first.isNoted((byte) 101)) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					if (second.isNoted((byte) 102)) {

						if (guard <= 0) {
							throw new IllegalStateException();
						}

						result = 0;
						return result;
					}
					result = 1;
					return result;
				}

				if (second.isNoted((byte) 66)) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					result = -1;
					return result;
				}

				result = 0;
				return result;
			}
			// Any other sort type falls back to the id difference.
			int valueDiff = first.id * -1592935297 - -1592935297 * second.id;
			return valueDiff;
		}
		catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "af.q(" + ')');
		}
	}
}
