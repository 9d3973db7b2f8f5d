/*
 * The game state as the client package reads it: plain (unscaled) copies of the engine's values,
 * which the engine's loop brings up to date each cycle. The connection is the engine's own object
 * (Client.connection), not a copy. cycle runs once each engine cycle; payload takes each text
 * payload the server sends (unnamed.ServerPacket.payload) and hands it to its handler by its
 * prefix:
 *   hud\t + PluginHudState.applySync's 19 arguments in its order, tab separated;
 *   [GW_BANNER]|KIND|title|subtitle (StatusOverlayRenderer.queueBannerFromWire);
 *   crops\t + StatusOverlayRenderer.syncCrops's rows;
 *   skintone\t..., collog\t... (SkinToneInterface, CollectionLogInterface.openFromPayload);
 *   staffstats\t..., staffaudit\t..., worldsys\t... (StaffPanelWindow.onServerPayload);
 *   anything else the community window's (CommunityWindow.open).
 */
package client;

import javax.swing.SwingUtilities;

import unnamed.Client;
import unnamed.PlayerAppearance;
import unnamed.ServerConnection;
import unnamed.Widget;

public class GameClient {
	public static ServerConnection connection = Client.connection;
	/** The game state; 30 is logged in. state is the same value under the name some files use. */
	public static int gameState;
	public static int state;
	/** Milliseconds, the clock chat messages are stamped with. */
	public static long clock;
	public static boolean resizable;
	/** The region's base y, plain. */
	public static int baseY;
	/** Set to 250 or more when the server reports the player idle. */
	public static int idleCounter;
	/** The screen point of the last projected tile; negative when off screen. */
	public static int pickedScreenX = -1;
	public static int pickedScreenY = -1;
	/** The ground item piles, [plane][x][y]. */
	public static GroundItemStack[][][] groundItems;
	/** The local player's appearance: the engine's own object (Client.localAppearance). */
	public static PlayerAppearance localPlayer = Client.localAppearance;
	public static boolean showFps;
	public static boolean showMouseover;
	/** Scrollbar colours; the dark edge is drawn on the left and top, the light edge on the right and bottom. */
	public static int scrollTrackColor = 2301979;
	public static int scrollThumbColor = 5063219;
	public static int scrollThumbDarkEdge = 7759444;
	public static int scrollThumbLightEdge = 3353893;

	/** Sends the plugins' queued options and commands, and shows a pending inactivity notice once logged out. */
	public static void cycle() {
		PluginManager.flushPendingCommands();
		if (gameState != 30) {
			PluginHudState.consumeInactivityLogoutMessage();
		}
	}

	public static void payload(String text) {
		if (text.startsWith("hud\t")) {
			String[] f = text.split("\t", -1);
			PluginHudState.applySync(Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]), Integer.parseInt(f[4]),
					Integer.parseInt(f[5]), Integer.parseInt(f[6]), Integer.parseInt(f[7]), Integer.parseInt(f[8]), f[9],
					Integer.parseInt(f[10]), Integer.parseInt(f[11]), f[12], Integer.parseInt(f[13]), f[14], Integer.parseInt(f[15]),
					Integer.parseInt(f[16]), Long.parseLong(f[17]), Integer.parseInt(f[18]), Integer.parseInt(f[19]));
			if (Loader.pluginSidebar != null) {
				SwingUtilities.invokeLater(Loader.pluginSidebar::refreshFromServerState);
			}
		} else if (text.startsWith("[GW_BANNER]|")) {
			StatusOverlayRenderer.queueBannerFromWire(text);
		} else if (text.startsWith("crops\t")) {
			StatusOverlayRenderer.syncCrops(text.substring(6));
		} else if (text.startsWith("skintone\t")) {
			SkinToneInterface.openFromPayload(text);
		} else if (text.startsWith("collog\t")) {
			CollectionLogInterface.openFromPayload(text);
		} else if (text.startsWith("staffstats\t") || text.startsWith("staffaudit\t") || text.startsWith("worldsys\t")) {
			StaffPanelWindow.onServerPayload(text);
		} else {
			CommunityWindow.open(text);
		}
	}

	/**
	 * Asks for the interfaces to be drawn again in full on the next frame.
	 */
	public static void requestRedraw(Widget widget) {
		Client.fullRedraw = true;
	}
}
