/*
 * Creates map effects from a Model2 definition, keeps them in one shared queue, and keeps their
 * animation fields matched to whatever the definition currently resolves to. Each spawn method
 * copies plane, base corner, far corner, frame, interval, delay bounds and path from the
 * definition. When the definition has alternates, the spawn method keeps the definition and calls
 * refresh, so the resolved alternate overrides those values. The process methods later walk the
 * whole queue and refresh every effect that kept a definition; an effect whose frame changes loses
 * its cached sprite. processQueue, each frame, also starts and stops the effects' ambient sounds
 * (sprite the looping one, holder the one picked from path) as the local player comes within
 * range and leaves. The remaining static helpers configure a command source, clear the widget
 * caches, set the audio sample rate and parse integers in a chosen radix.
 */
package unnamed;

public final class MapEffect extends BaseNode {
	/**
	 * Shared by every spawn and process method: spawns add to it, and the process methods walk it
	 * with first/next without removing anything.
	 */
	static Queue queue = new Queue();
	Sink sprite;
	Sink holder;
	int frameId;
	int interval;
	int minDelay;
	int maxDelay;
	int plane;
	int baseX;
	int baseY;
	int drawX;
	int drawY;
	Model2 definition;
	/**
	 * Assigned by reference from the definition or resolved model; when it is null, no random
	 * delay is chosen at spawn.
	 */
	int[] path;
	/**
	 * Chosen once, at spawn, and only when path is non-null.
	 */
	int randomDelay;
	static final int MARKER = 19137016;
	static int counter;

	static void spawnEffect(int plane, int baseX, int baseY, Model2 definition, int variant) {
		MapEffect effect = new MapEffect();
		effect.plane = plane * -315488931;
		effect.baseX = baseX * -1837034624;
		effect.baseY = baseY * 113341568;
		int offsetX = definition.width * 721994233;
		int offsetY = definition.length * 456178229;
		// variants 1 and 3 swap the footprint dimensions
		if(1 == variant || 3 == variant) {
			offsetX = definition.length * 456178229;
			offsetY = definition.width * 721994233;
		}
		// The far corner is the base plus the footprint, after any swap. For example, base 5 with
		// sizeX 2 and sizeY 3 under variant 1 uses 5 + 3 along x and base + 2 along y.
		effect.drawX = (baseX + offsetX) * 1259134592;
		effect.drawY = -1525387648 * (baseY + offsetY);
		effect.frameId = definition.frameId * -10686203;
		effect.interval = definition.interval * -1133160320;
		effect.minDelay = definition.minDelay * 1598360435;
		effect.maxDelay = definition.maxDelay * 229803577;
		effect.path = definition.path;
		// Only definitions with alternates are kept. The definition must be set before refresh,
		// because refresh dereferences it. Effects without alternates keep the definition's own
		// values and are skipped by the process methods.
		if(null != definition.transforms) {
			effect.definition = definition;
			effect.refresh((byte)-7);
		}
		queue.add(effect);
		// This runs after refresh, so the delay uses the alternate's bounds when one resolved.
		// Math.random() is in [0,1) and the cast truncates, so min 10 and max 20 gives 10 to 19;
		// equal bounds give exactly min.
		if(effect.path != null) {
			effect.randomDelay = ((effect.minDelay * -1464678261) + (int)(Math.random() * ((effect.maxDelay * 1298002913) - (-1464678261 * effect.minDelay)))) * -1172759447;
		}
	}

	/**
	 * Same steps as spawnEffect. Only the byte passed to refresh differs, and any negative byte
	 * passes refresh's checks.
	 */
	static void spawnEffectDelayed(int plane, int baseX, int baseY, Model2 definition, int variant) {
		MapEffect effect = new MapEffect();
		effect.plane = plane * -315488931;
		effect.baseX = baseX * -1837034624;
		effect.baseY = baseY * 113341568;
		int offsetX = definition.width * 721994233;
		int offsetY = definition.length * 456178229;
		if(1 == variant || 3 == variant) {
			offsetX = definition.length * 456178229;
			offsetY = definition.width * 721994233;
		}
		effect.drawX = (baseX + offsetX) * 1259134592;
		effect.drawY = -1525387648 * (baseY + offsetY);
		effect.frameId = definition.frameId * -10686203;
		effect.interval = definition.interval * -1133160320;
		effect.minDelay = definition.minDelay * 1598360435;
		effect.maxDelay = definition.maxDelay * 229803577;
		effect.path = definition.path;
		if(null != definition.transforms) {
			effect.definition = definition;
			effect.refresh((byte)-98);
		}
		queue.add(effect);
		if(effect.path != null) {
			effect.randomDelay = ((effect.minDelay * -1464678261) + (int)(Math.random() * ((effect.maxDelay * 1298002913) - (-1464678261 * effect.minDelay)))) * -1172759447;
		}
	}

	/**
	 * Same steps as spawnEffect; the refresh argument is again negative, so the checks in refresh
	 * pass.
	 */
	static void spawnEffectTimed(int plane, int baseX, int baseY, Model2 definition, int variant) {
		MapEffect effect = new MapEffect();
		effect.plane = plane * -315488931;
		effect.baseX = baseX * -1837034624;
		effect.baseY = baseY * 113341568;
		int offsetX = definition.width * 721994233;
		int offsetY = definition.length * 456178229;
		if(1 == variant || 3 == variant) {
			offsetX = definition.length * 456178229;
			offsetY = definition.width * 721994233;
		}
		effect.drawX = (baseX + offsetX) * 1259134592;
		effect.drawY = -1525387648 * (baseY + offsetY);
		effect.frameId = definition.frameId * -10686203;
		effect.interval = definition.interval * -1133160320;
		effect.minDelay = definition.minDelay * 1598360435;
		effect.maxDelay = definition.maxDelay * 229803577;
		effect.path = definition.path;
		if(null != definition.transforms) {
			effect.definition = definition;
			effect.refresh((byte)-53);
		}
		queue.add(effect);
		if(effect.path != null) {
			effect.randomDelay = ((effect.minDelay * -1464678261) + (int)(Math.random() * ((effect.maxDelay * 1298002913) - (-1464678261 * effect.minDelay)))) * -1172759447;
		}
	}

	/**
	 * Effects whose definition is null keep their spawn-time values untouched. Each effect's sound
	 * then follows the local player (playSound).
	 */
	static void processQueue() {
		for(MapEffect effect = (MapEffect)queue.first(); null != effect; effect = (MapEffect)queue.next()) {
			if(effect.definition != null) {
				effect.refresh((byte)-3);
			}
			effect.playSound();
		}
	}

	/**
	 * While the local player is on the effect's plane, at most interval fine units (128 a tile)
	 * from its footprint on each axis, and the area volume is not 0, the sound frameId loops in
	 * the sound stream as sprite at that volume; and each time the random delay has counted down
	 * (in cycles) a sound picked from path plays once as holder, after which a new delay between
	 * minDelay and maxDelay is chosen. Anywhere else both leave the stream. A sound whose sample
	 * is still on its way from the file server starts on a later cycle.
	 */
	void playSound() {
		int x = Client.localPlayer.worldX * -353812825;
		int y = Client.localPlayer.worldY * -135314995;
		int volume = Client.soundVolume * 880343809;
		if(plane * -1060604171 != WorldState.plane * -1440413395 || volume == 0 || x < baseX * -2079699561 - interval || x > drawX * -1402017387 + interval
				|| y < baseY * 353465689 - interval || y > drawY * 1190784885 + interval) {
			if(null != sprite) {
				SharedAssets.soundStream.remove(sprite);
				sprite = null;
			}
			if(null != holder) {
				SharedAssets.soundStream.remove(holder);
				holder = null;
			}
			return;
		}
		if(null == sprite && frameId * 481090733 != -1) {
			sprite = startSound(frameId * 481090733, volume, Integer.MAX_VALUE);
		}
		// a sound played once takes itself out of the stream at its end
		if(null != holder && null == holder.previous) {
			holder = null;
		}
		if(null == holder && null != path && (randomDelay -= Client.cycleStep * -366074461 * -1172759447) * 366883801 <= 0) {
			holder = startSound(path[(int)(Math.random() * path.length)], volume, 1);
			if(null != holder) {
				randomDelay = ((minDelay * -1464678261) + (int)(Math.random() * ((maxDelay * 1298002913) - (-1464678261 * minDelay)))) * -1172759447;
			}
		}
	}

	/**
	 * Starts sound effect id in the sound stream at volume (0 to 127), played loops times;
	 * SoundQueue.play starts its effects through it too. Null while its sample has not come from
	 * the file server (or SoundQueue has not made its loader yet), and for an id the archive does
	 * not hold.
	 */
	static Sink startSound(int id, int volume, int loops) {
		if(null == SoundQueue.loader || Keyboard.soundArchive.groupCount(0) != 1 && Keyboard.soundArchive.fileCount(id, 0) != 1) {
			return null;
		}
		SoundSample sample = SoundQueue.loader.loadModelPrimary(id, null);
		if(null == sample || sample.data.length == 0) {
			return null;
		}
		SamplePlayer player = new SamplePlayer(EntryLookup.mixer.resample(sample.data), volume, loops);
		SharedAssets.soundStream.addSink(player);
		return player;
	}

	static void processQueueLater() {
		for(MapEffect effect = (MapEffect)queue.first(); null != effect; effect = (MapEffect)queue.next()) {
			if(effect.definition != null) {
				effect.refresh((byte)-22);
			}
		}
	}

	static void processQueueAgain() {
		for(MapEffect effect = (MapEffect)queue.first(); null != effect; effect = (MapEffect)queue.next()) {
			if(effect.definition != null) {
				effect.refresh((byte)-87);
			}
		}
	}

	/**
	 * Resolves the definition's current alternate. If one exists, its frame, interval, delays and
	 * path are copied; otherwise the fields fall back to a fixed frame value, zeros and a null
	 * path. A non-negative argument throws IllegalStateException once a model resolves or the
	 * frame changes, and every runtime exception is rewrapped.
	 */
	void refresh(byte dummy) {
		try {
			// Captured before any overwrite so that the check below compares the old frame with
			// the new one.
			int oldFrameId = frameId * 481090733;
			Model2 model = definition.resolve(504367695);
			if(null != model) {
				if(dummy < 0) {
					
				} else 
					throw new IllegalStateException();
				frameId = model.frameId * -10686203;
				interval = model.interval * -1133160320;
				minDelay = model.minDelay * 1598360435;
				maxDelay = model.maxDelay * 229803577;
				path = model.path;
			} else {
				frameId = -401925925;
				interval = 0;
				minDelay = 0;
				maxDelay = 0;
				path = null;
			}
			// the old sprite no longer matches once the frame changes
			if(oldFrameId != frameId * 481090733) {
				if(dummy < 0) {
					
				} else 
					throw new IllegalStateException();
				if(null != sprite) {
					if(dummy < 0) {
						
					} else 
						throw new IllegalStateException();
					// The sprite is removed from the shared sound mixer as well as from this
					// field, so it gets rebuilt for the new frame.
					SharedAssets.soundStream.remove(sprite);
					sprite = null;
				}
			}
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bs.w(" + ')');
		}
	}

	/**
	 * Same logic as refresh but with no argument check and no rewrapping. A null definition throws
	 * NullPointerException.
	 */
	void syncFromDefinitionAgain() {
		int oldFrameId = frameId * 481090733;
		Model2 model = definition.resolve(504367695);
		if(null != model) {
			frameId = model.frameId * -10686203;
			interval = model.interval * -1133160320;
			minDelay = model.minDelay * 1598360435;
			maxDelay = model.maxDelay * 229803577;
			path = model.path;
		} else {
			frameId = -401925925;
			interval = 0;
			minDelay = 0;
			maxDelay = 0;
			path = null;
		}
		if(oldFrameId != frameId * 481090733) {
			if(null != sprite) {
				SharedAssets.soundStream.remove(sprite);
				sprite = null;
			}
		}
	}

	/**
	 * Identical to syncFromDefinitionAgain.
	 */
	void syncFromDefinition() {
		int oldFrameId = frameId * 481090733;
		Model2 model = definition.resolve(504367695);
		if(null != model) {
			frameId = model.frameId * -10686203;
			interval = model.interval * -1133160320;
			minDelay = model.minDelay * 1598360435;
			maxDelay = model.maxDelay * 229803577;
			path = model.path;
		} else {
			frameId = -401925925;
			interval = 0;
			minDelay = 0;
			maxDelay = 0;
			path = null;
		}
		if(oldFrameId != frameId * 481090733) {
			if(null != sprite) {
				SharedAssets.soundStream.remove(sprite);
				sprite = null;
			}
		}
	}

	public static void prepareSource(CommandHandler source, int dummy) {
		try {
			// Any runtime exception from configure is rewrapped with this method's tag.
			ConfigFlags.configure(source, 500000, 1199859581);
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bs.z(" + ')');
		}
	}

	public static void clearCaches(int dummy) {
		try {
			Widget.primaryCache.clear();
			Widget.secondaryCache.clear();
			Widget.tertiaryCache.clear();
			Widget.auxiliaryCache.clear();
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bs.r(" + ')');
		}
	}

	/**
	 * The range check is inclusive at both ends. For example, 22050 stores the rate, the stereo
	 * flag and the setting, while 4000 or 96000 throws IllegalArgumentException. A last argument
	 * at or above the checked threshold throws before anything is stored.
	 */
	public static final void setSampleRate(int sampleRate, boolean flag, int setting, int dummy2) {
		try {
			// only rates between 8000 and 48000 are accepted
			if(sampleRate >= 8000) {
				if(dummy2 >= 1283063780) {
					throw new IllegalStateException();
				}
				if(sampleRate <= 48000) {
					AudioDevice.sampleRate = sampleRate * 646209765;
					AudioDevice.stereo = flag;
					Geometry.audioSetting = setting * 643228231;
					return;
				}
				if(dummy2 >= 1283063780) {
					throw new IllegalStateException();
				}
			}
			throw new IllegalArgumentException();
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bs.v(" + ')');
		}
	}

	/**
	 * Accepts radix 2 to 36, otherwise throws IllegalArgumentException. Empty text, or text
	 * holding only a sign, throws NumberFormatException because valid stays false. The byte
	 * argument must be positive or IllegalStateException is thrown. All failures are rewrapped.
	 */
	public static int parseInt(CharSequence text, int radix, boolean flag, byte dummy) {
		try {
			if(radix >= 2) {
				if(dummy <= 0) {
					throw new IllegalStateException();
				}
				if(radix <= 36) {
					boolean valid = false;
					boolean neg = false;
					int result = 0;
					int len = text.length();
					for(int i = 0; i < len; i++) {
						if(dummy <= 0) {
							throw new IllegalStateException();
						}
						int ch = text.charAt(i);
						if(i == 0) {
							if(dummy <= 0) {
								throw new IllegalStateException();
							}
							// 45 is '-' and is always taken as a sign. 43 is '+' and is skipped
							// only when flag is true; otherwise it reaches the digit checks and is
							// rejected.
							if(45 == ch) {
								if(dummy <= 0) {
									throw new IllegalStateException();
								}
								neg = true;
								continue;
							}
							if(43 == ch && flag) {
								if(dummy <= 0) {
									throw new IllegalStateException();
								}
								continue;
							}
						}
						// Characters 48 to 57 ('0' to '9') become 0 to 9.
						if(ch >= 48 && ch <= 57) {
							ch -= 48;
						} else {
							if(ch >= 65) {
								if(dummy <= 0) {
									throw new IllegalStateException();
								}
								if(ch <= 90) {
									if(dummy <= 0) {
										throw new IllegalStateException();
									}
									// Uppercase letters map to 10 to 35, so 'A' (65) becomes 10.
									// This branch accumulates on its own and continues the loop.
									ch -= 55;
									if(ch >= radix) {
										if(dummy <= 0) {
											throw new IllegalStateException();
										}
										throw new NumberFormatException();
									}
									if(neg) {
										if(dummy <= 0) {
											throw new IllegalStateException();
										}
										ch = -ch;
									}
									// Digits are negated for negative input, so the total is built
									// on the negative side and "-2147483648" parses without
									// overflow. Example: "-1f" in radix 16 goes -1, then -1 * 16 -
									// 15 = -31.
									int newResult = ch + result * radix;
									// overflow check
									if(newResult / radix != result) {
										if(dummy <= 0) {
											throw new IllegalStateException();
										}
										throw new NumberFormatException();
									}
									result = newResult;
									valid = true;
									continue;
								}
							}
							// Reached by characters below 65 and by 91 to 96; only 'a' to 'z'
							// survive, and 'a' (97) becomes 10.
							if(ch >= 97) {
								if(dummy <= 0) {
									throw new IllegalStateException();
								}
								if(ch <= 122) {
									if(dummy <= 0) {
										throw new IllegalStateException();
									}
									ch -= 87;
								} else {
									throw new NumberFormatException();
								}
							} else {
								throw new NumberFormatException();
							}
						}
						if(ch >= radix) {
							if(dummy <= 0) {
								throw new IllegalStateException();
							}
							throw new NumberFormatException();
						}
						if(neg) {
							if(dummy <= 0) {
								throw new IllegalStateException();
							}
							ch = -ch;
						}
						int newResult = ch + result * radix;
						// Dividing back catches wraparound. For example, result 214748364 with
						// digit 8 in radix 10 wraps to -2147483648, and -2147483648 / 10 =
						// -214748364 differs from the result, so it throws.
						if(newResult / radix != result) {
							if(dummy <= 0) {
								throw new IllegalStateException();
							}
							throw new NumberFormatException();
						}
						result = newResult;
						valid = true;
					}
					if(valid) {
						
					} else {
						if(dummy <= 0) {
							throw new IllegalStateException();
						}
						throw new NumberFormatException();
					}
					return result;
				} else {
					if(dummy <= 0) {
						throw new IllegalStateException();
					}
				}
			}
			throw new IllegalArgumentException("");
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bs.l(" + ')');
		}
	}
}
