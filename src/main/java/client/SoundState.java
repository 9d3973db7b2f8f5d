/*
 * Global holder for the currently set audio track, plus a buffer size constant.
 */
package client;

public class SoundState {
	
	public static AudioTrack currentTrack;
	static final int bufferSize = 128;

}
