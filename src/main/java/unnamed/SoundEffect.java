/*
 * A sound effect of the sound-effect archive (archive 4; the stand-in puts each in file 0 of the
 * group its id names), and its synthesis into a SoundSample at 22050 Hz. The file is:
 *   u8  the number of tones, which sound together and are added up; per tone:
 *   u16 its start and u16 its length, in ms from the start of the effect;
 *   the pitch envelope, as Envelope.readEnvelope reads it: its attack byte is the waveform (1
 *       square, 2 sine, 3 sawtooth, 4 noise; another value is silent), its loopStart and release
 *       ints the frequencies in Hz at level 0 and at level 65535, then its points;
 *   the volume envelope, as Envelope.readPoints reads it (level 65535 is the full 8-bit range).
 * Points are a u8 count, then per point u16 time (a fraction of 65536 of the tone's length) and
 * u16 level. The sample lasts until the last tone ends; overlapping tones are clipped to 8 bits.
 */
package unnamed;

import java.util.Random;

public class SoundEffect {
	/** The rate the tones are rendered at: the sound mixer's input rate. */
	static final int RATE = 22050;
	/** Per tone: start and length in samples, pitch and volume envelope. */
	int[] starts;
	int[] lengths;
	Envelope[] pitches;
	Envelope[] volumes;

	/** The effect in file of group of the archive; null while the file is not there. */
	static SoundEffect create(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, 0);
		if(data == null) {
			return null;
		}
		ByteBuffer buffer = new ByteBuffer(data);
		int count = buffer.readUnsignedByte(0);
		SoundEffect effect = new SoundEffect();
		effect.starts = new int[count];
		effect.lengths = new int[count];
		effect.pitches = new Envelope[count];
		effect.volumes = new Envelope[count];
		for(int tone = 0; tone < count; ++tone) {
			effect.starts[tone] = buffer.readUnsignedShort(0) * RATE / 1000;
			effect.lengths[tone] = buffer.readUnsignedShort(0) * RATE / 1000;
			effect.pitches[tone] = new Envelope();
			effect.pitches[tone].readEnvelope(buffer);
			effect.volumes[tone] = new Envelope();
			effect.volumes[tone].readPoints(buffer);
		}
		return effect;
	}

	/** The tones rendered and added up. */
	SoundSample build() {
		int size = 0;
		for(int tone = 0; tone < this.starts.length; ++tone) {
			size = Math.max(size, this.starts[tone] + this.lengths[tone]);
		}
		int[] mixed = new int[size];
		Random noise = new Random(0);
		for(int tone = 0; tone < this.starts.length; ++tone) {
			Envelope pitch = this.pitches[tone];
			Envelope volume = this.volumes[tone];
			int length = this.lengths[tone];
			pitch.reset();
			volume.reset();
			// the phase of the wave, 65536 a cycle
			int phase = 0;
			for(int at = 0; at < length; ++at) {
				long frequency = pitch.loopStart + (long) (pitch.release - pitch.loopStart) * pitch.nextSample(length) / 65535;
				phase += (int) (frequency * 65536 / RATE);
				int wave = 0;
				if(pitch.attack == 1) {
					wave = (phase & 32768) == 0 ? 32767 : -32768;
				} else if(pitch.attack == 2) {
					wave = (int) (Math.sin(phase * Math.PI / 32768) * 32767);
				} else if(pitch.attack == 3) {
					wave = (phase & 65535) - 32768;
				} else if(pitch.attack == 4) {
					wave = noise.nextInt(65536) - 32768;
				}
				mixed[this.starts[tone] + at] += wave * (volume.nextSample(length) >> 1) >> 23;
			}
		}
		byte[] data = new byte[size];
		for(int at = 0; at < size; ++at) {
			data[at] = (byte) Math.max(-128, Math.min(127, mixed[at]));
		}
		return new SoundSample(data);
	}
}
