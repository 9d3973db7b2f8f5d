/*
 * A player's username under the name the scripts and the player list use (see CharCaseUtil),
 * and a holder of the music jingle archive (archive 11) and of the sound-effect resampler.
 */
package unnamed;

public class EntryLookup extends CharCaseUtil {
	static Archive musicJingles;
	static SoundMixer mixer;

	public EntryLookup(String name, NameLoader loader) {
		super(name, loader);
	}
}
