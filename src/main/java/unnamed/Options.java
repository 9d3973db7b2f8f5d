/*
 * The options the settings tab changes in game, each a player var its buttons set (MenuHelper:
 * kind 28 toggles a var between 0 and 1, kind 29 selects a value): var 2 hides the roofs (1),
 * var 7 is the brightness (0 to 3, darkest to brightest), vars 8, 9 and 10 the music, sound effect
 * and area sound volumes (0 off to 3 full), var 11 the screen mode (a ScreenMode id: 0 fixed, 2
 * resizable). Client.setVarp hands every change to apply, which puts it to use and saves it in
 * the preferences (Timing.savePreferences); start puts the saved ones into their vars when the
 * game starts. They are the client's own: the server sends none of these vars.
 *
 * fit sizes the frame buffer (Scroller.active) before each frame: 765 by 503 outside the game and
 * in the fixed mode, the canvas's size (at least 765 by 503) in game in the resizable mode. The
 * game screen's interfaces are laid out for 765 by 503, so a larger frame shows them centred
 * (rootX, rootY) on black. Display.width and Widget2.height (BuildState.counter) tell the size,
 * and a change of size or mode in game sends the window-mode packet again, as
 * WorldGrid.resetState sends it at the login.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class Options {
	static final int ROOFS = 2;
	static final int BRIGHTNESS = 7;
	static final int MUSIC = 8;
	static final int EFFECTS = 9;
	static final int AREA_SOUNDS = 10;
	static final int SCREEN = 11;
	/** Where the game screen's corner is in the frame buffer. */
	static int rootX;
	static int rootY;
	/** The mode the frame buffer was last fitted for. */
	static boolean fitted;
	/** Set while start runs: the options it puts to use are saved already. */
	static boolean starting;

	/** Puts the saved options into their vars, and so to use (at the login). */
	static void start() {
		Preferences preferences = Settings.preferences;
		starting = true;
		Client.setVarp(ROOFS, preferences.hideRoofs ? 1 : 0);
		Client.setVarp(BRIGHTNESS, preferences.brightness);
		Client.setVarp(MUSIC, preferences.musicVolume);
		Client.setVarp(EFFECTS, preferences.soundEffectVolume);
		Client.setVarp(AREA_SOUNDS, preferences.soundVolume);
		Client.setVarp(SCREEN, preferences.screenMode);
		starting = false;
	}

	/** A var has changed: an option's is put to use and saved. */
	static void apply(int varp, int value) {
		Preferences preferences = Settings.preferences;
		if (varp == ROOFS) {
			preferences.hideRoofs = value == 1;
		} else if (varp == BRIGHTNESS) {
			preferences.brightness = value;
			TrigTables.setBrightness(0.9 - value * 0.1);
			// the minimap image is drawn again in the new colours
			Client.minimapPlane = -1;
		} else if (varp == MUSIC) {
			preferences.musicVolume = value;
			Client.musicVolume = value * 85 * -1029281023;
			if (Keyboard.audioBuffer != null) {
				Keyboard.audioBuffer.volume = value * 85;
				// a track sent while the music was off starts once it is turned up
				if (value > 0 && Keyboard.audioBuffer.song == null && Client.currentMusicId * -1345621773 != -1 && !Client.playingJingle) {
					ItemEntry.start(2, GroundItem.musicTracks, Client.currentMusicId * -1345621773, 0, value * 85, true, (byte) 1);
				}
			}
		} else if (varp == EFFECTS) {
			preferences.soundEffectVolume = value;
			Client.soundEffectVolume = value * 127 / 3 * 1143837935;
		} else if (varp == AREA_SOUNDS) {
			preferences.soundVolume = value;
			Client.soundVolume = value * 127 / 3 * -1902115583;
		} else if (varp == SCREEN) {
			preferences.screenMode = value;
			Client.resizable = RsaConfig.findById(new Coded[] {ScreenMode.MODE_WINDOWED, ScreenMode.MODE_RESIZABLE}, value, (byte) 0) == ScreenMode.MODE_RESIZABLE;
		} else {
			return;
		}
		if (!starting) {
			Timing.savePreferences(0);
		}
	}

	/** Sizes the frame buffer for the mode and the game state (at the start, then before each frame). */
	static void fit(Component canvas) {
		boolean large = Client.resizable && Client.gameState * 1544810619 >= 25;
		int width = large ? Math.max(765, canvas.getWidth()) : 765;
		int height = large ? Math.max(503, canvas.getHeight()) : 503;
		if (width == Display.width * -1811094485 && height == Widget2.height * -848859815 && fitted == Client.resizable) {
			return;
		}
		fitted = Client.resizable;
		Display.width = width * -1361003901;
		Widget2.height = BuildState.counter = height * 1280838377;
		rootX = (width - 765) / 2;
		rootY = (height - 503) / 2;
		Scroller.active = new ImageCanvas(width, height, canvas);
		// what a larger frame drew around this one goes
		Graphics g = canvas.getGraphics();
		if (g != null) {
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
			g.dispose();
		}
		if (Client.gameState * 1544810619 == 30) {
			Buffer packet = MiscUtil.createMapTile(Constants.windowMode, Client.connection.cipher, 0);
			packet.buffer.writeByte(Client.resizable ? 2 : 1, 0);
			packet.buffer.writeShort(width, 0);
			packet.buffer.writeShort(height, 0);
			Client.connection.send(packet, (byte) 1);
		}
	}
}
