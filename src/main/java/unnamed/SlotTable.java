/*
 * Keeps small per-id tables of parallel keys and values arrays in a ReferenceCache built with 32.
 * setSlot and putSlot create a table on first use and grow it to fit. getSlot reads a key, and the
 * sumMatching variants total the values stored under one key. The reset methods mark every slot
 * empty, with key -1 and value 0, and the release methods unlink the table. openConnection and
 * flushPendingUpdates are separate helpers that open an Archive and refresh players and update
 * queues.
 */
package unnamed;

public class SlotTable extends Base {

	int[] keys;

	static ReferenceCache cache;

	int[] values;

	static Overlay coordWidget = new Overlay();

	static Loader loader;

	static final int SIZE = 39;

	static {
		cache = new ReferenceCache(32);
	}

	static void clearEntry(int id) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
		} else {
			for(int slot = 0; slot < table.keys.length; ++slot) {
				table.keys[slot] = -1;
				table.values[slot] = 0;
			}

		}
	}

	/**
	 * Growth example: with one slot, writing slot 4 makes arrays of length 5. Slot 0 is copied,
	 * slots 1..3 become -1 and 0, and slot 4 gets the new pair. A negative slot is not checked and
	 * fails on the array write.
	 */
	static void setSlot(int id, int slot, int key, int value) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
			table = new SlotTable();
			cache.put(table, id);
		}

		if(table.keys.length <= slot) {
			int[] grownKeys = new int[slot + 1];
			int[] grownValues = new int[slot + 1];

			int position;
			for(position = 0; position < table.keys.length; ++position) {
				grownKeys[position] = table.keys[position];
				grownValues[position] = table.values[position];
			}

			for(position = table.keys.length; position < slot; ++position) {
				grownKeys[position] = -1;
				grownValues[position] = 0;
			}

			table.keys = grownKeys;
			table.values = grownValues;
		}

		table.keys[slot] = key;
		table.values[slot] = value;
	}

	/**
	 * Returns -1 both when no table exists for the id and when the slot is out of range, the same
	 * value as an empty slot.
	 */
	static int getSlot(int id, int slot) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
			return -1;
		} else if(slot >= 0 && slot < table.keys.length) {
			return table.keys[slot];
		} else {
			return -1;
		}
	}

	/**
	 * Key -1 marks empty slots, so it always returns 0 instead of counting them. Example: keys [5,
	 * -1, 5] with values [2, 0, 3] and key 5 give 5.
	 */
	static int sumMatching(int id, int key) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
			return 0;
		} else if(-1 == key) {
			return 0;
		} else {
			int total = 0;

			for(int slot = 0; slot < table.values.length; ++slot) {
				if(table.keys[slot] == key) {
					total += table.values[slot];
				}
			}

			return total;
		}
	}

	static int sumMatchingCopy(int id, int key) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
			return 0;
		} else if(-1 == key) {
			return 0;
		} else {
			int total = 0;

			for(int slot = 0; slot < table.values.length; ++slot) {
				if(table.keys[slot] == key) {
					total += table.values[slot];
				}
			}

			return total;
		}
	}

	static int sumMatchingEntry(int id, int key) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
			return 0;
		} else if(-1 == key) {
			return 0;
		} else {
			int total = 0;

			for(int slot = 0; slot < table.values.length; ++slot) {
				if(table.keys[slot] == key) {
					total += table.values[slot];
				}
			}

			return total;
		}
	}

	static void resetSlots(int id) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
		} else {
			for(int slot = 0; slot < table.keys.length; ++slot) {
				table.keys[slot] = -1;
				table.values[slot] = 0;
			}

		}
	}

	/**
	 * When CacheStore.dataFile is null, no DiskStore is built and the Archive receives a null file.
	 * Otherwise the file wraps the data file and the bundle for archiveId.
	 */
	static Archive openConnection(int archiveId, boolean preload, boolean keepFiles, boolean verify, byte guard) {
		try {
			DiskStore file = null;
			if(null != CacheStore.dataFile) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				file = new DiskStore(archiveId, CacheStore.dataFile, RsaConfig.bundles[archiveId], 1000000);
			}

			return new Archive(file, SharedState.mainIndex, archiveId, preload, keepFiles, verify);
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bp.fa(").append(')').toString());
		}
	}

	static void resetSlotsB(int id) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
		} else {
			for(int slot = 0; slot < table.keys.length; ++slot) {
				table.keys[slot] = -1;
				table.values[slot] = 0;
			}

		}
	}

	static void resetSlotsC(int id) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
		} else {
			for(int slot = 0; slot < table.keys.length; ++slot) {
				table.keys[slot] = -1;
				table.values[slot] = 0;
			}

		}
	}

	/**
	 * Refreshes every player listed in PlayerUpdate.activeIndices, then the chat messages and
	 * the channel (when there is one) forget their friend answers.
	 */
	static final void flushPendingUpdates(int guard) {
		try {
			int position;
			for(position = 0; position < -1161097351 * PlayerUpdate.activeCount; ++position) {
				if(guard >= 65535) {
					throw new IllegalStateException();
				}

				Client.players[PlayerUpdate.activeIndices[position]].refresh(-540228134);
			}

			EntryRegistry.flushEntries();
			if(null != ScriptGlobals.defaultCache) {
				if(guard >= 65535) {
					throw new IllegalStateException();
				}

				ScriptGlobals.defaultCache.invalidateFriends();
			}
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bp.jc(").append(')').toString());
		}
	}

	/**
	 * A new table starts with one empty slot (key -1, value 0), so keys.length is never zero.
	 */
	SlotTable() {
		try {
			this.keys = new int[]{-1};
			this.values = new int[]{0};
		} catch(RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("bp.<init>(").append(')').toString());
		}
	}

	static void releaseEntry(int id) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
		} else {
			table.unlink();
		}
	}

	static void releaseEntryAlt(int id) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
		} else {
			table.unlink();
		}
	}

	static void putSlot(int id, int slot, int key, int value) {
		SlotTable table = (SlotTable)cache.get(id);
		if(null == table) {
			table = new SlotTable();
			cache.put(table, id);
		}

		if(table.keys.length <= slot) {
			int[] grownKeys = new int[slot + 1];
			int[] grownValues = new int[slot + 1];

			int position;
			for(position = 0; position < table.keys.length; ++position) {
				grownKeys[position] = table.keys[position];
				grownValues[position] = table.values[position];
			}

			for(position = table.keys.length; position < slot; ++position) {
				grownKeys[position] = -1;
				grownValues[position] = 0;
			}

			table.keys = grownKeys;
			table.values = grownValues;
		}

		table.keys[slot] = key;
		table.values[slot] = value;
	}

	/**
	 * After a change of the friend list: stamps the friend change cycle (stored times 456802291
	 * from the raw Client.cycle, read 1012359925), so interfaces that show the list run their
	 * update, and makes the chat messages and channel members ask the list again whether they are
	 * friends.
	 */
	static final void refreshFriendList(int guard) {
		Client.friendTransmitCycle = Client.cycle * 456802291;
		EntryRegistry.flushEntries();
		if(null != ScriptGlobals.defaultCache) {
			ScriptGlobals.defaultCache.invalidateFriends();
		}
	}
}
