/*
 * Holds HUD values pushed by the server in static volatile fields, so readers get the latest
 * values without locking while the synchronized applySync and resetOnLogout replace them.
 * applySync copies one server snapshot, marks the inactivity logout message, runs the first-sync
 * option replay and starts the XP tracker. resetOnLogout clears synced, so the next applySync
 * after a login counts as a first sync again. settingsMask packs single-bit flags, a two-bit staff
 * tier and a six-bit icon, which the accessor methods decode. The XP rate methods measure from the
 * baseline kept in sessionStartXp and sessionStartMs.
 */
package client;

/**
 * Shared client-side HUD state synced from the server.
 */
public final class PluginHudState {

	private PluginHudState() {
	}

	public static volatile boolean synced = false;

	public static volatile int poisonDamage;
	public static volatile int poisonSeconds;
	public static volatile int venomDamage;
	public static volatile int antipoisonSeconds;
	public static volatile int antifireSeconds;
	public static volatile int staminaSeconds;
	public static volatile int goodWillSeconds;
	public static volatile int goodWillPoolPct;
	public static volatile String blessingName = "None";
	public static volatile int blessingSeconds;
	public static volatile int inactivitySeconds;
	public static volatile String worldEventText = "";
	public static volatile int worldEventSeconds;

	public static volatile String slayerTask = "";
	public static volatile int slayerRemaining;
	public static volatile int slayerPoints;
	public static volatile long totalXp;
	public static volatile int settingsMask;
	public static volatile int bondCount;
	public static volatile boolean pendingInactivityLogoutMessage;

	/** Total XP and epoch millis when the XP tracker started. */
	private static volatile long sessionStartXp = -1L;
	private static volatile long sessionStartMs = 0L;

	public static synchronized void applySync(int pDmg, int pSec, int vDmg, int antiSec, int fireSec, int stamSec,
			int gwSec, int gwPct, String bName, int bSec, int idleSec, String evText, int evSec, String slTask,
			int slRem, int slPts, long xp, int mask, int bonds) {
		poisonDamage = pDmg;
		poisonSeconds = pSec;
		venomDamage = vDmg;
		antipoisonSeconds = antiSec;
		antifireSeconds = fireSec;
		staminaSeconds = stamSec;
		goodWillSeconds = gwSec;
		goodWillPoolPct = gwPct;
		blessingName = bName == null ? "None" : bName;
		blessingSeconds = bSec;
		inactivitySeconds = idleSec;
		// At 300 idle seconds or more the message is marked pending and GameClient.idleCounter is
		// raised to at least 250. Below 270 the flag clears, and from 270 to 299 it keeps whatever
		// value it already had.
		if (idleSec >= 300) {
			pendingInactivityLogoutMessage = true;
			if (GameClient.idleCounter < 250)
				GameClient.idleCounter = 250;
		} else if (idleSec < 270)
			pendingInactivityLogoutMessage = false;
		worldEventText = evText == null ? "" : evText;
		worldEventSeconds = evSec;
		slayerTask = slTask == null ? "" : slTask;
		slayerRemaining = slRem;
		slayerPoints = slPts;
		totalXp = xp;
		settingsMask = mask;
		bondCount = bonds;
		// This is stamped before the first-sync block so that the XP baseline below can reuse the
		// same time.
		lastSyncClientMs = System.currentTimeMillis();

		// firstSync is read before synced is set. The option replay and login-pref saving
		// therefore run once per login, because resetOnLogout clears synced.
		boolean firstSync = !synced;
		synced = true;
		if (firstSync) {
			PluginManager.replaySavedServerOptions();
			if (client.LoginCredentials.username != null && !client.LoginCredentials.username.isEmpty())
				PluginManager.saveLoginPrefs(client.LoginCredentials.username,
					client.ClientOptionsHolder.preferences != null
						&& client.ClientOptionsHolder.preferences.rememberUsername);
		}

		// The baseline is taken only while it is unset (-1) and xp is non-negative, so later syncs
		// leave it alone; only resetXpTracker or resetOnLogout move it.
		if (sessionStartXp < 0L && xp >= 0L) {
			sessionStartXp = xp;
			sessionStartMs = lastSyncClientMs;
		}
	}

	/** Client time of the last sync. */
	public static volatile long lastSyncClientMs;

	/**
	 * Example: a mask of 0x70000 gives staffTier 3 ((0x70000 >>> 16) & 3) and has bit 18 set, so
	 * this returns true.
	 */
	public static boolean development() {
		return staffTier() == 3 && (settingsMask & (1 << 18)) != 0;
	}

	/** Client Debug interface; same staff check as Development. */
	public static boolean debugEnabled() {
		return staffTier() == 3 && (settingsMask & (1 << 19)) != 0;
	}

	/** Staff tier from bits 16-17 of the settings mask; 0 when not synced. */
	public static int staffTier() {
		return synced ? ((settingsMask >>> 16) & 0x3) : 0;
	}

	public static int baseIcon() {
		// Reads bits 20 to 25, giving a value from 0 to 63.
		return synced ? ((settingsMask >>> 20) & 0x3F) : 0;
	}

	public static synchronized void resetOnLogout() {
		// Clearing synced first makes staffTier and baseIcon return 0 at once.
		synced = false;
		CollectionLogInterface.close();
		SkinToneInterface.close();
		StatusOverlayRenderer.syncCrops("");
		settingsMask = 0;
		bondCount = 0;
		StaffPanelWindow.closeIfOpen();
		poisonDamage = 0;
		poisonSeconds = 0;
		venomDamage = 0;
		antipoisonSeconds = 0;
		antifireSeconds = 0;
		staminaSeconds = 0;
		goodWillSeconds = 0;
		inactivitySeconds = 0;
		worldEventText = "";
		worldEventSeconds = 0;
		slayerTask = "";
		slayerRemaining = 0;
		sessionStartXp = -1L;
		sessionStartMs = 0L;
	}

	/** Shows the inactivity logout message once, if one is pending. */
	public static void consumeInactivityLogoutMessage() {
		if (!pendingInactivityLogoutMessage)
			return;
		pendingInactivityLogoutMessage = false;
		mudclient.addMessage("You have been logged out due to inactivity.", "", "", (byte) 127);
	}

	public static synchronized void resetXpTracker() {
		sessionStartXp = totalXp;
		sessionStartMs = System.currentTimeMillis();
	}

	public static long xpGained() {
		// Math.max stops a totalXp below the baseline from producing a negative gain.
		if (!synced || sessionStartXp < 0)
			return 0L;
		return Math.max(0L, totalXp - sessionStartXp);
	}

	/** XP per hour since the tracker was last reset. */
	public static long xpPerHour() {
		long gained = xpGained();
		if (gained <= 0L || sessionStartMs <= 0L)
			return 0L;
		// Elapsed time is floored at one second. Example: 50,000 XP gained over 1,800,000 ms gives
		// 50,000 * 3,600,000 / 1,800,000 = 100,000 per hour.
		long elapsedMs = Math.max(1000L, System.currentTimeMillis() - sessionStartMs);
		return (gained * 3_600_000L) / elapsedMs;
	}

	public static boolean hasServerFlag(int bit) {
		// Unlike staffTier, this does not check synced; after logout the mask is 0, so it returns
		// false.
		return (settingsMask & (1 << bit)) != 0;
	}

	public static String formatMmSs(int seconds) {
		int s = Math.max(0, seconds);
		// Negative input shows as 00:00; 125 seconds gives "02:05".
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	/**
	 * Compact status badge timer: MM:SS under 2 minutes, then rounded minutes, then hours with whole minutes.
	 */
	public static String formatBadgeTimer(int seconds) {
		int s = Math.max(0, seconds);
		// Examples: 3725 gives "1h2", 150 rounds up to "3m", 149 gives "2m", and 119 gives
		// "01:59".
		if (s >= 3600) {
			int h = s / 3600;
			int m = (s % 3600) / 60;
			return m > 0 ? h + "h" + m : h + "h";
		}
		if (s >= 120) {
			int m = s / 60;
			int rem = s % 60;
			return rem >= 30 ? (m + 1) + "m" : m + "m";
		}
		return formatMmSs(s);
	}
}
