/*
 * The game state as the client package reads it: plain (unscaled) copies of the engine's values,
 * which the engine's loop brings up to date each cycle. The connection is the engine's own object
 * (Client.connection), not a copy.
 */
package client;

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

	/**
	 * Asks for the interfaces to be drawn again in full on the next frame.
	 */
	public static void requestRedraw(Widget widget) {
		Client.fullRedraw = true;
	}
}
