/*
 * Holds two fixed SyncMode instances and two static client helpers. processVisible walks the
 * active NPC list. Each ready NPC whose descriptor flag equals flagMatch and is active goes to the
 * scene renderer, provided its tile lies inside the 104 by 104 region. A single-size NPC standing
 * at a tile centre is drawn at most once per tile per frame, tracked through regionFlags.
 * resolveWidgetValue uses a per-widget override from Client.widgetOverrides and otherwise falls
 * back to the widget's own default.
 */
package unnamed;

public class SyncMode {

	static int pendingKey;
	final int code;
	static final int MODE_COUNT = 26;
	static Resource cachedResource;
	static final SyncMode NORMAL = new SyncMode(0);
	static final SyncMode FORCED = new SyncMode(1);

	static final void processVisible(boolean flagMatch, int token) {
		try {
			for(int index = 0; index < Client.npcCount * -931637927; ++index) {
				if(token != -1818336157) throw new IllegalStateException();
				var actor = Client.npcs[Client.npcIndices[index]];
				if(actor != null) {
					if(token != -1818336157) return;
					if(actor.isVisible((byte) 5)) {
						if(token != -1818336157) return;
						if(flagMatch == actor.definition.flagged) {
							if(token != -1818336157) throw new IllegalStateException();
							if(actor.definition.isActive(981349968)) {
								if(token != -1818336157) throw new IllegalStateException();
								// Shifting by 7 turns a fine position into a tile index at 128
								// units per tile. For example, 6464 gives tile 50, and its low 7
								// bits, 64, mark the tile centre.
								int localX = -353812825 * actor.worldX >> 7;
								int localY = actor.worldY * -135314995 >> 7;
								if(localX >= 0) {
									if(token != -1818336157) return;
									if(localX < 104) {
										if(token != -1818336157) throw new IllegalStateException();
										if(localY >= 0 && localY < 104) {
											if(token != -1818336157) return;
											if(1 == 808497001 * actor.size) {
												if(token != -1818336157) return;
												if((-353812825 * actor.worldX & 127) == 64) {
													if(token != -1818336157) throw new IllegalStateException();
													// Tile-centred actors are handled once per tile and frame.
													if(64 == (-135314995 * actor.worldY & 127)) {
														// regionFlags keeps the stamp of the frame that last
														// drew a centred NPC on that tile. A match means one
														// was already drawn there this frame, so this one is
														// skipped; otherwise the tile is stamped for the
														// current frame.
														if(Client.regionFlags[localX][localY] == Client.viewportCycle * -1388927477) {
															if(token != -1818336157) return;
															continue;
														}

														Client.regionFlags[localX][localY] = -1388927477 * Client.viewportCycle;
													}
												}
											}

											// unblocked is the opposite of descriptor.blocked. It
											// is packed with the NPC index into the flags value
											// handed to the renderer.
											boolean unblocked;
											if(!actor.definition.blocked) {
												if(token != -1818336157) throw new IllegalStateException();
												unblocked = true;
											} else {
												unblocked = false;
											}

											long packed = RsaConfig.packFlags(0, 0, 1, unblocked, Client.npcIndices[index], 1718101746);
											// lastDrawCycle records the cycle in which this NPC was
											// last drawn.
											actor.lastDrawCycle = Client.cycle * -1533194773;
											// computeOffset is sampled at the position shifted by
											// the size term, and that term plus 60 is passed as
											// the draw extent. A larger NPC therefore gets both a
											// farther sample point and a wider extent.
											SceneArea.renderer.drawActor(-1440413395 * WorldState.plane, -353812825 * actor.worldX, actor.worldY * -135314995,
													Geometry.computeOffset(204200512 * actor.size - 64 + actor.worldX * -353812825, -135314995 * actor.worldY + (actor.size * 204200512 - 64),
															WorldState.plane * -1440413395, -454316361), 204200512 * actor.size - 64 + 60, actor, 1566108753 * actor.orientation, packed, actor.definition);
										}
									}
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("c.gz(").append(')').toString());
		}
	}

	SyncMode(int code) {
		try {
			this.code = code * 757060593;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("c.<init>(").append(')').toString());
		}
	}

	static int resolveWidgetValue(Widget widget, byte flag) {
		try {
			// The key puts the high id in the upper 32 bits and adds the low id below it, so both
			// parts of the widget id must match.
			WidgetOverride override = (WidgetOverride) Client.widgetOverrides.get(widget.childIndex * 254280843 + ((long) (widget.id * 231011067) << 32));
			if(null != override) {
				if(flag >= 8) throw new IllegalStateException();
				// An override wins even when its value equals the default; only a missing entry
				// falls back to defaultValue.
				return override.value;
			} else {
				return widget.defaultValue * -223120991;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("c.jr(").append(')').toString());
		}
	}
}
