/*
 * Part of the stand-in game server (this project lacks the real one): the sound effects (archive
 * 4, file 0 of the group the sound's id names, in the format unnamed.SoundEffect reads: tones with
 * a pitch and a volume envelope: the door, a hit, the leaves of Ids.LOC_RUSTLING_TREE) and the
 * music track (archive 6, file 0 of group Ids.MUSIC_TRACK: a standard MIDI file, made with
 * javax.sound.midi).
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

final class SoundContent {
	static final int SINE = 2;
	static final int SAW = 3;
	static final int NOISE = 4;

	static void build(CacheBuilder cache) {
		// The door: a creak sliding down from 260 to 110 Hz, then a knock.
		Out door = new Out().writeByte(2);
		tone(door, 0, 350, SAW, 110, 260, new int[] {0, 65535, 65535, 0}, new int[] {0, 0, 8000, 30000, 50000, 24000, 65535, 0});
		tone(door, 330, 90, NOISE, 0, 0, new int[] {0, 0}, new int[] {0, 48000, 65535, 0});
		cache.file(4, Ids.SOUND_DOOR, 0, door.toArray());
		// A hit: a thump falling from 180 to 60 Hz under a short crack.
		Out hit = new Out().writeByte(2);
		tone(hit, 0, 160, SINE, 60, 180, new int[] {0, 65535, 65535, 0}, new int[] {0, 40000, 65535, 0});
		tone(hit, 0, 60, NOISE, 0, 0, new int[] {0, 0}, new int[] {0, 24000, 65535, 0});
		cache.file(4, Ids.SOUND_HIT, 0, hit.toArray());
		// Leaves in the wind: two seconds of soft noise that swells and falls back, which loops.
		Out leaves = new Out().writeByte(1);
		tone(leaves, 0, 2000, NOISE, 0, 0, new int[] {0, 0}, new int[] {0, 4000, 24000, 14000, 44000, 8000, 65535, 4000});
		cache.file(4, Ids.SOUND_LEAVES, 0, leaves.toArray());
		cache.file(6, Ids.MUSIC_TRACK, 0, track());
	}

	/**
	 * A tone: start and length (ms), waveform, the frequencies (Hz) at pitch levels 0 and 65535,
	 * then the pitch and the volume envelope's points as time, level, time, level ...
	 */
	static void tone(Out out, int start, int length, int waveform, int low, int high, int[] pitch, int[] volume) {
		out.writeShort(start).writeShort(length).writeByte(waveform).writeInt(low).writeInt(high);
		for (int[] points : new int[][] {pitch, volume}) {
			out.writeByte(points.length / 2);
			for (int value : points) {
				out.writeShort(value);
			}
		}
	}

	/** Eight bars at 120 beats a minute: a flute's tune over a bass note each bar. */
	static byte[] track() {
		int[] tune = {67, 69, 71, 72, 71, 69, 67, 64, 65, 67, 69, 67, 65, 64, 62, 60,
				64, 65, 67, 72, 71, 69, 67, 65, 64, 62, 64, 65, 67, 65, 64, 60};
		int[] bass = {48, 45, 41, 43, 48, 41, 43, 36};
		try {
			// 4 ticks a beat
			Sequence sequence = new Sequence(Sequence.PPQ, 4);
			Track track = sequence.createTrack();
			track.add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 0, 73, 0), 0));
			track.add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, 1, 32, 0), 0));
			for (int beat = 0; beat < tune.length; ++beat) {
				note(track, 0, tune[beat], beat * 4, 3, 90);
				if (beat % 4 == 0) {
					note(track, 1, bass[beat / 4], beat * 4, 16, 80);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			MidiSystem.write(sequence, 0, out);
			return out.toByteArray();
		} catch (InvalidMidiDataException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void note(Track track, int channel, int key, int tick, int ticks, int velocity) throws InvalidMidiDataException {
		track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, channel, key, velocity), tick));
		track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, channel, key, 0), tick + ticks));
	}
}
