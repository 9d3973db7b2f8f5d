/*
 * Matches entries by a pair of stored ids and also holds static client helpers. The helpers copy a
 * byte array, pick the display name, reset the first slot of the client's command tables, mark the
 * config dirty, release cached client data, and step one pawn per tick. The three matchers compare
 * the same two scaled fields and ignore group and scope. updatePawn moves a pawn toward a timed
 * destination, plans a path, or takes a step, then puts it back on its first waypoint if it has
 * left a bounded area. Last, it animates and refreshes the pawn. Every method rethrows runtime
 * errors through ErrorWrapper with a short tag.
 */
package unnamed;

public class ClientStateHelper extends StateBase {
	

	static Resource cachedResource;
	/** The music samples archive (archive 14). */
	static Archive musicSamples;

	/**
	 * Equals the mode value that matchesChecked rejects, though that method compares against the
	 * literal 8 rather than this constant.
	 */
	static final int LIMIT_MODE = 8;

	@Override
	protected boolean matchesPrimary(int group, int typeCode, int slot, CollisionMap scope) {
		// Only typeCode and slot decide the result, so two calls that differ only in group or
		// scope always give the same answer.
		return typeCode == this.primaryId * 272064631 && slot == 356397509 * this.secondaryId;
	}

	@Override
	protected boolean matchesSecondary(int group, int typeCode, int slot, CollisionMap scope) {
		// Kept identical to matchesPrimary; if one test changes, the other must change with it or
		// the two lookups will disagree.
		return typeCode == this.primaryId * 272064631 && slot == 356397509 * this.secondaryId;
	}

	@Override
	protected boolean matchesChecked(int group, int typeCode, int slot, CollisionMap scope, byte mode) {
		try {
			// Gives the same answer as the other matchers, except that mode 8 throws as soon as
			// typeCode matches, before slot is looked at.
			if (typeCode == this.primaryId * 272064631) {
				if (mode == 8) throw new IllegalStateException();
				if (slot == 356397509 * this.secondaryId) {
					if (mode == 8) throw new IllegalStateException();
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bz.z(").append(')').toString());
		}
	}

	static byte[] copyBytes(byte[] source, byte flag) {
		try {
			// An empty source gives a new empty array, and a null source fails on .length and is
			// wrapped by the catch. The result is always a separate array, so writes to it never
			// reach the source.
			int length = source.length;
			byte[] copy = new byte[length];
			System.arraycopy(source, 0, copy, 0, length);
			return copy;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bz.b(").append(')').toString());
		}
	}

	static String getDefaultName(int ignored) {
		try {
			// If the current preferences are enabled, the name goes through TextCodec.transform.
			// Otherwise ClientConfig.username is returned as it is.
			return Settings.preferences.enabled ? TextCodec.transform(ClientConfig.username, (short) 28003) : ClientConfig.username;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bz.l(").append(')').toString());
		}
	}

	static void resetClientState(int ignored) {
		try {
			// pendingState is cleared first and gets its final value only after the tables are
			// refilled. An exception part-way therefore leaves it at 0.
			Client.menuOptionsCount = 0;
			Client.flagged = false;
			// Only index 0 of each parallel table is reset; every other slot keeps its contents.
			Client.entryNames[0] = CommandPrefixes.defaultPrefix;
			Client.entryTexts[0] = "";
			Client.entryKinds[0] = 1006;
			Client.entryVisible[0] = false;
			Client.menuOptionsCount = -1877704221;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bz.hg(").append(')').toString());
		}
	}

	static void markReady(short ignored) {
		try {
			// This method can only set dirty, never clear it.
			if (FlagChecker.isEnabled(1218832541)) {
				ClientConfig.dirty = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bz.r(").append(')').toString());
		}
	}

	static void releaseAll(int ignored) {
		try {
			// Does nothing when the config is not loaded, so a second call after a full release
			// returns at once.
			if (!ClientConfig.loaded) return;
			ClientConfig.cacheA = null;
			ClientConfig.cacheB = null;
			ClientConfig.cacheC = null;
			ClientConfig.cacheD = null;
			ClientConfig.cacheE = null;
			ClientConfig.cacheF = null;
			TextureCache.instance = null;
			Defaults.loader = null;
			ClientConfig.cacheG = null;
			StateBase.sharedState = null;
			WorldState.worldData = null;
			ModelExtras.cache = null;
			SceneArea.tileTypes = null;
			ObjectPool.pool = null;
			GameMap.data = null;
			Scheduler.queue = null;
			MovementController.collisionFlags = null;
			PriorityKind.levels = null;
			SceneState.active = null;
			PlayerSyncUpdater.spareIndices = null;
			Registry.entries = null;
			RsaConfig.lookup = null;
			// These calls run after every reference is dropped and before loaded is cleared. If
			// either one throws, loaded stays true and a later call repeats the whole release.
			MiscUtil.resetState(2, 758911181);
			ScreenManager.setPaused(true, 171142550);
			ClientConfig.loaded = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bz.u(").append(')').toString());
		}
	}

	static final void updatePawn(MovingEntity pawn, int ignored, int guard) {
		try {
			// Timed move: the arrival tick is still ahead of the current cycle, so remaining is
			// positive and the divisions below cannot divide by zero. Each call covers an equal
			// share of the gap that is left. With 3 ticks left the pawn closes about a third of
			// it; with 1 tick left it closes all of it.
			if (pawn.moveStartCycle * -554628483 > 181352847 * Client.cycle) {
				if (guard <= -101317535) throw new IllegalStateException();
				int remaining = -554628483 * pawn.moveStartCycle - Client.cycle * 181352847;
				int destX = pawn.moveStartX * -1662502784 + 204200512 * pawn.size;
				int destY = pawn.moveStartY * 1855121280 + 204200512 * pawn.size;
				pawn.worldX += (destX - -353812825 * pawn.worldX) / remaining * 1306298647;
				pawn.worldY += -1397255419 * ((destY - pawn.worldY * -135314995) / remaining);
				// While the timed move runs, pendingY is zeroed and pendingX is reloaded from
				// startX.
				pawn.pendingY = 0;
				pawn.pendingX = pawn.startX * 1614152963;
			} else if (-1704660021 * pawn.moveEndCycle >= 181352847 * Client.cycle) {
				if (guard <= -101317535) throw new IllegalStateException();
				PathPlanner.planPath(pawn, (byte) -41);
			} else {
				CollisionMask.moveActorStep(pawn, (byte) -96);
			}

			// Outside the valid area: reset to the first waypoint.
			settle:
			{
				// The labelled block is left early only when both coordinates lie in [128, 13184).
				// Any other position falls through to the reset.
				if (-353812825 * pawn.worldX >= 128) {
					if (guard <= -101317535) throw new IllegalStateException();
					if (-135314995 * pawn.worldY >= 128) {
						if (guard <= -101317535) throw new IllegalStateException();
						if (-353812825 * pawn.worldX < 13184) {
							if (guard <= -101317535) return;
							if (-135314995 * pawn.worldY < 13184) break settle;
							if (guard <= -101317535) return;
						}
					}
				}

				// The reset clears both timers and places the pawn on waypoint 0, offset by its
				// base size. Then it clears the path.
				pawn.animation = 2137248615;
				pawn.spotAnimation = 937363593;
				pawn.moveStartCycle = 0;
				pawn.moveEndCycle = 0;
				pawn.worldX = 1589435328 * pawn.size + pawn.pathX[0] * -297497728;
				pawn.worldY = pawn.pathY[0] * 1539932800 + pawn.size * 1861092160;
				pawn.resetPath(2028787845);
			}

			// The local pawn is held to a tighter box, [1536, 11776) on both axes. Inside it, the
			// pawn is animated and refreshed and the method returns. Outside it, the same reset
			// runs again before the shared calls at the end.
			if (Client.localPlayer == pawn) {
				if (guard <= -101317535) throw new IllegalStateException();
				if (pawn.worldX * -353812825 >= 1536) {
					if (guard <= -101317535) throw new IllegalStateException();
					if (-135314995 * pawn.worldY >= 1536) {
						if (guard <= -101317535) return;
						if (-353812825 * pawn.worldX < 11776) {
							if (guard <= -101317535) return;
							if (-135314995 * pawn.worldY < 11776) {
								Animator.animatePawn(pawn, -1623829882);
								MapNameTable.refreshPawn(pawn, 1542414635);
								return;
							}

							if (guard <= -101317535) throw new IllegalStateException();
						}
					}
				}

				pawn.animation = 2137248615;
				pawn.spotAnimation = 937363593;
				pawn.moveStartCycle = 0;
				pawn.moveEndCycle = 0;
				pawn.worldX = -297497728 * pawn.pathX[0] + 1589435328 * pawn.size;
				pawn.worldY = pawn.size * 1861092160 + pawn.pathY[0] * 1539932800;
				pawn.resetPath(2028787845);
			}

			// Other pawns, and the local pawn after a reset, reach this point, so each pawn is
			// animated and refreshed exactly once per call.
			Animator.animatePawn(pawn, -1623829882);
			MapNameTable.refreshPawn(pawn, 1542414635);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("bz.fv(").append(')').toString());
		}
	}


	ClientStateHelper() {
		super();
	}

}
