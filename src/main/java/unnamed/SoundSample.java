/*
 * A sound sample: signed 8-bit PCM, one channel, at 22050 Hz, the rate the sound mixer
 * (EntryLookup.mixer) converts from. SoundEffect renders the sound effects into it; ModelLoader
 * caches it and charges data.length to a budget.
 */
package unnamed;

public class SoundSample {
	final byte[] data;

	SoundSample(byte[] data) {
		this.data = data;
	}
}
