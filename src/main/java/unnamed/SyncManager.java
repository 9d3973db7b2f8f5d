/*
 * Decodes one tick of actor synchronization and advances widget animations. readPlayerUpdates
 * first reads a bit-packed section from Client.connection.buffer that walks the current active actor
 * list, keeping, moving or removing each actor. It then hands off to WorldGrid.readPlayerUpdates
 * and reads byte-aligned update blocks from the given reader for every actor queued in syncedList.
 * Finally it releases removed actors and checks that the reader stopped where the session
 * expected. updateWidgetTree recursively walks one widget group, advancing sequence frames and
 * model rotation by Client.cycleStep; both methods rethrow runtime failures through
 * ErrorWrapper.wrap with a method label.
 */
package unnamed;

public class SyncManager extends Base {
	static final int mode = 2;
	static final int MAGIC = 19136776;
	static int instanceCount;
	Listener listener;
	DiskStore frame;
	int cursor;
	byte[] buffer;

	SyncManager() {
		try {
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "il.<init>(" + ')');
		}
	}

	/**
	 * Callers must pass guard above 2; with 2 or less the method throws IllegalStateException or
	 * returns at the first check it reaches, leaving the Client lists partly rebuilt. Bit fields
	 * come from the session reader, while mask blocks come from reader.
	 */
	static final void readPlayerUpdates(boolean highDetail, ByteBufferReader reader, byte guard) {
		try {
			// Removed and synced lists are rebuilt from scratch each tick; activeCount keeps its
			// old value until the old list has been compared with the new count.
			Client.removedCount = 0;
			Client.syncedCount = 0;
			ByteBufferReader in = Client.connection.buffer;
			in.beginBitAccess(-1583313616);
			// Eight bits give how many previously active actors the server still lists, 0 to 255.
			// With 10 active and 7 read, entries 7, 8 and 9 of activeList are queued for removal.
			int curActs = in.readBits(8, 191601900);
			if (curActs < Client.npcCount * -931637927) {
				for (int index = curActs; index < -931637927 * Client.npcCount; index++) Client.removedList[(Client.removedCount -= 807396097) * 668394239 - 1] = Client.npcIndices[index];

			}
			// A count larger than the local active list cannot be matched to local entries, so the
			// packet is rejected.
			if (curActs > -931637927 * Client.npcCount) {
				if (guard <= 2) throw new IllegalStateException();
				throw new RuntimeException("");
			}
			// The list is compacted in place: each kept actor is written at a slot no later than
			// the one being read, so no unread entry is overwritten.
			Client.npcCount = 0;
			for (int index = 0; index < curActs; index++) {
				if (guard <= 2) throw new IllegalStateException();
				int actorIndex = Client.npcIndices[index];
				Actor actor = Client.npcs[actorIndex];
				// A zero bit means no change: the actor stays active and lastUpdate is stamped
				// with the current tick.
				if (in.readBits(1, 210645150) == 0) {
					if (guard <= 2) throw new IllegalStateException();
					Client.npcIndices[(Client.npcCount += 1631101673) * -931637927 - 1] = actorIndex;
					actor.lastUpdate = -1245334751 * Client.cycle;
				} else {
					// Two bits choose the case: 0 keeps the actor and queues a block, 1 applies
					// one 3-bit transform, 2 applies two, and both then read one more bit deciding
					// whether a block follows. 3 queues removal and does not keep the actor
					// active.
					int updateType = in.readBits(2, 12493025);
					if (0 == updateType) {
						if (guard <= 2) throw new IllegalStateException();
						Client.npcIndices[(Client.npcCount += 1631101673) * -931637927 - 1] = actorIndex;
						actor.lastUpdate = Client.cycle * -1245334751;
						Client.syncedList[(Client.syncedCount += 2147112407) * -1812959769 - 1] = actorIndex;
					} else if (1 == updateType) {
						if (guard <= 2) throw new IllegalStateException();
						Client.npcIndices[(Client.npcCount += 1631101673) * -931637927 - 1] = actorIndex;
						actor.lastUpdate = Client.cycle * -1245334751;
						actor.applyTransform(in.readBits(3, -951165415), (byte) 1, (byte) 70);
						if (1 == in.readBits(1, 291093848)) {
							if (guard <= 2) throw new IllegalStateException();
							Client.syncedList[(Client.syncedCount += 2147112407) * -1812959769 - 1] = actorIndex;
						}
					} else if (2 == updateType) {
						if (guard <= 2) throw new IllegalStateException();
						Client.npcIndices[(Client.npcCount += 1631101673) * -931637927 - 1] = actorIndex;
						actor.lastUpdate = Client.cycle * -1245334751;
						actor.applyTransform(in.readBits(3, 2113127905), (byte) 2, (byte) 127);
						actor.applyTransform(in.readBits(3, -104730984), (byte) 2, (byte) 64);
						if (1 == in.readBits(1, 1911562463)) {
							if (guard <= 2) throw new IllegalStateException();
							Client.syncedList[(Client.syncedCount += 2147112407) * -1812959769 - 1] = actorIndex;
						}
					} else if (updateType == 3) Client.removedList[(Client.removedCount -= 807396097) * 668394239 - 1] = actorIndex;
				}
			}
			// The block loop below runs only after this call, and reads one mask byte per
			// syncedList entry, in list order.
			WorldGrid.readPlayerUpdates(highDetail, reader, 993240466);
			for (int index = 0; index < Client.syncedCount * -1812959769; index++) {
				if (guard <= 2) throw new IllegalStateException();
				int actorIndex = Client.syncedList[index];
				Actor actor = Client.npcs[actorIndex];
				// Blocks are read in a fixed order (0x4, 0x1, 0x40, 0x8, 0x10, 0x20, 0x2),
				// whatever the bit values, so the sender must write them in that order.
				int mask = reader.readUnsignedByte(-856667001);
				if (0 != (mask & 0x4)) {
					if (guard <= 2) throw new IllegalStateException();
					actor.spotAnimation = reader.readUnsignedShort((byte) 86) * -937363593;
					// The upper 16 bits, sign-extended by the shift, give moveY; the lower 16 are
					// a tick offset. For example, 0x00030005 gives moveY 3 and a moveEnd five
					// ticks ahead.
					int moveData = reader.readInt(-1330345666);
					actor.spotAnimationHeight = (moveData >> 16) * -834210659;
					actor.spotAnimationCycle = -940692591 * (181352847 * Client.cycle + (moveData & 0xffff));
					actor.spotAnimationFrame = 0;
					actor.spotAnimationFrameCycle = 0;
					// moveFlag is set only when moveEnd still lies in the future.
					if (actor.spotAnimationCycle * -186780303 > 181352847 * Client.cycle) {
						if (guard <= 2) return;
						actor.spotAnimationFrame = 2134429637;
					}
					if (actor.spotAnimation * -713878969 == 65535) {
						if (guard <= 2) throw new IllegalStateException();
						actor.spotAnimation = 937363593;
					}
				}
				if ((mask & 0x1) != 0) {
					if (guard <= 2) return;
					int targetX = reader.readUShort((byte) -91);
					int targetY = reader.readUShort((byte) -58);
					// Target tiles are taken relative to the last base and scaled by 64 before
					// subtracting from the actor's base. The atan2 result times 325.949 maps a
					// full turn of 2π to about 2048, and the mask keeps 0..2047.
					int deltaX = actor.worldX * -353812825 - (targetX - 701830261 * SceneEntity.lastBaseX - SceneEntity.lastBaseX * 701830261) * 64;
					int deltaY = actor.worldY * -135314995 - 64 * (targetY - 2118745709 * Client.baseY - Client.baseY * 2118745709);
					if (0 == deltaX) {
						if (guard <= 2) throw new IllegalStateException();
						// When both deltas are zero, atan2 gives no direction, so facing is left
						// unchanged.
						if (0 != deltaY) actor.facing = ((int) (Math.atan2(deltaX, deltaY) * 325.949) & 0x7ff) * -1704561293;
					} else actor.facing = ((int) (Math.atan2(deltaX, deltaY) * 325.949) & 0x7ff) * -1704561293;
				}
				if (0 != (mask & 0x40)) {
					if (guard <= 2) throw new IllegalStateException();
					// Each hit starts with a short type. 32767 marks an extended record of type,
					// value, second type and second value. 32766 means type -1 with no value. Any
					// other number is the type, followed by its value. Every record ends with a
					// delay.
					int hitCount = reader.readSmart(-1571337118);
					if (hitCount > 0) {
						if (guard <= 2) throw new IllegalStateException();
						for (int hitIndex = 0; hitIndex < hitCount; hitIndex++) {
							if (guard <= 2) throw new IllegalStateException();
							int secondType = -1;
							int hitValue = -1;
							int secondValue = -1;
							int hitType = reader.readShort((short) -20239);
							if (32767 == hitType) {
								hitType = reader.readShort((short) 6230);
								hitValue = reader.readShort((short) 18187);
								secondType = reader.readShort((short) -12969);
								secondValue = reader.readShort((short) -8882);
							} else if (hitType != 32766) hitValue = reader.readShort((short) 5633);
							else hitType = -1;
							int hitDelay = reader.readShort((short) 29231);
							actor.addHitSplat(hitType, hitValue, secondType, secondValue, Client.cycle * 181352847, hitDelay, (byte) 44);
						}
					}
					// For each bar, a cycle of 32767 clears it. Otherwise a delay and a start
					// width follow, and an end width is read only when the cycle is positive; if
					// not, it equals the start width.
					int barCount = reader.readSmart(706005735);
					if (barCount > 0) {
						if (guard <= 2) throw new IllegalStateException();
						for (int barIndex = 0; barIndex < barCount; barIndex++) {
							if (guard <= 2) throw new IllegalStateException();
							int barId = reader.readShort((short) 2966);
							int barCycle = reader.readShort((short) 21428);
							if (barCycle != 32767) {
								if (guard <= 2) return;
								int barDelay = reader.readShort((short) -8440);
								int startWidth = reader.readTriByte(612526803);
								int endValue;
								if (barCycle > 0) {
									if (guard <= 2) throw new IllegalStateException();
									endValue = reader.readTriByte(-222990452);
								} else endValue = startWidth;
								int endWidth = endValue;
								actor.addHealthBar(barId, Client.cycle * 181352847, barCycle, barDelay, startWidth, endWidth, 409078602);
							} else actor.removeHealthBar(barId, -1135645906);
						}
					}
				}
				if ((mask & 0x8) != 0) {
					if (guard <= 2) throw new IllegalStateException();
					// All nine model fields are recopied from the new definition, so the actor
					// does not keep models from its previous definition.
					actor.definition = ScreenMode.loadDefinition(reader.readUnsignedShort(1707723590), 1922127141);
					actor.size = actor.definition.size * 765920401;
					actor.faceDirection = actor.definition.turnSpeed * 2098229155;
					actor.idleAnimation = actor.definition.idleAnimation * -67587589;
					actor.turnLeftAnimation = actor.definition.turnLeftAnimation * -1338506029;
					actor.turnRightAnimation = -502132831 * actor.definition.turnRightAnimation;
					actor.walkAnimation = actor.definition.walkAnimation * -1423985587;
					actor.walkBackAnimation = 1188237567 * actor.definition.walkBackAnimation;
					actor.walkLeftAnimation = actor.definition.walkLeftAnimation * -218479771;
					actor.walkRightAnimation = actor.definition.walkRightAnimation * -929598123;
				}
				if (0 != (mask & 0x10)) {
					if (guard <= 2) throw new IllegalStateException();
					// A read of 65535 is treated as a sentinel and replaced with a fixed value.
					actor.interactingIndex = reader.readUShort((byte) -66) * -2036959069;
					if (65535 == actor.interactingIndex * 1120664331) {
						if (guard <= 2) throw new IllegalStateException();
						actor.interactingIndex = 2036959069;
					}
				}
				if ((mask & 0x20) != 0) {
					if (guard <= 2) return;
					// 65535 becomes -1, the no-sequence id tested below.
					int seqId = reader.readUnsignedShort(844834542);
					if (seqId == 65535) {
						if (guard <= 2) return;
						seqId = -1;
					}
					int delay = reader.readUnsignedByte(772758274);
					// A repeated sequence only restarts; a new one replaces the current one unless it has lower weight
					sequenceUpdate : do {
						if (-960665687 * actor.animation == seqId) {
							if (guard <= 2) return;
							if (seqId != -1) {
								// For a repeat of the running sequence, priority 1 restarts it
								// from frame 0 with the new delay, priority 2 only resets the loop
								// count, and other levels leave it untouched.
								int priority = Animator.get(seqId, -269452261).replayMode * -1665152249;
								if (priority == 1) {
									if (guard <= 2) return;
									actor.seqStart = 0;
									actor.seqStartFrame = 0;
									actor.animationDelay = 348173759 * delay;
									actor.seqLoop = 0;
								}
								if (priority == 2) {
									if (guard <= 2) throw new IllegalStateException();
									actor.seqLoop = 0;
								}
								break sequenceUpdate;
							}
						}
						if (seqId != -1 && actor.animation * -960665687 != -1) {
							if (guard <= 2) throw new IllegalStateException();
							if (Animator.get(seqId, 1221940475).weight * -2125188827 < Animator.get(actor.animation * -960665687, -1185750462).weight * -2125188827) break sequenceUpdate;
							if (guard <= 2) throw new IllegalStateException();
						}
						// Reached when either id is -1, when the sequences differ, or when the new
						// weight is not lower. All playback state is reset and lastTick records
						// the actor's currentTick.
						actor.animation = -2137248615 * seqId;
						actor.seqStart = 0;
						actor.seqStartFrame = 0;
						actor.animationDelay = delay * 348173759;
						actor.seqLoop = 0;
						actor.lastTick = 698200911 * actor.currentTick;
					} while (false);
				}
				if (0 != (mask & 0x2)) {
					if (guard <= 2) return;
					actor.overheadText = reader.readString(-963192491);
					actor.overheadTextCycle = 1147410036;
				}
			}
			// An actor stamped with the current tick was refreshed this tick and is kept. Others
			// lose their definition and their slot is cleared.
			for (int index = 0; index < Client.removedCount * 668394239; index++) {
				int actorIndex = Client.removedList[index];
				if (-1097398609 * Client.npcs[actorIndex].lastUpdate != 181352847 * Client.cycle) {
					if (guard <= 2) throw new IllegalStateException();
					Client.npcs[actorIndex].definition = null;
					Client.npcs[actorIndex] = null;
				}
			}
			// The byte reader must end exactly at the session's expected position; a mismatch
			// throws with both positions joined by TextTags.separator.
			if (reader.offset * 1093285509 != Client.connection.packetSize * 321778423) {
				if (guard <= 2) return;
				throw new RuntimeException(reader.offset * 1093285509 + TextTags.separator + 321778423 * Client.connection.packetSize);
			}
			// Every kept index must still name a live actor; a null slot throws with the index and
			// the active count.
			for (int index = 0; index < -931637927 * Client.npcCount; index++) {
				if (guard <= 2) throw new IllegalStateException();
				if (null == Client.npcs[Client.npcIndices[index]]) {
					if (guard <= 2) throw new IllegalStateException();
					throw new RuntimeException(index + TextTags.separator + -931637927 * Client.npcCount);
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "il.hj(" + ')');
		}
	}

	/**
	 * Callers must pass guard below 2125156941. Type 0 widgets recurse into the same array, using
	 * the widget's parent as the group id, then into their children. After that, the script of any
	 * Painter cached under that parent runs.
	 */
	static final void updateWidgetTree(Widget[] widgets, int groupId, int guard) {
		try {
			for (int index = 0; index < widgets.length; index++) {
				if (guard >= 2125156941) return;
				Widget widget = widgets[index];
				if (widget == null) {
					if (guard >= 2125156941) throw new IllegalStateException();
				} else if (widget.parentId * -1465800991 != groupId) {
					if (guard >= 2125156941) throw new IllegalStateException();
				} else {
					// Hidden widgets with a pending flag are skipped entirely; visible ones with
					// the flag are skipped later, unless they are Chat.hoveredWidget.
					if (widget.hidden) {
						if (guard >= 2125156941) return;
						if (PlayerSyncUpdater.hasPendingFlag(widget, (byte) -14)) {
							if (guard >= 2125156941) throw new IllegalStateException();
							continue;
						}
					}
					if (0 == -2005948083 * widget.type) {
						if (!widget.hidden) {
							if (guard >= 2125156941) return;
							if (PlayerSyncUpdater.hasPendingFlag(widget, (byte) -60)) {
								if (guard >= 2125156941) throw new IllegalStateException();
								if (widget != Chat.hoveredWidget) {
									if (guard >= 2125156941) throw new IllegalStateException();
									continue;
								}
							}
						}
						updateWidgetTree(widgets, widget.id * 231011067, -559150068);
						if (null != widget.children) {
							if (guard >= 2125156941) return;
							updateWidgetTree(widget.children, widget.id * 231011067, 1032932105);
						}
						ScriptCounters painter = (ScriptCounters) Client.subInterfaces.get(231011067 * widget.id);
						if (painter != null) {
							if (guard >= 2125156941) throw new IllegalStateException();
							GraphicsHelper.processEntry(painter.groupId * -432145823, 346135598);
						}
					}
					if (-2005948083 * widget.type == 6) {
						if (guard >= 2125156941) throw new IllegalStateException();
						animation : do {
							int sequenceId;
							// With both seqId and seqFrame at -1 there is nothing to animate.
							if (213546045 * widget.animationId == -1) {
								if (guard >= 2125156941) throw new IllegalStateException();
								if (widget.activeAnimationId * 1929741509 == -1) break animation;
								if (guard >= 2125156941) throw new IllegalStateException();
							}
							// isActive picks seqFrame as the sequence id; otherwise seqId is used.
							if (WidgetState.isActive(widget, -2063892769)) {
								if (guard >= 2125156941) throw new IllegalStateException();
								sequenceId = widget.activeAnimationId * 1929741509;
							} else sequenceId = widget.animationId * 213546045;
							if (sequenceId != -1) {
								SequenceDefinition sequence = Animator.get(sequenceId, 116122662);
								widget.seqElapsed += -997952683 * Client.cycleStep;
								// Advance frames while the elapsed time exceeds the current frame's delay
								while (widget.seqElapsed * 405447959 > sequence.frameLengths[1837227605 * widget.animationFrame]) {
									widget.seqElapsed -= 51438247 * sequence.frameLengths[1837227605 * widget.animationFrame];
									widget.animationFrame -= 1176228099;
									// An index past the last frame steps back by loopStart. If
									// that lands below zero or still out of range, it restarts at
									// frame 0.
									if (widget.animationFrame * 1837227605 >= sequence.frameIds.length) {
										widget.animationFrame -= sequence.loopOffset * -1878967787;
										if (widget.animationFrame * 1837227605 < 0) widget.animationFrame = 0;
										else {
											if (guard >= 2125156941) throw new IllegalStateException();
											if (1837227605 * widget.animationFrame >= sequence.frameIds.length) {
												if (guard >= 2125156941) throw new IllegalStateException();
												widget.animationFrame = 0;
											}
										}
									}
									// The widget is refreshed once for each frame advanced, so a
									// long cycleStep can refresh it several times.
									Actor2.invalidateWidget(widget, -275229595);
								}
							}
						} while (false);
						if (0 != 623212061 * widget.shiftData) {
							if (guard >= 2125156941) return;
							if (!widget.hidden) {
								if (guard >= 2125156941) throw new IllegalStateException();
								// High and low halves hold the per-cycle rotation speeds
								int shiftHigh = widget.shiftData * 623212061 >> 16;
								// The left-then-right shift sign-extends the low half; 0x0003FFFF
								// gives shiftHigh 3 and shiftLow -1. Multiplied by cycleStep, they
								// are added to the rotations, which wrap within 0..2047.
								int shiftLow = (widget.shiftData * 623212061 << 16) >> 16;
								int deltaX = shiftHigh * (Client.cycleStep * -366074461);
								int deltaY = shiftLow * (Client.cycleStep * -366074461);
								widget.modelAngleX = (deltaX + widget.modelAngleX * -1175694479 & 0x7ff) * -77066863;
								widget.modelAngleY = (658286835 * (deltaY + -1825918917 * widget.modelAngleY & 0x7ff));
								Actor2.invalidateWidget(widget, -259138057);
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "il.jp(" + ')');
		}
	}
}
