/*
 * Assets shared by the loading stages: the map-dot sprites, the music patch archive (archive 15)
 * and the sound effect stream.
 */
package unnamed;

public class SharedAssets {
	/** The "mapdots" sprites: item, NPC, player, friend, team and clan dots. */
	static Bitmap[] buffers;
	static Archive reader;
	static SoundStream soundStream;
}
