/*
 * Plays the queued sound effects (Client.soundIds and the arrays beside it, filled by script op
 * 3200, the zone's area sounds and ServerPacket.playSound) and starts or stops the music that
 * ServerPacket.playMusic names. Each cycle the delay (in cycles) of every queued effect counts
 * down; once it is over the effect's sample is loaded through the loader (made on first use from
 * the archives stage 45 sets), converted to the device's rate by EntryLookup.mixer and handed to
 * the sound stream at its volume, and the slot leaves the queue (the last slot moves into it). An
 * effect plays at the effect volume; an area sound (location tileX << 16 | tileY << 8 | radius) at
 * the area volume, less the farther the local player is from its tile: full on it, nothing radius
 * + 1 tiles away. A sample still on its way from the file server waits for a later cycle; an id
 * the archive does not hold is dropped.
 */
package unnamed;

public class SoundQueue {
	static ModelLoader loader;

	/** Queues an effect as script op 3200 does: none at effect volume 0, for 0 loops or past 50. */
	static void queue(int id, int loops, int delay) {
		int slot = Client.soundCount * 2142255299;
		if(Client.soundEffectVolume * -351528433 != 0 && loops != 0 && slot < 50) {
			Client.soundIds[slot] = id;
			Client.soundLoops[slot] = loops;
			Client.soundDelays[slot] = delay;
			Client.soundEffects[slot] = null;
			Client.soundLocations[slot] = 0;
			Client.soundCount -= 1104267285;
		}
	}

	/** One cycle of the queue. */
	static void play() {
		if(loader == null) {
			loader = new ModelLoader(Keyboard.soundArchive, Keyboard.sampleArchive);
		}
		for(int slot = 0; slot < Client.soundCount * 2142255299; ++slot) {
			if(Client.soundDelays[slot] > 0) {
				--Client.soundDelays[slot];
				continue;
			}
			int id = Client.soundIds[slot];
			// a sample the archive holds waits until it has come from the file server
			if((Keyboard.soundArchive.groupCount(0) == 1 || Keyboard.soundArchive.fileCount(id, 0) == 1) && loader.loadModelPrimary(id, null) == null) {
				continue;
			}
			int volume = Client.soundEffectVolume * -351528433;
			int location = Client.soundLocations[slot];
			if(location != 0) {
				int range = (location & 255) + 1;
				int distance = Math.max(Math.abs((location >> 16) - Client.localPlayer.pathX[0]), Math.abs((location >> 8 & 255) - Client.localPlayer.pathY[0]));
				volume = Math.max(0, range - distance) * (Client.soundVolume * 880343809) / range;
			}
			if(volume > 0) {
				MapEffect.startSound(id, volume, Client.soundLoops[slot]);
			}
			int last = (Client.soundCount += 1104267285) * 2142255299;
			Client.soundIds[slot] = Client.soundIds[last];
			Client.soundLoops[slot] = Client.soundLoops[last];
			Client.soundDelays[slot] = Client.soundDelays[last];
			Client.soundEffects[slot] = Client.soundEffects[last];
			Client.soundLocations[slot] = Client.soundLocations[last];
			--slot;
		}
	}

	/**
	 * ServerPacket.playMusic: starts the track, looping, as script op 3201 starts one (not when it
	 * is the current one, at music volume 0 or while a jingle plays); 65535 stops the music.
	 */
	static void playMusic(int id) {
		int track = id == 65535 ? -1 : id;
		if(track == -1 && !Client.playingJingle) {
			Cache2.stopMusic((byte) -40);
		} else if(track != -1 && track != Client.currentMusicId * -1345621773 && Client.musicVolume * -619539199 != 0 && !Client.playingJingle) {
			ItemEntry.start(2, GroundItem.musicTracks, track, 0, Client.musicVolume * -619539199, true, (byte) 1);
		}
		Client.currentMusicId = track * -1184028613;
	}
}
