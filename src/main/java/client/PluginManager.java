/*
 * Keeps an insertion-ordered registry of optional client features and a set of shared static
 * preference fields, and mirrors them to a properties file under the user's home directory. init()
 * registers the defaults and then overlays saved values once, and all(), get() and the reset
 * methods call it first. Each setter changes state in memory and then calls save(), which rewrites
 * the whole file. Server-option toggles and gwui commands wait in lock-free queues until
 * flushPendingCommands() sends up to eight of each per call while a server session exists. The
 * prayer layout fields feed applyPrayerLayout(), which positions the prayer widgets.
 */
package client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.SwingUtilities;

import unnamed.Widget;

/**
 * Registry and persistence for the optional Grim-Wind client features - plugins
 * for short.
 *
 * <p>
 * Choices persist to {@code ~/.grimwind/plugins.properties}: a per-plugin
 * enabled/favourite flag, the overlay settings, the prayer layout, the timer
 * toggles, the login preferences, the remembered server options and the
 * sidebar-open memory. Missing keys fall back to their defaults.
 * </p>
 */
public final class PluginManager {

	/** Overlay panel placement presets. */
	public static final String CORNER_TOP_RIGHT = "TOP_RIGHT";
	public static final String CORNER_TOP_LEFT = "TOP_LEFT";

	/**
	 * Keyed by plugin id; insertion order is the order registerDefaults() adds them, and all()
	 * returns plugins in that order.
	 */
	private static final Map<String, GrimWindPlugin> PLUGINS = new LinkedHashMap<String, GrimWindPlugin>();
	// Server option keys; a key's index is its id in the option packet.
	private static final List<String> OPTION_KEYS = Arrays.asList(
			"adv_scrollbar", "adv_sidepanels", "adv_xp_tooltip", "adv_prayer_tips",
			"adv_spec_tips", "adv_hide_orbs", "adv_trans_chat", "adv_click_chat",
			"adv_sidestones", "adv_hotkey_close", "break_vials", "hide_spree",
			"hp_overlay", "swap_mage", "swap_range");
	// Encodes each toggle as (index * 2 + on).
	private static final ConcurrentLinkedQueue<Integer> OPTIONS = new ConcurrentLinkedQueue<Integer>();

	/**
	 * Unknown keys are dropped silently, so only the fifteen listed keys ever reach the packet;
	 * for example "swap_mage" at index 13 turned on is queued as 27.
	 */
	private static void queueOption(String key, boolean enabled) {
		int index = OPTION_KEYS.indexOf(key);
		if (index >= 0)
			OPTIONS.add(index * 2 + (enabled ? 1 : 0));
	}

	/** gwui commands queued for sending while logged in. */
	private static final ConcurrentLinkedQueue<String> PENDING_COMMANDS = new ConcurrentLinkedQueue<String>();

	/**
	 * Persisted as sidebar.expanded; it is written by save() but no method here changes it.
	 */
	public static volatile boolean sidebarExpanded = false;
	/** Overlay settings. */
	public static volatile String overlayCorner = CORNER_TOP_LEFT;
	/**
	 * load() clamps this to 60..240, and both load() and resetDefaults() fall back to 195.
	 */
	public static volatile int overlayOpacity = 195;
	public static volatile boolean overlayCompact = false;
	public static volatile boolean overlayShowTimerText = true;
	public static volatile boolean overlayExpiryWarning = true;
	public static volatile boolean overlayClickThrough = false;
	public static volatile boolean playerNameplatesEnabled = false;
	public static volatile boolean npcNameplatesEnabled = false;
	// Prayer layout: hidden slots bitmask, configure mode and display order.
	public static volatile int prayerHiddenMask = 0;
	public static volatile boolean prayerConfigureMode = false;
	/**
	 * Position-to-slot map: prayerOrder[pos] is the prayer slot drawn at grid position pos. The
	 * identity order 0..28 means the default layout.
	 */
	public static final int[] prayerOrder = new int[29];
	static {
		for (int i = 0; i < 29; i++)
			prayerOrder[i] = i;
	}
	public static volatile boolean despawnCircleMode = false;
	/**
	 * load() clamps the saved value to 1..4.
	 */
	public static volatile int despawnTimerSize = 2;
	public static volatile boolean logoutSoundEnabled = true;
	public static volatile boolean timerBirdhousesEnabled = true;
	public static volatile boolean timerBirdNestsEnabled = true;
	public static volatile boolean timerTreesEnabled = true;
	public static volatile boolean timerHerbsEnabled = true;
	public static volatile boolean timerAllotmentsEnabled = false;
	// Login screen preferences.
	public static volatile String savedUsername = "";
	public static volatile boolean savedHideUsername = false;
	public static volatile boolean loginPrefsApplied = false;
	// Server options remembered for replay on login.
	public static final Map<String, Boolean> SAVED_SERVER_OPTIONS = new LinkedHashMap<String, Boolean>();

	/**
	 * Guarded by the class lock in init(), so registration and loading run once even if several
	 * threads call all() or get() at the same time.
	 */
	private static boolean initialized = false;

	private PluginManager() {
	}

	/** Idempotent: register defaults then load persisted choices. */
	public static synchronized void init() {
		if (initialized)
			return;
		// Defaults must be registered before load(), because load() only applies saved flags to
		// plugins already in the map; saved ids that are not registered are ignored.
		registerDefaults();
		load();
		initialized = true;
	}

	private static void registerDefaults() {
		// Clearing first means a repeat call rebuilds the map from the defaults instead of adding
		// to it.
		PLUGINS.clear();
		add("status_indicators", "Status Indicators", "Overlay",
				"Master toggle for the HUD status overlay.", true);
		add("harvest_reminders", "Harvest reminders", "Utility",
				"Notify me when crops are ready to harvest.", true);
		add("poison_timer", "Poison & Antipoison", "Combat",
				"Poison, Venom, & Antipoison countdowns.", true);
		add("goodwill_fountain", "Good-Will Fountain", "World",
				"Shows active +0.50% XP buff timer & pool %.", true);
		add("active_blessings", "Active Blessings", "World",
				"Shows current world blessing & cycle timer.", true);
		add("logout_timer", "Logout Timer", "Client",
				"Square top-left idle logout countdown overlay.", true);
		add("time_tracking", "Time Tracking", "Utility",
				"Birdhouse, farming patch, custom timers & stopwatches.", true);
		add("slayer_tracker", "Slayer Tracker", "Combat",
				"Shows Slayer assignment, kills left, & points.", true);
		add("world_events", "World Events", "World",
				"Shows Shooting Stars & live event countdowns.", true);
		add("advanced_options", "Advanced Options", "Client",
				"Display, chatbox, orb, & panel layout options.", true);
		add("prayer_layout", "Prayer Layout", "Combat",
				"Swap Magic and Ranged prayer positions.", true);
		add("pvp_indicators", "PvP Indicators", "Combat",
				"Control PvP spree skulls & HP overlay.", true);
		add("xp_tracker", "XP Tracker", "Utility",
				"Track session XP gained & XP/hour rate.", true);
		add("farming_tracker", "Farming status indicator", "Utility",
				"Live timers for trees, herbs, flowers and allotments.", true);
		add("interface_settings", "Interface Settings", "Overlay",
				"Overlay corner, opacity, & alert styling.", true);
		add("achievement_diary", "Achievement Diary", "Utility",
				"Track Easy Achievement Diary progress & alerts.", true);
		add("despawn_timers", "Ground Item Timers", "Utility",
				"Despawn timers or color circles over ground items.", true);
	}

	private static void add(String id, String name, String category,
			String description, boolean defaultEnabled) {
		// A later add() with the same id would replace the earlier entry but keep that id's
		// original place in the order.
		PLUGINS.put(id, new GrimWindPlugin(id, name, category, description, defaultEnabled));
	}

	/**
	 * Returns a new list, so callers may sort or filter it, but its elements are the live plugin
	 * objects, and changing them changes the registry.
	 */
	public static List<GrimWindPlugin> all() {
		init();
		return new ArrayList<GrimWindPlugin>(PLUGINS.values());
	}

	public static GrimWindPlugin get(String id) {
		init();
		return PLUGINS.get(id);
	}

	/**
	 * Unknown ids read as disabled rather than failing.
	 */
	public static boolean isEnabled(String id) {
		GrimWindPlugin plugin = get(id);
		return plugin != null && plugin.enabled;
	}

	/**
	 * Unknown ids are ignored and nothing is written; a known id rewrites the whole preferences
	 * file.
	 */
	public static void setEnabled(String id, boolean enabled) {
		GrimWindPlugin plugin = get(id);
		if (plugin != null) {
			plugin.enabled = enabled;
			save();
		}
	}

	public static void setFavourite(String id, boolean fav) {
		GrimWindPlugin plugin = get(id);
		if (plugin != null) {
			plugin.favourite = fav;
			save();
		}
	}

	/**
	 * Restore every plugin toggle and the overlay placement / opacity / compact /
	 * timer text / warning, despawn look, logout sound and timer settings to
	 * their defaults. Favourites clear too.
	 */
	public static void resetDefaults() {
		// Only plugin flags and the fields listed below return to their defaults. Click-through,
		// nameplates, the prayer layout, the login fields, sidebar memory and saved server options
		// keep their current values.
		init();
		for (GrimWindPlugin p : PLUGINS.values()) {
			p.enabled = p.defaultEnabled;
			p.favourite = false;
		}
		overlayCorner = CORNER_TOP_LEFT;
		overlayOpacity = 195;
		overlayCompact = false;
		overlayShowTimerText = true;
		overlayExpiryWarning = true;
		despawnCircleMode = false;
		despawnTimerSize = 2;
		logoutSoundEnabled = true;
		timerBirdhousesEnabled = true;
		timerBirdNestsEnabled = true;
		timerTreesEnabled = true;
		timerHerbsEnabled = true;
		timerAllotmentsEnabled = false;
		save();
	}

	/**
	 * Queue a live advanced-option toggle for the current session and persist
	 * it for replay on the next login.
	 */
	public static void queueServerOption(String key, boolean enabled) {
		// A null or empty key is neither saved nor queued.
		if (key == null || key.isEmpty())
			return;
		// The choice is remembered and written to disk even when the key is not in OPTION_KEYS, in
		// which case queueOption() then sends nothing.
		SAVED_SERVER_OPTIONS.put(key, Boolean.valueOf(enabled));
		save();
		queueOption(key, enabled);
	}

	/** Re-queue every remembered server option. */
	public static void replaySavedServerOptions() {
		// Entries are queued in the map's insertion order, the order in which keys were first set
		// or loaded.
		for (java.util.Map.Entry<String, Boolean> entry : SAVED_SERVER_OPTIONS.entrySet()) {
			queueOption(entry.getKey(), entry.getValue().booleanValue());
		}
	}

	/** Persist the username box + "Hide Username" box. */
	public static void saveLoginPrefs(String username, boolean hideUsername) {
		init();
		// A blank or null username leaves the previous saved name in place, while the hide flag is
		// always overwritten.
		if (username != null && !username.trim().isEmpty()) {
			savedUsername = username.trim();
		}
		savedHideUsername = hideUsername;
		save();
	}

	/** Queue a gwui command; ignored unless logged in. */
	static void communityRequest(String cmd) {
		// Commands offered outside state 30 are discarded instead of queued, and the queued text
		// carries the "gwui " prefix.
		if (GameClient.gameState == 30) {
			PENDING_COMMANDS.add("gwui " + cmd);
		}
	}

	/**
	 * Send queued server options and gwui commands, a few per call, while logged
	 * in; on logout the queues are cleared instead.
	 */
	public static void flushPendingCommands() {
		// Runs on every call while not in state 30, so stale queued work from a session is never
		// sent in a later one.
		if (GameClient.gameState != 30) {
			PENDING_COMMANDS.clear();
			OPTIONS.clear();
			CommunityWindow.logout();
		}
		// On logout reset the HUD state and refresh the sidebar on the Swing thread.
		if (GameClient.gameState != 30 && PluginHudState.synced) {
			PluginHudState.resetOnLogout();
			if (Loader.pluginSidebar != null) {
				// The sidebar is refreshed on the Swing event thread; the null check is repeated
				// inside because the field may change before the task runs.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (Loader.pluginSidebar != null) {
							Loader.pluginSidebar.refreshFromServerState();
						}
					}
				});
			}
		}
		// Live advanced options: drain a few per tick ONLY once connected.
		if (PENDING_COMMANDS.isEmpty() && OPTIONS.isEmpty())
			return;
		// Even while in state 30, nothing is polled until a connection and server session exist,
		// so queued items wait for a later call.
		if (GameClient.gameState != 30 || GameClient.connection == null
				|| GameClient.connection.cipher == null) {
			return;
		}
		// At most eight option packets per call, which keeps one call short when many toggles are
		// queued.
		for (int i = 0; i < 8; i++) {
			Integer encoded = OPTIONS.poll();
			if (encoded == null)
				break;
			unnamed.Buffer packet = PacketFactory.createPacket(
					OutgoingPacket.PLUGIN_OPTION, GameClient.connection.cipher, 1535459233);
			// Decodes the queued value: 27 becomes option id 13 and state 1.
			packet.buffer.writeByte(encoded.intValue() / 2);
			packet.buffer.writeByte(encoded.intValue() & 1);
			GameClient.connection.send(packet, (byte) 1);
		}
		// Up to eight commands per call; each is removed from the queue before it runs, so one
		// that fails is not retried.
		for (int maxPerTick = 8; maxPerTick-- > 0;) {
			String cmd = PENDING_COMMANDS.poll();
			if (cmd == null)
				break;
			try {
				ScriptInvocation.runCommand(cmd, (byte) 54);
			} catch (Throwable ignored) {
				// Never let one bad command poison the game loop.
			}
		}
	}

	private static File prefsFile() {
		File dir = new File(System.getProperty("user.home"), ".grimwind");
		// The directory is created on demand; if that fails, later stream opening fails and is
		// swallowed by load() or save().
		if (!dir.exists())
			dir.mkdirs();
		return new File(dir, "plugins.properties");
	}

	public static synchronized void load() {
		File file = prefsFile();
		// No file means every field keeps its built-in default.
		if (!file.exists())
			return;
		Properties props = new Properties();
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			props.load(in);
			// Plugin flags are applied only when their key exists, so a plugin added after the
			// file was written keeps its default.
			for (GrimWindPlugin p : PLUGINS.values()) {
				String en = props.getProperty("plugin." + p.id + ".enabled");
				if (en != null)
					p.enabled = Boolean.parseBoolean(en);
				String fav = props.getProperty("plugin." + p.id + ".favourite");
				if (fav != null)
					p.favourite = Boolean.parseBoolean(fav);
			}
			sidebarExpanded = Boolean.parseBoolean(props.getProperty("sidebar.expanded", "false"));
			String corner = props.getProperty("overlay.corner", CORNER_TOP_LEFT);
			// Any value other than TOP_RIGHT, including unknown text, becomes TOP_LEFT.
			overlayCorner = CORNER_TOP_RIGHT.equals(corner) ? CORNER_TOP_RIGHT : CORNER_TOP_LEFT;
			// A missing or non-numeric value gives 195; 300 becomes 240 and 10 becomes 60.
			overlayOpacity = clamp(parseInt(props.getProperty("overlay.opacity"), 195), 60, 240);
			overlayCompact = Boolean.parseBoolean(props.getProperty("overlay.compact", "false"));
			overlayShowTimerText = Boolean.parseBoolean(props.getProperty("overlay.timerText", "true"));
			overlayExpiryWarning = Boolean.parseBoolean(props.getProperty("overlay.expiryWarning", "true"));
			overlayClickThrough = Boolean.parseBoolean(props.getProperty("overlay.clickThrough", "false"));
			playerNameplatesEnabled = Boolean.parseBoolean(props.getProperty("overlay.playerNameplates", "false"));
			npcNameplatesEnabled = Boolean.parseBoolean(props.getProperty("overlay.npcNameplates", "false"));
			prayerHiddenMask = parseInt(props.getProperty("prayer.hiddenMask"), 0);
			prayerConfigureMode = Boolean.parseBoolean(props.getProperty("prayer.configureMode", "false"));
			String order = props.getProperty("prayer.order", "");
			if (!order.isEmpty()) {
				String[] parts = order.split(",");
				// The saved order is used only if it has exactly 29 entries. Each entry falls back
				// to its own index when unparsable and is clamped to 0..28.
				if (parts.length == 29) {
					for (int i = 0; i < 29; i++)
						prayerOrder[i] = clamp(parseInt(parts[i], i), 0, 28);
				}
			}
			despawnCircleMode = Boolean.parseBoolean(props.getProperty("despawn.circleMode", "false"));
			despawnTimerSize = clamp(parseInt(props.getProperty("despawn.size"), 2), 1, 4);
			logoutSoundEnabled = Boolean.parseBoolean(props.getProperty("logout.sound", "true"));
			timerBirdhousesEnabled = Boolean.parseBoolean(props.getProperty("timers.birdhouses", "true"));
			timerBirdNestsEnabled = Boolean.parseBoolean(props.getProperty("timers.birdnests", "true"));
			timerTreesEnabled = Boolean.parseBoolean(props.getProperty("timers.trees", "true"));
			timerHerbsEnabled = Boolean.parseBoolean(props.getProperty("timers.herbs", "true"));
			timerAllotmentsEnabled = Boolean.parseBoolean(props.getProperty("timers.allotments", "false"));
			savedUsername = props.getProperty("login.username", "");
			savedHideUsername = Boolean.parseBoolean(props.getProperty("login.hideUsername", "false"));
			// Every serveropt.* key is restored into the replay map, including keys that
			// queueOption() will later drop.
			for (String propName : props.stringPropertyNames()) {
				if (propName.startsWith("serveropt.")) {
					String key = propName.substring("serveropt.".length());
					SAVED_SERVER_OPTIONS.put(key, Boolean.parseBoolean(props.getProperty(propName)));
				}
			}
		} catch (Throwable ignored) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable ignored) {
				}
			}
		}
	}

	/**
	 * Builds the full property set from current memory on every call, so the file always matches
	 * the fields.
	 */
	public static synchronized void save() {
		Properties props = new Properties();
		for (GrimWindPlugin p : PLUGINS.values()) {
			props.setProperty("plugin." + p.id + ".enabled", Boolean.toString(p.enabled));
			props.setProperty("plugin." + p.id + ".favourite", Boolean.toString(p.favourite));
		}
		props.setProperty("sidebar.expanded", Boolean.toString(sidebarExpanded));
		props.setProperty("overlay.corner", overlayCorner);
		props.setProperty("overlay.opacity", Integer.toString(overlayOpacity));
		props.setProperty("overlay.compact", Boolean.toString(overlayCompact));
		props.setProperty("overlay.timerText", Boolean.toString(overlayShowTimerText));
		props.setProperty("overlay.expiryWarning", Boolean.toString(overlayExpiryWarning));
		props.setProperty("overlay.clickThrough", Boolean.toString(overlayClickThrough));
		props.setProperty("overlay.playerNameplates", Boolean.toString(playerNameplatesEnabled));
		props.setProperty("overlay.npcNameplates", Boolean.toString(npcNameplatesEnabled));
		props.setProperty("prayer.hiddenMask", Integer.toString(prayerHiddenMask));
		props.setProperty("prayer.configureMode", Boolean.toString(prayerConfigureMode));
		StringBuilder order = new StringBuilder();
		// Writes the order as 29 comma-separated slot numbers, the format load() expects.
		for (int i = 0; i < 29; i++) {
			if (i > 0)
				order.append(',');
			order.append(prayerOrder[i]);
		}
		props.setProperty("prayer.order", order.toString());
		props.setProperty("despawn.circleMode", Boolean.toString(despawnCircleMode));
		props.setProperty("despawn.size", Integer.toString(despawnTimerSize));
		props.setProperty("logout.sound", Boolean.toString(logoutSoundEnabled));
		props.setProperty("timers.birdhouses", Boolean.toString(timerBirdhousesEnabled));
		props.setProperty("timers.birdnests", Boolean.toString(timerBirdNestsEnabled));
		props.setProperty("timers.trees", Boolean.toString(timerTreesEnabled));
		props.setProperty("timers.herbs", Boolean.toString(timerHerbsEnabled));
		props.setProperty("timers.allotments", Boolean.toString(timerAllotmentsEnabled));
		props.setProperty("login.username", savedUsername != null ? savedUsername : "");
		props.setProperty("login.hideUsername", Boolean.toString(savedHideUsername));
		for (java.util.Map.Entry<String, Boolean> entry : SAVED_SERVER_OPTIONS.entrySet()) {
			props.setProperty("serveropt." + entry.getKey(), Boolean.toString(entry.getValue().booleanValue()));
		}
		FileOutputStream out = null;
		try {
			// Opening the stream truncates the existing file before store() writes; any write
			// error is swallowed.
			out = new FileOutputStream(prefsFile());
			props.store(out, "Grim-Wind Client Plugin Settings");
		} catch (Throwable ignored) {
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Throwable ignored) {
				}
			}
		}
	}

	/**
	 * Returns the fallback for null, for surrounding text that is not a number, and for values
	 * outside the int range.
	 */
	private static int parseInt(String raw, int fallback) {
		if (raw == null)
			return fallback;
		try {
			return Integer.parseInt(raw.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * Assumes min <= max; the value is limited first by max and then raised to min.
	 */
	private static int clamp(int val, int min, int max) {
		return Math.max(min, Math.min(max, val));
	}

	/** Prayer slots are 0..28. */
	public static boolean isPrayerHidden(int slot) {
		// Bit n of the mask marks slot n hidden; a mask of 4 hides only slot 2, and out-of-range
		// slots are never hidden.
		return slot >= 0 && slot < 29 && (prayerHiddenMask >>> slot & 1) != 0;
	}

	public static synchronized void togglePrayerHidden(int slot) {
		if (slot < 0 || slot >= 29)
			return;
		// XOR flips only this slot's bit, so calling twice restores the previous state; slot 28
		// still fits within an int.
		prayerHiddenMask ^= 1 << slot;
		save();
	}

	/** Swap a prayer slot with the one {@code delta} places away in the order. */
	public static synchronized void movePrayer(int slot, int delta) {
		if (slot < 0 || slot >= 29)
			return;
		// Finds the grid position that currently holds the slot, since the order array maps
		// positions to slots.
		int idx = -1;
		for (int i = 0; i < 29; i++) {
			if (prayerOrder[i] == slot) {
				idx = i;
				break;
			}
		}
		if (idx < 0)
			return;
		// A move past either end does nothing; for example, moving from the last position by +1 is
		// ignored without saving.
		int next = idx + delta;
		if (next < 0 || next >= 29)
			return;
		// With the identity order, movePrayer(3, 1) leaves position 3 holding slot 4 and position
		// 4 holding slot 3.
		int tmp = prayerOrder[idx];
		prayerOrder[idx] = prayerOrder[next];
		prayerOrder[next] = tmp;
		save();
	}

	/**
	 * Configure mode is left as it is; only the mask and the order are reset.
	 */
	public static synchronized void resetPrayerLayout() {
		prayerHiddenMask = 0;
		for (int i = 0; i < 29; i++)
			prayerOrder[i] = i;
		save();
	}

	/**
	 * Configure mode counts as custom, so edit mode lays the prayers out even when no prayer is
	 * hidden or moved.
	 */
	public static boolean hasCustomPrayerLayout() {
		if (prayerHiddenMask != 0 || prayerConfigureMode)
			return true;
		for (int i = 0; i < 29; i++) {
			if (prayerOrder[i] != i)
				return true;
		}
		return false;
	}

	/**
	 * Lays the prayer widgets out on a fixed 5-wide grid in the custom order.
	 * Hidden prayers are hidden and pack the grid; in configure mode every
	 * prayer keeps its place and hidden ones are shown faded.
	 *
	 * @param widgets
	 *            the tab widget array (prayer children start at index 4)
	 */
	public static void applyPrayerLayout(Widget[] widgets) {
		// Requires at least 33 widgets, because the highest slot, 28, maps to child 4 + 28 = 32;
		// the default layout puts the grid back after a reset.
		if (widgets == null || widgets.length <= 32)
			return;
		int visIdx = 0;
		for (int pos = 0; pos < 29; pos++) {
			int slot = prayerOrder[pos];
			int cid = 4 + slot;
			if (cid >= widgets.length || widgets[cid] == null)
				continue;
			Widget w = widgets[cid];
			boolean hid = isPrayerHidden(slot);
			// Outside configure mode, a hidden prayer takes no grid cell, so the prayers after it
			// move up to fill the space.
			if (hid && !prayerConfigureMode) {
				w.hidden = true;
				continue;
			}
			w.hidden = false;
			// In configure mode the cell is the order position itself, so hidden prayers keep
			// their gaps; otherwise only visible prayers count.
			int gridIdx = prayerConfigureMode ? pos : visIdx++;
			int col = gridIdx % 5;
			int row = gridIdx / 5;
			// Cells are 37 pixels apart with an 8-pixel margin; grid index 7 is column 2, row 1,
			// at x 82, y 45.
			int gridX = 8 + col * 37;
			int gridY = 8 + row * 37;
			w.x = gridX;
			w.y = gridY;
			w.absoluteX = gridX;
			w.absoluteY = gridY;
			// Only the faded value 140 is reset to 0 when a prayer leaves that state, so any other
			// alpha a widget already has is kept.
			if (hid && prayerConfigureMode)
				w.alpha = 140; // hidden-in-edit-mode prayers shown faded
			else if (w.alpha == 140)
				w.alpha = 0;
		}
	}
}
