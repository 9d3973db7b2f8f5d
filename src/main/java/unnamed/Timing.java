/*
 * Static helpers run from the game loop: the tick and frame counts (update, advance, reset),
 * savePreferences, which writes the options in use (Settings.preferences) to the file
 * Preferences.load reads (a failed write is ignored, the options stay in use), and sendStats.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class Timing {
	/** Game ticks and minimap frames counted since the last reset, and the time of the last tick. */
	static int ticks;
	static int frames;
	static long lastTickMillis;

	/**
	 * Counts one drawn minimap frame (GameScriptHandler, on every minimap draw).
	 */
	static void advance(int guard) {
		++frames;
	}

	/**
	 * Counts one game tick and notes its time (MapRegion, on every keep-alive check).
	 */
	static void update(int guard) {
		++ticks;
		lastTickMillis = ByteBuffer.currentTimeMillis(0);
	}

	/**
	 * Starts the counts again (TaskPool, on logout).
	 */
	static void reset(int guard) {
		ticks = 0;
		frames = 0;
		lastTickMillis = 0L;
	}

	public static void savePreferences(int guard) {
		Preferences preferences = Settings.preferences;
		Properties properties = new Properties();
		properties.setProperty("hideRoofs", String.valueOf(preferences.hideRoofs));
		properties.setProperty("hideUsername", String.valueOf(preferences.enabled));
		properties.setProperty("rememberUsername", String.valueOf(preferences.rememberUsername));
		properties.setProperty("brightness", String.valueOf(preferences.brightness));
		properties.setProperty("musicVolume", String.valueOf(preferences.musicVolume));
		properties.setProperty("soundEffectVolume", String.valueOf(preferences.soundEffectVolume));
		properties.setProperty("soundVolume", String.valueOf(preferences.soundVolume));
		properties.setProperty("screenMode", String.valueOf(preferences.screenMode));
		if(preferences.rememberedUsername != null) {
			properties.setProperty("username", preferences.rememberedUsername);
		}
		File file = Preferences.file();
		file.getParentFile().mkdirs();
		try(OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch(IOException ignored) {
		}
	}

	/**
	 * Once the start-up timing (ByteBuffer.startupTask: its sampling begun in Client.prepare, ended
	 * on leaving state 0) is ready, sends the 14 bytes InputTimer.writeState gives as
	 * Constants.timingStats and resets it, so it goes once (in game, from Client.tick).
	 */
	static void sendStats() {
		InputTimer task = ByteBuffer.startupTask;
		if(!task.ready) {
			return;
		}
		Buffer2 state = new Buffer2(new byte[14]);
		task.writeState(state, (byte) 1);
		Buffer packet = MiscUtil.createMapTile(Constants.timingStats, Client.connection.cipher, 0);
		for(byte value : state.payload) {
			packet.buffer.writeByte(value, 0);
		}
		Client.connection.send(packet, (byte) 1);
		task.reset(0);
	}
}
