/*
 * Parses the map-region packet and records which map and landscape archive groups a scene needs.
 * In static mode it reads a centre and a region count and walks the region grid around the centre,
 * skipping some regions in two special areas. In dynamic mode it reads a bit-packed 4×13×13 chunk
 * grid into Client.instanceChunks and keeps each region those chunks reference once. Both paths
 * read four ints per region into FriendManager.tileFlags. They fill parallel arrays indexed by
 * region position and then hand the coordinates to SceneEntity.shiftScene. Helpers alongside post
 * a chat message, list skill tabs, draw the mouse-over status text and fix sentence
 * capitalisation.
 */
package unnamed;

public class MapLoader {

	static final int SIZE = 7680;

	String[] names;
	int state;
	int[] tileIds;
	ScriptContext sceneHolder;

	MapLoader() {
		try {
			state = -1991896795;
		}
		catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "ag.<init>(" + ')');
		}
	}

	/**
	 * A requirementFlag of 16777215 stops this method at its first check, either by throwing
	 * IllegalStateException or by returning. Client.isDynamicRegion is already set by then.
	 */
	static final void loadMapRegions(boolean dynamicRegion, ByteBufferReader buffer, int requirementFlag) {
		try {
			Client.isDynamicRegion = dynamicRegion;
			if (!Client.isDynamicRegion) {
				// Static map: collect the regions around the centre
				if (requirementFlag == 16777215) {
					throw new IllegalStateException();
				}

				// The reads must stay in this order because each one consumes the next bytes of
				// the packet: x, y, the count, then four ints per region.
				int centerX = buffer.readUnsignedShortAdded(612857854);
				int centerY = buffer.readUnsignedShortLE((byte) 57);
				int regionCount = buffer.readUnsignedShort(1084016458);
				FriendManager.tileFlags = new int[regionCount][4];

				for (int index1 = 0; index1 < regionCount; ++index1) {
					if (requirementFlag == 16777215) {
						throw new IllegalStateException();
					}

					for (int index2 = 0; index2 < 4; ++index2) {
						if (requirementFlag == 16777215) {
							return;
						}

						FriendManager.tileFlags[index1][index2] = buffer.readInt(409485691);
					}
				}

				// These arrays are parallel and share one index per region. The two byte-array
				// tables are left with null rows here.
				ColorMath.regionKeys = new int[regionCount];
				MapNameTable.mapArchiveIds = new int[regionCount];
				TextTable.landscapeArchiveIds = new int[regionCount];
				MapTerrainData.regionData = new byte[regionCount][];
				IndexGroup.scratchBuffers = new byte[regionCount][];
				boolean firstRegion = false;

				// The flag is set when centerX / 8 is 48 or 49 and centerY / 8 is 48, or when the
				// pair is 48 and 148. For example, centre 390,390 gives 48,48 and sets it.
				l1: {
					if (48 != centerX / 8) {
						if (requirementFlag == 16777215) {
							throw new IllegalStateException();
						}

						if (centerX / 8 != 49) {
							break l1;
						}

						if (requirementFlag == 16777215) {
							throw new IllegalStateException();
						}
					}

					if (centerY / 8 == 48) {
						firstRegion = true;
					}
				}

				if (48 == centerX / 8 && 148 == centerY / 8) {
					firstRegion = true;
				}

				int regionIndex = 0;
				// Covers every region within six tiles of the centre. Centre x 390 spans (384 / 8)
				// = 48 to (396 / 8) = 49, so two columns.
				int currentRegionX = (centerX - 6) / 8;
				int regionEndX = (6 + centerX) / 8;
				int currentRegionY;
				int yEnd;
				int regionId;
				for (currentRegionX = (centerX - 6) / 8; currentRegionX <= regionEndX; ++currentRegionX) {

					if (requirementFlag == 16777215) {
						throw new IllegalStateException();
					}

					for (currentRegionY = (centerY - 6) / 8, yEnd = (6 + centerY) / 8; currentRegionY <= yEnd; ++currentRegionY) {

						if (requirementFlag == 16777215) {
							throw new IllegalStateException();
						}

						// Region x sits in the high byte and y in the low byte, so 48,48 gives
						// 12336.
						regionId = (currentRegionX << 8) + currentRegionY;
						if (firstRegion) {

							if (requirementFlag == 16777215) {
								return;
							}

							// Skipped regions do not advance regionIndex, so the kept regions stay
							// packed at the front of the arrays.
							boolean skipRegion = currentRegionY == 49 || 149 == currentRegionY || currentRegionY == 147 || 50 == currentRegionX || currentRegionX == 49 && 47 == currentRegionY;
							if (skipRegion) {

								if (requirementFlag == 16777215) {
									throw new IllegalStateException();
								}

								continue;
							}
						}

						ColorMath.regionKeys[regionIndex] = regionId;
						// Archive groups are looked up by name, "m" for map data and "l" for
						// landscape data, for example "m48_48" and "l48_48".
						MapNameTable.mapArchiveIds[regionIndex] = Archives.maps.getGroupId("m" + currentRegionX + "_" + currentRegionY, -1749135217);
						TextTable.landscapeArchiveIds[regionIndex] = Archives.maps.getGroupId("l" + currentRegionX + "_" + currentRegionY, -1386101203);
						++regionIndex;
					}
				}

				SceneEntity.shiftScene(centerX, centerY, true, -149430841);
			} else {
				// Dynamic map: read the packed chunk layout bit by bit
				int baseX = buffer.readUnsignedShortAddedLE((byte) -98);
				int baseY = buffer.readUnsignedShortAddedLE((byte) -9);
				boolean instanceFlag;
				// A flag byte of 1 marks the instance. shiftScene later receives its negation.
				if (buffer.readUnsignedByte(-1671806835) == 1) {
					if (requirementFlag == 16777215) {
						throw new IllegalStateException();
					}
					instanceFlag = true;
				} else {
					instanceFlag = false;
				}
				int regionCount = buffer.readUnsignedShort(1084016458);
				buffer.beginBitAccess(-1583313616);

				for (int currentZ = 0; currentZ < 4; ++currentZ) {

					if (requirementFlag == 16777215) {
						return;
					}

					for (int currentX = 0; currentX < 13; ++currentX) {

						if (requirementFlag == 16777215) {
							throw new IllegalStateException();
						}

						for (int currentY = 0; currentY < 13; ++currentY) {

							if (requirementFlag == 16777215) {
								throw new IllegalStateException();
							}

							if (buffer.readBits(1, -1981788634) == 1) {

								if (requirementFlag == 16777215) {
									throw new IllegalStateException();
								}

								// Each of the 4 × 13 × 13 chunk slots is one presence bit,
								// followed by 26 data bits when the bit is set. Absent slots are
								// stored as -1.
								Client.instanceChunks[currentZ][currentX][currentY] = buffer.readBits(26, 1704960665);
							} else {
								Client.instanceChunks[currentZ][currentX][currentY] = -1;
							}
						}
					}
				}

				// Bit access must end here, because the tileFlags ints that follow are read
				// byte-aligned.
				buffer.endBitAccess(963823186);
				FriendManager.tileFlags = new int[regionCount][4];

				for (int index1 = 0; index1 < regionCount; ++index1) {

					if (requirementFlag == 16777215) {
						throw new IllegalStateException();
					}

					for (int index2 = 0; index2 < 4; ++index2) {
						FriendManager.tileFlags[index1][index2] = buffer.readInt(-132352332);
					}
				}

				ColorMath.regionKeys = new int[regionCount];
				MapNameTable.mapArchiveIds = new int[regionCount];
				TextTable.landscapeArchiveIds = new int[regionCount];
				MapTerrainData.regionData = new byte[regionCount][];
				IndexGroup.scratchBuffers = new byte[regionCount][];
				int regionsFound = 0;

				for (int currentZ = 0; currentZ < 4; ++currentZ) {

					if (requirementFlag == 16777215) {
						return;
					}

					for (int currentX = 0; currentX < 13; ++currentX) {

						if (requirementFlag == 16777215) {
							throw new IllegalStateException();
						}

						for (int currentY = 0; currentY < 13; ++currentY) {

							if (requirementFlag == 16777215) {
								throw new IllegalStateException();
							}

							int chunk = Client.instanceChunks[currentZ][currentX][currentY];
							if (-1 != chunk) {

								if (requirementFlag == 16777215) {
									throw new IllegalStateException();
								}

								// The chunk's x comes from bits 14-23 and y from bits 3-13, and
								// each is divided by 8 to get its region. For example, chunk x 400
								// and y 392 give region (50 << 8) + 49 = 12849.
								int chunkX = chunk >> 14 & 1023;
								int chunkY = chunk >> 3 & 2047;
								int regionId = (chunkX / 8 << 8) + chunkY / 8;
								boolean duplicate = false;
								int currentPos = 0;

								// Add the region only if it was not found yet
								while (true) {
									// A linear scan over the regions found so far. A match sets
									// duplicate, so each region id is stored once no matter how
									// many chunks use it.
									if (currentPos < regionsFound) {

										if (requirementFlag == 16777215) {
											return;
										}

										if (regionId != ColorMath.regionKeys[currentPos]) {
											currentPos++;
											continue;
										}

										if (requirementFlag == 16777215) {
											throw new IllegalStateException();
										}

										duplicate = true;
									}

									if (!duplicate) {
										ColorMath.regionKeys[regionsFound] = regionId;
										// Splits the id back into its x byte and y byte to build
										// the archive group names.
										int x = regionId >> 8 & 255;
										int y = regionId & 255;
										MapNameTable.mapArchiveIds[regionsFound] = Archives.maps.getGroupId("m" + x + "_" + y, -144494316);
										TextTable.landscapeArchiveIds[regionsFound] = Archives.maps.getGroupId("l" + x + "_" + y, 116831135);
										regionsFound++;
									}
									break;
								}
							}
						}
					}
				}

				SceneEntity.shiftScene(baseX, baseY, instanceFlag == false, 2006734088);
			}

		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "ag.gy(" + ')');
		}
	}

	static final void sendMessage(String message, int guard) {
		try {
			StringBuilder builder = new StringBuilder();
			// The message is wrapped in the configured prefix and suffix, then posted as chat type
			// 30 with an empty sender.
			StringBuilder prefixed = builder.append(CommandPrefixes.messagePrefix).append(message);
			String sender = "";
			String text = prefixed.append(CommandPrefixes.messageSuffix).toString();
			ColorMath.addMessage(30, sender, text, (byte) 46);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "ag.p(" + ')');
		}
	}

	public static SkillType[] getSkillTabs(short guard) {
		try {
			// A new array is built on every call, so a caller can change it without affecting
			// other callers.
			return new SkillType[]{SkillType.TAB_0, SkillType.TAB_1, SkillType.TAB_2, SkillType.TAB_3, SkillType.TAB_4, SkillType.TAB_5, SkillType.TAB_6, SkillType.TAB_7, SkillType.TAB_8, SkillType.TAB_9, SkillType.TAB_10, SkillType.TAB_11, SkillType.TAB_12, SkillType.TAB_13, SkillType.TAB_14, SkillType.TAB_15};
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "ag.z(" + ')');
		}
	}

	static final void drawStatusText(int x, int y, int requirementFlag) {
		try {

			// With fewer than two menu options, nothing is drawn unless an item is selected or a
			// spell is selected.
			if (Client.menuOptionsCount * -1800746037 < 2) {

				if (requirementFlag == 1525650936) {
					throw new IllegalStateException();
				}

				if (0 == -676779145 * Client.itemSelectionState) {

					if (requirementFlag == 1525650936) {
						return;
					}

					if (!Client.isSpellSelected) {

						if (requirementFlag == 1525650936) {
							throw new IllegalStateException();
						}

						return;
					}
				}
			}

			if (!Client.showMouseOverText) {
				return;
			}

			int lastOption = Client.menuOptionsCount * -1800746037 - 1;
			String text;

			if (1 == -676779145 * Client.itemSelectionState) {

				if (requirementFlag == 1525650936) {
					throw new IllegalStateException();
				}
			}

			// A selected item or spell with fewer than two options shows "action, separator, name,
			// suffix". Otherwise the text is the menu text for the last option index.
			if (1 == -676779145 * Client.itemSelectionState && -1800746037 * Client.menuOptionsCount < 2) {
				text = CommandPrefixes.useLabel + CommandPrefixes.arrowSeparator + Client.selectedItemName + " " + TextTags.selectionSuffix;
			} else {

				if (Client.isSpellSelected) {

					if (requirementFlag == 1525650936) {
						return;
					}
				}

				if (Client.isSpellSelected && Client.menuOptionsCount * -1800746037 < 2) {

					if (requirementFlag == 1525650936) {
						throw new IllegalStateException();
					}

					text = Client.selectedSpellAction + CommandPrefixes.arrowSeparator + Client.selectedSpellName + " " + TextTags.selectionSuffix;
				} else {
					text = TimeFormatter.getMenuText(lastOption, 1298964684);
				}
			}

			if (-1800746037 * Client.menuOptionsCount > 2) {

				if (requirementFlag == 1525650936) {
					throw new IllegalStateException();
				}

				// More than two options adds a white count of the rest. For example, five options
				// append " / 3" and the suffix.
				text = text + ColorTable.colorTag(16777215, (byte) 2) + " " + '/' + " " + (-1800746037 * Client.menuOptionsCount - 2) + CommandPrefixes.moreOptionsSuffix;
			}

			GraphicsTarget.font.drawText(text, x + 4, y + 15, 16777215, 0, 181352847 * Client.cycle / 1000);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "ag.hn(" + ')');
		}
	}

	/**
	 * Rewrites casing char by char while keeping the length. Any non-empty text requires guard to
	 * be 1, and empty text returns an empty string without checking guard.
	 */
	public static String capitalizeSentences(String text, byte guard) {
		try {
			int length = text.length();
			char[] chars = new char[length];
			// 0: inside a word, 1: after another character, 2: start of a sentence
			int state = 2;

			for (int index = 0; index < length; index++) {

				if (guard != 1) {
					throw new IllegalStateException();
				}

				char c = text.charAt(index);
				if (0 == state) {

					if (guard != 1) {
						throw new IllegalStateException();
					}

					c = Character.toLowerCase(c);
				} else if (state != 2) {

					if (guard != 1) {
						throw new IllegalStateException();
					}

					if (Character.isUpperCase(c)) {

						if (guard != 1) {
							throw new IllegalStateException();
						}

						// After a non-letter that does not end a sentence, only characters that
						// are already uppercase go through CharCaseUtil.capitalize. Lowercase ones
						// after a digit, such as the "st" in "1st", are kept.
						c = CharCaseUtil.capitalize(c, (byte) -41);
					}
				} else {
					c = CharCaseUtil.capitalize(c, (byte) -41);
				}

				// Letters move to state 0 and '.', '?' and '!' to state 2. Spaces keep state 2, so
				// "ab. c" capitalises both 'a' and 'c'. Any other character moves to state 1.
				if (Character.isLetter(c)) {

					if (guard != 1) {
						throw new IllegalStateException();
					}

					state = 0;
				} else if ('.' != c && c != '?') {

					if (guard != 1) {
						throw new IllegalStateException();
					}

					if (c != '!') {
						if (Character.isSpaceChar(c)) {

							if (guard != 1) {
								throw new IllegalStateException();
							}

							if (2 != state) {

								if (guard != 1) {
									throw new IllegalStateException();
								}

								state = 1;
							}
						} else {
							state = 1;
						}
					} else {
						state = 2;
					}
				} else {
					state = 2;
				}

				chars[index] = c;
			}

			return new String(chars);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "ag.x(" + ')');
		}
	}

	/**
	 * Tells the player that a name to be added as a friend is on the ignore list and must be
	 * taken off it first.
	 */
	static final void notifyOnIgnoreList(String name, int guard) {
		ColorMath.addMessage(30, "", CommandPrefixes.alreadyFriendPrefix + name + " from your ignore list first.", (byte) 0);
	}
}
