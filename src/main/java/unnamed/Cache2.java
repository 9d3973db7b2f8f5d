/*
 * Jingles and stopping the music: a jingle is file 0 of a group of the jingle archive, played
 * once on the music device while Client.playingJingle holds.
 */
package unnamed;

public class Cache2 {

	static void playJingle(Archive jingles, int id, int file, int volume, boolean loop, short guard) {
		byte[] song = jingles.getFile(id, file, 0);
		if(Keyboard.audioBuffer != null) {
			Keyboard.audioBuffer.play(song, volume, loop, true);
		}
	}

	static void stopMusic(byte guard) {
		if(Keyboard.audioBuffer != null) {
			Keyboard.audioBuffer.stop();
		}
	}
}
