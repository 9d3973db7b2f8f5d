/*
 * Runs one opcode of a stack-based script interpreter. runOpcode picks a handler by the opcode's
 * numeric range, hands most ranges to other classes, and handles some groups inline: widget reads,
 * client commands and packets, sound and music, enum lookups, friend, ignore and channel lists,
 * and integer math. Every inline handler shares ScriptStack.intStack and ScriptStack.stringStack,
 * counted by ScriptStack.intCount and ScriptCounters.stringCount. It pops its arguments, with the
 * first-pushed argument at the lowest index, and pushes its results. Each handler returns 1 when
 * it recognised the opcode and 2 when nothing in its range matched. The remaining members are
 * three identical sleep helpers, an accessor that builds a StateValue array, and a constructor
 * that always throws.
 */
package unnamed;

/**
 * Has only static members; the one constructor always throws, so the class is never instantiated.
 */
public class ScriptUtil {

	final static float baseScale = 3F;
	
	/**
	 * The ladder of range checks runs in ascending order, so each test only needs an upper bound.
	 * ctx is passed through to the delegated handlers. bool chooses which widget the widget
	 * opcodes act on. dummy is read only in the 3400 enum lookup. Any RuntimeException thrown by a
	 * handler, including one from the delegated classes, is caught below and rethrown wrapped.
	 */
	static int runOpcode(int opcode, ScriptContext ctx, boolean bool, byte dummy)
	{
		try
		{
			// Opcodes below 1000 go to NumericOps; every later branch can assume opcode is at
			// least the previous bound.
			if (opcode < 1000) return NumericOps.runOpcode(opcode, ctx, bool, 15233496);
			else {
				// Opcodes 1000 to 1599 go to StringOps, ArrayOps, ObjectOps, GraphicsHelper,
				// HostOps and ItemEntry in blocks of one hundred. The 2000 to 2499 blocks below
				// reach the same five classes with different trailing arguments.
				if (opcode < 1100) return StringOps.runOpcode(opcode, ctx, bool, (byte) -7);
				else if (opcode < 1200) return ArrayOps.runOpcode(opcode, ctx, bool, -879743478);
				else if (opcode < 1300) return ObjectOps.runOpcode(opcode, ctx, bool, (byte) 5);
				else if (opcode < 1400) return GraphicsHelper.applyOpcode(opcode, ctx, bool, -1457560196);
				else if (opcode < 1500) return HostOps.runOpcode(opcode, ctx, bool, 1857567287);
				else if (opcode < 1600) return ItemEntry.runOpcode(opcode, ctx, bool, 168369);
				else if (opcode < 1700) {
					Widget widget;
					// A false bool reads TextureLookup.scriptWidget and a true one reads
					// WidgetCache.activeWidget; the 1700 and 3109 handlers use the same rule.
					if (!bool) widget = TextureLookup.scriptWidget; else widget = WidgetCache.activeWidget;
					// The stack counters are stored encoded; the multipliers decode them.
					if (1600 == opcode) {
						// Updating the counter first and then writing at the new count minus one
						// is a push of one value. Reading at the new count with no minus one,
						// after lowering it, is a pop. Every handler below uses these two shapes.
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.scrollX * 1491928557;
						return 1;
					}
					if (opcode == 1601) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -1332801903 * widget.scrollY;
						return 1;
					}
					if (opcode == 1602) {
						// The text goes onto the string stack, and the int stack is left
						// unchanged.
						ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = widget.text;
						return 1;
					}
					if (opcode == 1603) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 1861756091 * widget.scrollWidth;
						return 1;
					}
					if (1604 == opcode) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 1343437837 * widget.scrollHeight;
						return 1;
					}
					if (opcode == 1605) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.modelZoom * -70992365;
						return 1;
					}
					if (1606 == opcode) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.modelAngleX * -1175694479;
						return 1;
					}
					if (1607 == opcode) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.modelAngleZ * 553826787;
						return 1;
					}
					if (opcode == 1608) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.modelAngleY * -1825918917;
						return 1;
					}
					if (opcode == 1609) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -2108273789 * widget.transparency;
						return 1;
					}
					if (opcode == 1610) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.transparencyBottom * 1695335479;
						return 1;
					}
					if (1611 == opcode) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 444645093 * widget.color;
						return 1;
					}
					if (opcode == 1612) {
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 774662625 * widget.activeColor;
						return 1;
					}
					if (opcode == 1613) {
						// Pushes whatever fillMode.getValue returns. A null fillMode would throw
						// NullPointerException, which reaches the wrapping catch at the end of the
						// method.
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.fillMode.getValue((byte) 51);
						return 1;
					}
					if (opcode == 1614) {
						// Booleans are pushed as 1 or 0, the same encoding the 3110-style setters
						// test with == 1.
						ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.filled ? 1 : 0;
						return 1;
					}
					// 1615 to 1699 have no handler here; returning 2 reports that to the caller.
					return 2;
				} else {
					if (opcode < 1800) {
						Widget widget;
						if (!bool) widget = TextureLookup.scriptWidget; else widget = WidgetCache.activeWidget;
						if (1700 == opcode) {
							ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.itemId * 679339815;
							return 1;
						}
						if (opcode == 1701) {
							// The quantity is pushed only while the decoded itemId is not -1,
							// otherwise 0 is pushed. Both branches push exactly one value, so
							// stack depth does not depend on the item.
							if (widget.itemId * 679339815 != -1) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -103624357 * widget.itemQuantity;
							else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
							return 1;
						}
						if (opcode == 1702) {
							ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.childIndex * 254280843;
							return 1;
						}
						// 1703 to 1799 are unrecognised, and nothing was popped for them.
						return 2;
					}
					// 1800 to 1899 use StringOps' secondary entry point. 1900 to 1999 and, further
					// down, 2900 to 2999 both go to SpriteFactory.
					if (opcode < 1900) return StringOps.runSecondaryOpcode(opcode, ctx, bool, 794717505);
					else if (opcode < 2000) return SpriteFactory.runOpcode(opcode, ctx, bool, 1903036691);
					else if (opcode < 2100) return StringOps.runOpcode(opcode, ctx, bool, (byte) 20);
					else if (opcode < 2200) return ArrayOps.runOpcode(opcode, ctx, bool, -2000560542);
					else if (opcode < 2300) return ObjectOps.runOpcode(opcode, ctx, bool, (byte) 5);
					else if (opcode < 2400) return GraphicsHelper.applyOpcode(opcode, ctx, bool, -1210564952);
					else if (opcode < 2500) return HostOps.runOpcode(opcode, ctx, bool, 1152963423);
					else if (opcode < 2600)
					{
						// Pops a widget id and resolves it before the opcode is tested. Every 25xx
						// opcode therefore consumes one int, including 2506 to 2599, which then
						// return 2 with the id already gone.
						Widget widget = MiscUtil.lookupEntry(ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435], (byte) -30);

						if (2500 == opcode) {
							ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.relativeX * -1137308091;
							return 1;
						}
						if (2501 == opcode) {
							ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.relativeY * -981606173;
							return 1;
						}
						if (2502 == opcode) {
							ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -454161677 * widget.width;
							return 1;
						}
						if (opcode == 2503) {
							ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.height * -2010186681;
							return 1;
						}
						if (opcode == 2504) {
							// Pushes 1 when the looked-up widget is hidden and 0 otherwise.
							ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = widget.hidden ? 1 : 0;
							return 1;
						}
						if (opcode == 2505) {
							ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -1465800991 * widget.parentId;
							return 1;
						}
						return 2;
					} else if (opcode < 2700) {
						// 2600 to 2899 go to Renderer, WidgetQueryOps and EventOps in turn.
						return Renderer.runOpcode(opcode, ctx, bool, (short) 12509);
					} else if (opcode < 2800) {
						return WidgetQueryOps.runOpcode(opcode, ctx, bool, -39289384);
					} else if (opcode < 2900) {
						return EventOps.runOpcode(opcode, ctx, bool, -173135414);
					} else if (opcode < 3000) {
						return SpriteFactory.runOpcode(opcode,ctx,bool, 2011055811);
					} else {
						if (opcode < 3200) {
							if (opcode == 3100) {
								// Pops one string and adds it as a type-0 message with an empty
								// name.
								Chat.addMessage(0, "", ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715], (byte) 83);
								return 1;
							}
							if (opcode == 3101) {
								// Pops two ints. The first-pushed one sits at the new top index
								// and the second one above it, and both are passed to animate for
								// the local player in that order.
								ScriptStack.intCount -= 74851290;
								MapEffectOps.animate(Client.localPlayer, ScriptStack.intStack[-1961233435 * ScriptStack.intCount], ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 1], -1684010500);
								return 1;
							}
							if (opcode == 3103) {
								// Sends the close-interface packet before any local cleanup, so it
								// is sent even if closing a sub-interface throws.
								Buffer packet = MiscUtil.createMapTile(Constants.closeInterfacePacket, Client.connection.cipher, 91606436);
								Client.connection.send(packet, (byte) 1);
								ScriptCounters painter;
								// Walks client.subInterfaces with the first/next cursor. Only
								// entries whose decoded type is 0 or 3 are closed, because the
								// empty statement skips every other type.
								for (painter = (ScriptCounters)Client.subInterfaces.first(); null != painter; painter = (ScriptCounters)Client.subInterfaces.next()) {
									if (0 != -1556790455 * painter.type && painter.type * -1556790455 != 3) ;
									else NodeActions.closeInterface(painter, true, 1823157176);
								}
								// The overlay is closed and its field cleared, so a second 3103
								// does not close it again.
								if (null != Client.activeOverlay) {
									Actor2.closeOverlay(Client.activeOverlay, -1128765736);
									Client.activeOverlay = null;
								}
								return 1;
							}
							if (3104 == opcode) {
								String string = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
								int count = 0;
								// A string that ArrayOps.isNumeric rejects leaves count at 0 and
								// sends 0 rather than throwing. Otherwise it is parsed in radix
								// 10; for example "250" sends 250.
								if (ArrayOps.isNumeric(string, (byte) 1)) count = MapEffect.parseInt(string, 10, true, (byte) 123);
								Buffer packet = MiscUtil.createMapTile(Constants.resumeCountPacket, Client.connection.cipher, 248902679);
								packet.buffer.writeInt(count, -1566836004);
								Client.connection.send(packet, (byte) 1);
								return 1;
							}
							if (3105 == opcode) {
								String message = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
								Buffer packet = MiscUtil.createMapTile(Constants.resumeNamePacket, Client.connection.cipher, -912327627);
								// A size byte equal to the string length plus one comes before the
								// string itself; the 3106 handler uses the same layout with a
								// different packet constant.
								packet.buffer.writeByte(message.length() + 1, 366674854);
								packet.buffer.writeString(message, 1702186069);
								Client.connection.send(packet, (byte) 1);
								return 1;
							}
							if (3106 == opcode) {
								String response = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
								Buffer packet = MiscUtil.createMapTile(Constants.resumeStringPacket, Client.connection.cipher, 1926083584);
								packet.buffer.writeByte(response.length() + 1, 1048305669);
								packet.buffer.writeString(response, -1678809687);
								Client.connection.send(packet, (byte) 1);
								return 1;
							}
							if (opcode == 3107) {
								// Pops the option flag from the int stack and the name from the
								// string stack. The stacks are separate, so the order of these two
								// pops does not matter.
								int flag = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								String playerName = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
								// Only the first count entries of playerIndices are scanned. Each
								// entry is an index into client.players and is also the value
								// written into the packet.
								int count = -1161097351 * PlayerSyncUpdater.activeCount;
								int[] indices = PlayerSyncUpdater.activeIndices;
								boolean valid = false;
								EntryLookup nameLookup = new EntryLookup(playerName, ObjectSlot.loader);
								for (int index = 0; index < count; index++) {
									Actor2 actor = Client.players[indices[index]];
									// Skips empty slots, the local player and players with no
									// name, and compares the name with an EntryLookup built from
									// the popped text.
									if (null != actor && Client.localPlayer != actor && actor.username != null && actor.username.equals(nameLookup)) {
										// Each flag uses its own packet and field layout. For
										// example, flag 4 with a match at player index 57 writes
										// 57 with writeShortAlt and then a 0 byte. Flags 1, 6 and
										// 7 put the 0 byte first, after the index, or reversed, as
										// shown.
										if (1 == flag) {
											Buffer packet = MiscUtil.createMapTile(Constants.playerOption1Packet, Client.connection.cipher, 443889681);
											packet.buffer.writeByte(0, 620368345);
											packet.buffer.writeShort(indices[index], -1037274972);
											Client.connection.send(packet, (byte) 1);
										} else if (flag == 4) {
											Buffer packet = MiscUtil.createMapTile(Constants.playerOption4Packet, Client.connection.cipher, -1200485894);
											packet.buffer.writeShortAlt(indices[index], -232305615);
											packet.buffer.writeByte(0, 47450067);
											Client.connection.send(packet, (byte) 1);
										} else if (flag == 6) {
											Buffer packet = MiscUtil.createMapTile(Constants.playerOption6Packet, Client.connection.cipher, -777314881);
											packet.buffer.writeByteAlt(0, (byte) -18);
											packet.buffer.writeShortAlt(indices[index], 1507058424);
											Client.connection.send(packet, (byte) 1);
										} else if (7 == flag) {
											Buffer packet = MiscUtil.createMapTile(Constants.playerOption7Packet, Client.connection.cipher, 1443202728);
											packet.buffer.writeShortReversed(indices[index], (byte) -72);
											packet.buffer.writeByteReversed(0, 747375884);
											Client.connection.send(packet, (byte) 1);
										}
										// The first match ends the search and counts as found even
										// when the flag is none of 1, 4, 6 or 7 and no packet was
										// sent.
										valid = true;
										break;
									}
								}
								// When no player matched, a type-4 message made of
								// Immutable.unableToFindText followed by the name is shown.
								if (!valid) Chat.addMessage(4, "", Immutable.unableToFindText + playerName, (byte) 87);
								return 1;
							}
							if (3108 == opcode) {
								// Pops three ints: the drag x, the drag y and, at the highest
								// index, the id of the widget to drag.
								ScriptStack.intCount -= -2035206713;
								int dragX = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int dragY = ScriptStack.intStack[1 + ScriptStack.intCount * -1961233435];
								Widget widget = MiscUtil.lookupEntry(ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 2], (byte) -67);
								Constants.startDrag(widget, dragX, dragY, (byte) 0);
								return 1;
							}
							if (3109 == opcode) {
								// Pops only x and y, and takes the widget from bool instead of
								// from the stack.
								ScriptStack.intCount -= 74851290;
								int dragX = ScriptStack.intStack[ScriptStack.intCount * -1961233435];
								int dragY = ScriptStack.intStack[1 + ScriptStack.intCount * -1961233435];
								Widget widget;
								if (!bool) widget = TextureLookup.scriptWidget; else widget = WidgetCache.activeWidget;
								Constants.startDrag(widget, dragX, dragY, (byte) 0);
								return 1;
							}
							if (opcode == 3110) {
								// Only exactly 1 turns the setting on; 0, 2 or any other value
								// turns it off. The boolean setters 3117 to 3127 follow the same
								// rule.
								CameraSettings.mouseCamera = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								return 1;
							}
							if (opcode == 3111) {
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = PreferenceHolder.preferences.hideRoofs ? 1 : 0;
								return 1;
							}
							if (opcode == 3112) {
								Preferences packet2 = PreferenceHolder.preferences;
								packet2.hideRoofs = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								// savePreferences runs after the field is set, so what it saves
								// includes the new hideRoofs value.
								Timing.savePreferences(-18180597);
								return 1;
							}
							if (3113 == opcode) {
								String command = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
								// The string and the flag come from separate stacks. Debug.openUrl
								// receives the text, the flag and a fixed false.
								boolean sendToServer = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								Debug.openUrl(command, sendToServer, false, -1117266481);
								return 1;
							}
							if (3115 == opcode) {
								int talkingTo = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								Buffer packet = MiscUtil.createMapTile(Constants.resumeObjectPacket, Client.connection.cipher, -310439195);
								// Pops one int and sends it with writeShort.
								packet.buffer.writeShort(talkingTo, 379423483);
								Client.connection.send(packet, (byte) 1);
								return 1;
							}
							if (3116 == opcode) {
								int category = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								// Pops two strings. The first-pushed title is at the new top index
								// and the description is above it.
								ScriptCounters.stringCount -= -1304630154;
								String title = ScriptStack.stringStack[ScriptCounters.stringCount * 1708585715];
								String description = ScriptStack.stringStack[ScriptCounters.stringCount * 1708585715 + 1];
								// A title or description longer than 500 characters ends the
								// opcode silently. The three arguments have already been popped
								// and no packet is sent.
								if (title.length() > 500) return 1;
								if (description.length() > 500) return 1;
								Buffer packet = MiscUtil.createMapTile(Constants.bugReportPacket, Client.connection.cipher, -1102837231);
								// The size short is 1 for the category byte plus the getLength
								// value of each string. For example, lengths of 10 and 40 would
								// give 51.
								packet.buffer.writeShort(1 + StringUtil.getLength(title, (short) 256) + StringUtil.getLength(description, (short) 256), 187021128);
								packet.buffer.writeByteAlt(category, (byte) -24);
								// The description is written before the title, the reverse of the
								// order in which they were pushed.
								packet.buffer.writeString(description, 2047250627);
								packet.buffer.writeString(title, -79449560);
								Client.connection.send(packet, (byte) 1);
								return 1;
							}
							if (opcode == 3117) {
								Client.shiftClickDrop = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								return 1;
							}
							if (3118 == opcode) {
								Client.showMouseOverText = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								return 1;
							}
							if (3119 == opcode) {
								Client.renderSelf = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								return 1;
							}
							if (opcode == 3120) {
								// 3120 to 3123 each own one bit of the decoded displayFlags (1, 2,
								// 4 and 8). They decode, set or clear that bit, and re-encode. For
								// example, decoded flags 0b0100 with 3120 given 1 become 0b0101,
								// and the other bits are kept.
								if (ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1) Client.nameDisplayFlags = (Client.nameDisplayFlags * -387109961 | 0x1) * -956915193;
								else Client.nameDisplayFlags = -956915193 * (Client.nameDisplayFlags * -387109961 & ~1);
								return 1;
							}
							if (opcode == 3121) {
								if (ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1) Client.nameDisplayFlags = (Client.nameDisplayFlags * -387109961 | 0x2) * -956915193;
								else Client.nameDisplayFlags = (-387109961 * Client.nameDisplayFlags & ~2) * -956915193;
								return 1;
							}
							if (opcode == 3122) {
								if (ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1) Client.nameDisplayFlags = -956915193 * (-387109961 * Client.nameDisplayFlags | 0x4);
								else Client.nameDisplayFlags = -956915193 * (-387109961 * Client.nameDisplayFlags & ~4);
								return 1;
							}
							if (3123 == opcode) {
								if (ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1) Client.nameDisplayFlags = (-387109961 * Client.nameDisplayFlags | 0x8) * -956915193;
								else Client.nameDisplayFlags = -956915193 * (Client.nameDisplayFlags * -387109961 & ~8);
								return 1;
							}
							if (3124 == opcode) {
								// Zero stays zero under the encoding multiply, so storing 0
								// directly clears all four bits.
								Client.nameDisplayFlags = 0;
								return 1;
							}
							if (3125 == opcode) {
								Client.tapToDrop = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								return 1;
							}
							if (3126 == opcode) {
								Client.showLoadingMessages = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								return 1;
							}
							if (3127 == opcode) {
								Client.hideUsername = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								return 1;
							}
							if (3128 == opcode) {
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = Client.hideUsername ? 1 : 0;
								return 1;
							}
							if (3129 == opcode) {
								ScriptStack.intCount -= 74851290;
								// Pops x then y and stores each multiplied, keeping the fields in
								// their encoded form.
								Client.cameraSpeed = ScriptStack.intStack[-1961233435 * ScriptStack.intCount] * -709723969;
								Client.fastCameraSpeed = -322163601 * ScriptStack.intStack[ScriptStack.intCount * -1961233435 + 1];
								return 1;
							}
							// These opcodes only discard their arguments.
							if (opcode == 3130) {
								// 3130 drops two ints, and 3131 and 3133 drop one each.
								ScriptStack.intCount -= 74851290;
								return 1;
							}
							if (opcode == 3131) {
								ScriptStack.intCount -= -2110058003;
								return 1;
							}
							if (3132 == opcode) {
								// Pushes two values: the display width first, then the height, so
								// the height ends on top.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -1811094485*Display.width;
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -848859815*Widget2.height;
								return 1;
							}
							if (opcode == 3133) {
								ScriptStack.intCount -= -2110058003;
								return 1;
							}
							
							return 2;
						}
						if (opcode < 3300) {
							if (opcode == 3200) {
								// Pops three ints in push order: sound id, loop count and delay.
								ScriptStack.intCount -= -2035206713;
								int soundId = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int loops = ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 1];
								int delay = ScriptStack.intStack[2 + -1961233435 * ScriptStack.intCount];
								// The request is dropped without notice when the sound volume
								// decodes to 0, when loops is 0, or when 50 effects are already
								// queued. The limit check keeps the slot index below 50.
								if (0 != Client.soundEffectVolume * -351528433 && 0 != loops && Client.soundCount * 2142255299 < 50) {
									Client.soundIds[Client.soundCount * 2142255299] = soundId;
									Client.soundLoops[Client.soundCount * 2142255299] = loops;
									Client.soundDelays[2142255299 * Client.soundCount] = delay;
									Client.soundEffects[2142255299 * Client.soundCount] = null;
									Client.soundLocations[2142255299 * Client.soundCount] = 0;
									// The slot at the current count is filled, with its effect
									// reference set to null and its location to 0, before the
									// count is raised by one.
									Client.soundCount -= 1104267285;
								}
								return 1;
							}
							if (opcode == 3201) {
								int musicId = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								// -1 stops music unless a jingle is playing. Any other id starts
								// playback only when it differs from the current id, the music
								// volume is nonzero and no jingle is playing.
								if (-1 == musicId && !Client.playingJingle) Cache2.stopMusic((byte) -40);
								else if (-1 != musicId && musicId != -1345621773 * Client.currentMusicId && 0 != Client.musicVolume * -619539199 && !Client.playingJingle) ItemEntry.start(2, GroundItem.musicTracks, musicId, 0, Client.musicVolume * -619539199, false, (byte) 1);
								// The id is stored even when it was not played. For example, id 5
								// requested at volume 0 becomes current, and a later request for 5
								// after the volume is raised is skipped because it equals the
								// current id.
								Client.currentMusicId = musicId * -1184028613;
								return 1;
							}
							if (3202 == opcode) {
								ScriptStack.intCount -= 74851290;
								int jingleId = ScriptStack.intStack[ScriptStack.intCount * -1961233435];
								int jingleDelay = ScriptStack.intStack[1 + ScriptStack.intCount * -1961233435];
								// Pops the jingle id and a second int. Playback needs a nonzero
								// music volume and an id other than -1, and it sets playingJingle,
								// which makes 3201 leave music alone.
								if (0 != Client.musicVolume * -619539199 && -1 != jingleId) {
									Cache2.playJingle(EntryLookup.musicJingles, jingleId, 0, Client.musicVolume * -619539199, false, (short) -5197);
									Client.playingJingle = true;
								}
								return 1;
							}
							return 2;
						}
						// 3300 to 3399 go to GameStateOps.
						if (opcode < 3400) return GameScriptHandler.executeScriptOp(opcode,ctx,bool,1923178651);
						else if (opcode < 3500)
						{
							if (opcode == 3400) {
								// Pops the enum id and then the key, and always pushes exactly one
								// string.
								ScriptStack.intCount -= 74851290;
								int enumId = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int key = ScriptStack.intStack[1 + -1961233435 * ScriptStack.intCount];
								Gaussian enumDefinition = EnumTable.getEnum(enumId, 2135304076);
								if ('s' != enumDefinition.valueType && dummy >= 7) throw new IllegalStateException();
								// A linear scan over the decoded size; the first key that matches
								// wins.
								for (int index = 0; index < 689327517 * enumDefinition.size; index++) {
									if (key == enumDefinition.keys[index]) {
										ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = enumDefinition.stringValues[index];
										// Clearing the local marks the key as found, so the
										// default below is pushed only on a miss.
										enumDefinition = null;
										break;
									}
								}
								// When no key matched, the enum's defaultString is pushed.
								if (enumDefinition != null) ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = enumDefinition.defaultString;
								return 1;
							}
							if (opcode == 3408) {
								// Pops four ints: key type, value type, enum id and key.
								ScriptStack.intCount -= 149702580;
								int keyType = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int valueType = ScriptStack.intStack[1 + -1961233435 * ScriptStack.intCount];
								int enumId = ScriptStack.intStack[2 + ScriptStack.intCount * -1961233435];
								int key = ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 3];
								Gaussian enumDefinition = EnumTable.getEnum(enumId, 2138126634);
								// When either declared type differs from the enum's own, the
								// lookup is skipped and a neutral value is pushed on the stack
								// that valueType selects.
								if ((keyType != enumDefinition.keyType) || (enumDefinition.valueType != valueType)) {
									// 115 is the char code of 's', the value 3400 compares
									// valueType with. String results go to the string stack and
									// every other type goes to the int stack.
									if (115 == valueType) ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = Immutable.nullText;
									else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
									return 1;
								}
								for (int index = 0; index < 689327517 * enumDefinition.size; index++) {
									if (enumDefinition.keys[index] == key) {
										if (115 == valueType) ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = enumDefinition.stringValues[index];
										else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = enumDefinition.intValues[index];
										enumDefinition = null;
										break;
									}
								}
								if (enumDefinition != null) {
									if (115 == valueType) ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = enumDefinition.defaultString;
									else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -1596194807 * enumDefinition.defaultInt;
								}
								return 1;
							}
							// Returns the length of an enum
							if (opcode == 3411) {
								int enumID = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								Gaussian enumDefinition = EnumTable.getEnum(enumID, 2145705374);
								// Pops an enum id and pushes what getSize returns for that enum.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = enumDefinition.getSize(-530255352);
								return 1;
							}
							return 2;
						}
						else if (opcode < 3700)
						{
							if (3600 == opcode) {
								// Decoded status 0 pushes -2 and status 1 pushes -1. Any other
								// status pushes the number of friends.
								if (-1943530059 * TextTable.friendSystem.state == 0) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -2;
                                else if (1 == -1943530059 * TextTable.friendSystem.state) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -1;
                                else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = TextTable.friendSystem.friends.size(821008449);
								return 1;
							}
							if (opcode == 3601) {
								int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								if (TextTable.friendSystem.isStateActive(-2083457181) && index >= 0 && index < TextTable.friendSystem.friends.size(821008449)) 
								{
									Friend definition = (Friend)TextTable.friendSystem.friends.get(index, (byte) 51);
									// The name is pushed first and the previous name second, so
									// the previous name ends on top.
									ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = definition.getName((byte) 109);
									ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = definition.getPreviousName((byte) -92);
                                } else {
                                	// Not loaded, or an index out of range, still pushes two
                                	// strings, so callers always pop the same amount.
                                	ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
									ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
                                }
								return 1;
							}
							if (opcode == 3602) {
								int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								// Pushes the decoded world of the friend at the popped index, or 0
								// when not loaded or out of range; 3603 does the same for rank.
								if (TextTable.friendSystem.isStateActive(-2110112904) && index >= 0 && index < TextTable.friendSystem.friends.size(821008449)) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = -1986288725 * ((ListMember) TextTable.friendSystem.friends.get(index, (byte) 18)).world;
                                else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								return 1;
							}
							if (opcode == 3603) {
								int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								if (TextTable.friendSystem.isStateActive(-1946513534) && index >= 0 && index < TextTable.friendSystem.friends.size(821008449)) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 1388711563 * ((ListMember) TextTable.friendSystem.friends.get(index, (byte) 123)).rank;
                                else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								return 1;
							}
							if (opcode == 3604) {
								String searchName = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
								int rank = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								Buffer packet = (MiscUtil.createMapTile(Constants.friendRankPacket, Client.connection.cipher, 1810844250));
								// The size byte is the getLength of the name plus one. The rank is
								// written with writeByteReversed before the name string.
								packet.buffer.writeByte(StringUtil.getLength(searchName, (short) 256) + 1, 1316799202);
								packet.buffer.writeByteReversed(rank, 47365987);
								packet.buffer.writeString(searchName, 1587968607);
								Client.connection.send(packet, (byte) 1);
								return 1;
							}
							if (opcode == 3605) {
								String string = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
								TextTable.friendSystem.addFriend(string, (byte) 25);
								return 1;
							}
							if (3606 == opcode) {
								String string = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
								TextTable.friendSystem.renameFriend(string, -434645488);
								return 1;
							}
							if (opcode == 3607) {
								String string = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
								TextTable.friendSystem.removeFriend(string, (byte) 1);
								return 1;
							}
							if (3608 == opcode) {
								String string = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
								TextTable.friendSystem.updateFriendNote(string, -636186966);
								return 1;
							}
							if (3609 == opcode) {
								// The name is normalized before the EntryLookup is built, so the
								// isFriend test sees the normalized form; 3623 does the same for
								// isIgnored.
								String name = CharCaseUtil.normalizeName(ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715], 497607232);
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = TextTable.friendSystem.isFriend(new EntryLookup(name, ObjectSlot.loader), false, -1961233435) ? 1 : 0;
								return 1;
							}
							if (opcode == 3611) {
								// 3611 to 3627 read ScriptGlobals.defaultCache. When it is null
								// they push an empty string or 0 rather than failing.
								if (null != ScriptGlobals.defaultCache) ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = ScriptGlobals.defaultCache.name;
								else ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
								return 1;
							}
							if (opcode == 3612) {
								if (null != ScriptGlobals.defaultCache) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = ScriptGlobals.defaultCache.size(821008449);
								else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								return 1;
							}
							if (3613 == opcode) {
								int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								// Pushes the display name of the member at the popped index, or an
								// empty string when there is no cache or the index is not below
								// its size.
								if (null != ScriptGlobals.defaultCache && index < ScriptGlobals.defaultCache.size(821008449)) ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = ScriptGlobals.defaultCache.get(index, (byte) 7).getUsername(-150589528).getDisplayName((byte) -56);
                                else ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
								return 1;
							}
							if (opcode == 3614) {
								int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								if (null != ScriptGlobals.defaultCache && index < ScriptGlobals.defaultCache.size(821008449)) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = ((ListMember) ScriptGlobals.defaultCache.get(index, (byte) 95)).getWorldId(1524390251);
                                else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								return 1;
							}
							if (3615 == opcode) {
								int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								if (null != ScriptGlobals.defaultCache && index < ScriptGlobals.defaultCache.size(821008449)) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 1388711563 * ((ListMember)ScriptGlobals.defaultCache.get(index, (byte) 63)).rank;
                                else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								return 1;
							}
							if (3616 == opcode) {
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = null != ScriptGlobals.defaultCache ? 
										ScriptGlobals.defaultCache.kickRank : 0;
								return 1;
							}
							if (opcode == 3617) {
								MainRenderer.kickUser(ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715], -280665232);
								return 1;
							}
							if (3618 == opcode) {
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = null != ScriptGlobals.defaultCache ? 
										1049775565 * ScriptGlobals.defaultCache.rank : 0;
								return 1;
							}
							if (3619 == opcode) {
								MoveState.joinChannel(ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715], 1351336355);
								return 1;
							}
							if (3620 == opcode) {
								Buffer packet = MiscUtil.createMapTile(Constants.leaveChannelPacket, Client.connection.cipher, -1165337183);
								packet.buffer.writeByte(0, 786080898);
								Client.connection.send(packet, (byte) 1);
								return 1;
							}
							if (3621 == opcode) {
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = !TextTable.friendSystem.isStateActive(-1835922392) ? -1 : TextTable.friendSystem.ignores.size(821008449);
								return 1;
							}
							if (3622 == opcode) {
								int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								if (TextTable.friendSystem.isStateActive(-2010307360) && index >= 0 && index < TextTable.friendSystem.ignores.size(821008449)) {
									IgnoreEntry ignoreEntry = (IgnoreEntry) TextTable.friendSystem.ignores.get(index, (byte) 59);
									ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = ignoreEntry.getName((byte) 107);
									ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = ignoreEntry.getPreviousName((byte) -44);
								} else {
									ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
									ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
								}
								return 1;
							}
							if (3623 == opcode) {
								String name = CharCaseUtil.normalizeName(ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715], 497607232);
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = TextTable.friendSystem.isFriendOnline(new EntryLookup(name, ObjectSlot.loader), 2075312412) ? 1 : 0;
								return 1;
							}
							if (opcode == 3624) {
								int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								if (null != ScriptGlobals.defaultCache && index < ScriptGlobals.defaultCache.size(821008449)) {
									EntryLookup name = ScriptGlobals.defaultCache.get(index, (byte) 62).getUsername(-563663278);
									// Pushes 1 only when the member's username equals the local
									// player's name, and 0 in every other case.
									if (name.equals(Client.localPlayer.username)) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 1;
									else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								} else {
									ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								}
								return 1;
							}
							if (3625 == opcode) {
								// An empty string is pushed both when there is no cache and when
								// its owner is null.
								if (null != ScriptGlobals.defaultCache && null != ScriptGlobals.defaultCache.owner)
									ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = ScriptGlobals.defaultCache.owner;
								else ScriptStack.stringStack[(ScriptCounters.stringCount -= 652315077) * 1708585715 - 1] = "";
								return 1;
							}
							if (opcode == 3626) {
								int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								if (null != ScriptGlobals.defaultCache && index < ScriptGlobals.defaultCache.size(821008449)) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = ((ChannelEntry)ScriptGlobals.defaultCache.get(index, (byte) 3)).isFriend(-818055706) ? 1 : 0;
                                else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								return 1;
							}
							if (3627 == opcode) {
								int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								if (null != ScriptGlobals.defaultCache && index < ScriptGlobals.defaultCache.size(821008449)) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = ((ChannelEntry)ScriptGlobals.defaultCache.get(index, (byte) 71)).isIgnored(924663410) ? 1 : 0;
                                else ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								return 1;
							}
							if (3628 == opcode) {
								// 3628 to 3639 act on the friends list and take no list argument.
								// Each comparator opcode pops one flag, where exactly 1 means
								// ascending.
								TextTable.friendSystem.friends.clearComparator((short) 20160);
								return 1;
							}
							if (opcode == 3629) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								// The comparator opcodes 3629 to 3638 and 3656 each pass a new
								// comparator object, built with the popped flag, to addComparator.
								TextTable.friendSystem.friends.addComparator(new NameComparator(ascending), (byte) -105);
								return 1;
							}
							if (3630 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.friends.addComparator(new PreviousNameComparator(ascending), (byte) -30);
								return 1;
							}
							if (3631 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.friends.addComparator(new ChatOps(ascending), (byte) -98);
								return 1;
							}
							if (opcode == 3632) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.friends.addComparator(new WorldComparator(ascending), (byte) -107);
								return 1;
							}
							if (3633 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.friends.addComparator(new RankComparator(ascending), (byte) -41);
								return 1;
							}
							if (3634 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.friends.addComparator(new WorldTypeComparator(ascending), (byte) -13);
								return 1;
							}
							if (opcode == 3635) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.friends.addComparator(new OnlineComparator(ascending), (byte) -36);
								return 1;
							}
							if (3636 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.friends.addComparator(new ExactNameComparator(ascending), (byte) -125);
								return 1;
							}
							if (3637 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.friends.addComparator(new Engine(ascending), (byte) -92);
								return 1;
							}
							if (opcode == 3638) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.friends.addComparator(new SameWorldComparator(ascending), (byte) -27);
								return 1;
							}
							if (opcode == 3639) {
								// Sorting takes no argument and acts on whatever comparator state
								// the clear and add opcodes left. 3643 does the same for ignores
								// and 3655 for the channel list.
								TextTable.friendSystem.friends.sort(-1675132688);
								return 1;
							}
							if (3640 == opcode) {
								TextTable.friendSystem.ignores.clearComparator((short) 9973);
								return 1;
							}
							if (opcode == 3641) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.ignores.addComparator(new NameComparator(ascending), (byte) -46);
								return 1;
							}
							if (opcode == 3642) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								TextTable.friendSystem.ignores.addComparator(new PreviousNameComparator(ascending), (byte) -109);
								return 1;
							}
							if (opcode == 3643) {
								TextTable.friendSystem.ignores.sort(-539200039);
								return 1;
							}
							if (3644 == opcode) {
								if (null != ScriptGlobals.defaultCache) {
									// The channel versions 3644 to 3655 and 3657 do nothing when
									// no channel is loaded.
									ScriptGlobals.defaultCache.clearComparator((short) 15293);
								}
								return 1;
							}
							if (opcode == 3645) {
								// The flag is popped even when the channel is null, so the stack
								// stays balanced either way.
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new NameComparator(ascending), (byte) -5);
								}
								return 1;
							}
							if (opcode == 3646) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new PreviousNameComparator(ascending), (byte) -101);
								}
								return 1;
							}
							if (3647 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new ChatOps(ascending), (byte) -40);
								}
								return 1;
							}
							if (opcode == 3648) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new WorldComparator(ascending), (byte) -43);
								}
								return 1;
							}
							if (3649 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new RankComparator(ascending), (byte) -18);
								}
								return 1;
							}
							if (3650 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new WorldTypeComparator(ascending), (byte) -56);
								}
								return 1;
							}
							if (opcode == 3651) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new OnlineComparator(ascending), (byte) -21);
								}
								return 1;
							}
							if (3652 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new ExactNameComparator(ascending), (byte) -63);
								}
								return 1;
							}
							if (3653 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new Engine(ascending), (byte) -78);
								}
								return 1;
							}
							if (3654 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new SameWorldComparator(ascending), (byte) -27);
								}
								return 1;
							}
							if (3655 == opcode) {
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.sort(-651334110);
								}
								return 1;
							}
							if (opcode == 3656) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								// 3656 adds its comparator to the friends list without a null
								// check, unlike its channel counterpart 3657.
								TextTable.friendSystem.friends.addComparator(new FriendFirstComparator(ascending), (byte) -36);
								return 1;
							}
							if (3657 == opcode) {
								boolean ascending = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1;
								if (null != ScriptGlobals.defaultCache) {
									ScriptGlobals.defaultCache.addComparator(new FriendFirstComparator(ascending), (byte) -72);
								}
								return 1;
							}
							return 2;
						}
						// 3700 to 3999 go to ScriptArgs.
						if (opcode < 4000) return ScriptArgs.runOpcode(opcode, ctx, bool, (byte) 123);
						else if (opcode < 4100)
						{
							if (4000 == opcode)
							{
								ScriptStack.intCount -= 74851290;
								// Binary ops pop two ints. left is the first-pushed one and right
								// the second, so 4001 given 10 then 3 pushes 7.
								int left = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int right = ScriptStack.intStack[1 + -1961233435 * ScriptStack.intCount];
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = left + right;
								return 1;
							}
							if (4001 == opcode)
							{
								ScriptStack.intCount -= 74851290;
								int left = ScriptStack.intStack[ScriptStack.intCount * -1961233435];
								int right = ScriptStack.intStack[1 + ScriptStack.intCount * -1961233435];
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = left - right;
								return 1;
							}
							if (4002 == opcode)
							{
								ScriptStack.intCount -= 74851290;
								int left = ScriptStack.intStack[ScriptStack.intCount * -1961233435];
								int right = ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 1];
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = left * right;
								return 1;
							}
							if (opcode == 4003)
							{
								ScriptStack.intCount -= 74851290;
								int left = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int right = ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 1];
								// Integer division truncates toward zero, and a right of 0 throws
								// ArithmeticException, which the method's catch wraps; 4011
								// behaves the same for %.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = left / right;
								return 1;
							}
							if (4004 == opcode)
							{
								// Returns a random integer from 0 to (exclusive) the given max.
								int max = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								
								// Math.random() is in [0,1), so a max of 10 yields 0 to 9. A max
								// of 0 always yields 0.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = (int) (Math.random() * max);
								return 1;
							}
							if (4005 == opcode)
							{
								// Returns a random integer from 0 to (inclusive) the given max.
								int max = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435];
								
								// Adding one before scaling makes max reachable: a max of 10
								// yields 0 to 10.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = (int) (Math.random() * (max + 1));
								return 1;
							}
							if (opcode == 4006)
							{
								// Pops five ints: start value, end value, range start, range end
								// and position.
								ScriptStack.intCount -= -1960355423;
								int startValue = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int endValue = ScriptStack.intStack[1 + ScriptStack.intCount * -1961233435];
								int rangeStart = ScriptStack.intStack[ScriptStack.intCount * -1961233435 + 2];
								int rangeEnd = ScriptStack.intStack[3 + -1961233435 * ScriptStack.intCount];
								int position = ScriptStack.intStack[4 + ScriptStack.intCount * -1961233435];
								// A linear map of position from the range onto the values. For
								// example, start 0, end 100, range 0 to 10 and position 5 give 0 +
								// 5*100/10 = 50. Multiplying before dividing keeps precision, and
								// equal range ends divide by zero.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = startValue + (position - rangeStart) * (endValue - startValue) / (rangeEnd - rangeStart);
								return 1;
							}
							if (opcode == 4007)
							{
								// Returns a percentage frac value
								ScriptStack.intCount -= 74851290;
								int value = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int percent = ScriptStack.intStack[ScriptStack.intCount * -1961233435 + 1];
								// Adds percent of value, truncated. For example, 200 with 15 gives
								// 200 + 3000/100 = 230, and a negative percent subtracts.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = value + percent * value / 100;
								return 1;
							}
							if (4008 == opcode)
							{
								ScriptStack.intCount -= 74851290;
								int value = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int bit = ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 1];
								// Sets the bit. Java masks int shift counts to five bits, so bit
								// 33 acts like bit 1.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = value | 1 << bit;
								return 1;
							}
							if (4009 == opcode)
							{
								ScriptStack.intCount -= 74851290;
								int value = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int bit = ScriptStack.intStack[1 + -1961233435 * ScriptStack.intCount];
								// -1 - (1 << bit) equals the complement of the mask, so only that
								// bit clears. For example, 0b1111 with bit 1 becomes 0b1101.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = value & (-1 - (1 << bit));
								return 1;
							}
							if (4010 == opcode)
							{
								ScriptStack.intCount -= 74851290;
								int value = ScriptStack.intStack[ScriptStack.intCount * -1961233435];
								int bit = ScriptStack.intStack[ScriptStack.intCount * -1961233435 + 1];
								// Pushes 1 when the bit is set and 0 otherwise.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = ((value & 1 << bit) != 0 ? 1 : 0);
								return 1;
							}
							if (opcode == 4011)
							{
								ScriptStack.intCount -= 74851290;
								int left = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int right = ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 1];
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = left % right;
								return 1;
							}
							if (opcode == 4012)
							{
								ScriptStack.intCount -= 74851290;
								int base = ScriptStack.intStack[ScriptStack.intCount * -1961233435];
								int exponent = ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 1];
								// A base of 0 pushes 0 even for exponent 0, where Math.pow would
								// give 1. A double result beyond the int range is clamped by the
								// cast, so 2 to the power 40 becomes Integer.MAX_VALUE.
								if (0 == base) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								else
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = (int) Math.pow(base, exponent);
								return 1;
							}
							if (4013 == opcode)
							{
								ScriptStack.intCount -= 74851290;
								int value = ScriptStack.intStack[ScriptStack.intCount * -1961233435];
								int root = ScriptStack.intStack[1 + ScriptStack.intCount * -1961233435];
								// A value of 0 pushes 0 before the root is looked at, so root 0
								// with value 0 gives 0 and not the clamp below.
								if (value == 0) ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = 0;
								else {
									switch (root) {
									case 0:
										// Root 0 of a nonzero value pushes Integer.MAX_VALUE.
										ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = Integer.MAX_VALUE;
										break;
									case 1:
										ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = value;
										break;
									case 2:
										// A negative value gives NaN here, and the cast turns NaN
										// into 0. Case 3 uses cbrt, which keeps the sign, so -27
										// gives -3.
										ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = (int) Math.sqrt(value);
										break;
									case 3:
										ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = (int) Math.cbrt(value);
										break;
									case 4:
										ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = (int) Math.sqrt(Math.sqrt(value));
										break;
									default:
										// Other roots use pow with 1/root, truncated. For example,
										// value 32 with root 5 gives 2, and a negative root gives
										// a reciprocal that usually truncates to 0.
										ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = (int) Math.pow(value, 1.0 / (double) root);
										break;
									}
								}
								return 1;
							}
							if (opcode == 4014)
							{
								ScriptStack.intCount -= 74851290;
								int left = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int right = ScriptStack.intStack[1 + ScriptStack.intCount * -1961233435];
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = left & right;
								return 1;
							}
							if (4015 == opcode)
							{
								ScriptStack.intCount -= 74851290;
								int left = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								int right = ScriptStack.intStack[1 + -1961233435 * ScriptStack.intCount];
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = left | right;
								return 1;
							}
							if (opcode == 4018)
							{
								ScriptStack.intCount -= -2035206713;
								// Pops value, divisor and multiplier, and widens them to long so
								// the product cannot overflow before the division.
								long value = ScriptStack.intStack[-1961233435 * ScriptStack.intCount];
								long divisor = ScriptStack.intStack[-1961233435 * ScriptStack.intCount + 1];
								long multiplier = ScriptStack.intStack[2 + ScriptStack.intCount * -1961233435];
								// For example, 1000000 * 5000 / 3 = 1666666666 still fits in an
								// int; larger quotients are truncated by the cast. A divisor of 0
								// throws ArithmeticException.
								ScriptStack.intStack[(ScriptStack.intCount -= 2110058003) * -1961233435 - 1] = (int)(value * multiplier / divisor);
								return 1;
							}
							return 2;
						}
						else if (opcode < 4200) return BoolOps.runOpcode(opcode, ctx, bool, -332860398);
						else if (opcode < 4300) return ScriptArgs2.runOpcode(opcode, ctx, bool, -373456508);
						else if (opcode < 5100) return ScriptGlobals.runOpcode(opcode, ctx, bool, -1981801988);
						else if (opcode < 5400) return ColorTable.runOpcode(opcode, ctx, bool, -127094665);
						else if (opcode < 5600) return TextTable.runOpcode(opcode, ctx, bool, -852209287);
						else if (opcode < 5700) return SpriteTable.runOpcode(opcode, ctx, bool, (byte) 41);
						else if (opcode < 6300) return LongOps.runOpcode(opcode, ctx, bool, -1833118422);
						else if (opcode < 6600) return ListOps.runOpcode((opcode), ctx, bool, (byte) 116);
						else if (opcode < 6700) return Util.runOpcode((opcode), ctx, bool, (byte) -95);
						else return 2;
					}
				}
			}
		}
		catch (RuntimeException runtimeexception)
		{
			// Any RuntimeException from any handler is rethrown through ErrorWrapper.wrap with a
			// fixed label, and the original exception is passed in.
			throw ErrorWrapper.wrap(runtimeexception, "gc.s(" + ')');
		}
	}
	
	/**
	 * Sleeps for duration milliseconds and returns at once for zero or negative values.
	 * Interruptions are swallowed.
	 */
	public static final void sleepPrecise(long duration)
	{
		if (duration <= 0L) return;
		else
		{
			// A multiple of ten is slept as duration minus one and then one millisecond; for
			// example, 20 becomes 19 then 1. Any other value is slept in one call.
			if (0L == duration % 10L)
			{
				try
				{
					// An interrupt ends this sleep early without reaching the caller, and the
					// one-millisecond sleep still runs.
					Thread.sleep(duration-1L);
				}
				catch (InterruptedException interruptedexception) {
					/* empty */
				}
				try
				{
					Thread.sleep(1L);
				}
				catch (InterruptedException interruptedexception) {
					/* empty */
				}
			}
			else
			{
				try
				{
					Thread.sleep(duration);
				}
				catch (InterruptedException interruptedexception) {
					/* empty */
				}
			}
		}
	}

	/**
	 * Same behaviour as sleepPrecise: zero or negative returns at once, multiples of ten are split
	 * into duration minus one plus one, and interrupts are swallowed.
	 */
	public static final void sleepSafe(long duration)
	{
		if (duration <= 0L) return;
		else
		{
			if (0L == duration % 10L)
			{
				try
				{
					Thread.sleep(duration-1L);
				}
				catch (InterruptedException interruptedexception) {
					/* empty */
				}
				try
				{
					Thread.sleep(1L);
				}
				catch (InterruptedException interruptedexception) {
					/* empty */
				}
			}
			else
			{
				try
				{
					Thread.sleep(duration);
				}
				catch (InterruptedException interruptedexception) {
					/* empty */
				}
			}
		}
	}

	/**
	 * Same behaviour as sleepPrecise and sleepSafe.
	 */
	public static final void sleepQuietly(long duration)
	{
		if (duration <= 0L) return;
		else
		{
			if (0L == duration % 10L)
			{
				try
				{
					Thread.sleep(duration-1L);
				}
				catch (InterruptedException interruptedexception) {
					/* empty */
				}
				try
				{
					Thread.sleep(1L);
				}
				catch (InterruptedException interruptedexception) {
					/* empty */
				}
			}
			else
			{
				try
				{
					Thread.sleep(duration);
				}
				catch (InterruptedException interruptedexception) {
					/* empty */
				}
			}
		}
	}
	
	/**
	 * The byte parameter is never read, and the result does not depend on it.
	 */
	public static StateValue[] getStateValues(byte b) 
	{
		try 
		{
			// A new array is built on every call, in this fixed order, so callers may change it
			// without affecting later calls.
			return new StateValue[] { StateValue.STATE_INITIAL, 
										StateValue.STATE_LOADING, 
										StateValue.STATE_READY, 
										StateValue.STATE_RUNNING, 
										StateValue.STATE_PAUSED, 
										StateValue.STATE_STOPPED 
									};
		} 
		catch (RuntimeException runtimeexception) 
		{
			throw ErrorWrapper.wrap(runtimeexception, "gc.z(" + ')');
		}
	}

	/**
	 * Construction always fails, so this class is used only through its static members.
	 */
	ScriptUtil() throws Throwable
	{
		try
		{
			// Error is not a RuntimeException, so the catch below never sees it and the Error
			// propagates unchanged.
			throw new Error();
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, "gc.<init>(" + ')');
		}
	}
}
