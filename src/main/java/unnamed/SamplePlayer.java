/*
 * A sound effect playing on the sound stream (SharedAssets.soundStream): a sample's data at the
 * device's rate, played loops times at a volume of 0 to 127 into every channel of the device's
 * block. Once the last time is over it takes itself out of the stream.
 */
package unnamed;

public class SamplePlayer extends Sink {
	final byte[] data;
	final int volume;
	int loops;
	int position;

	SamplePlayer(byte[] data, int volume, int loops) {
		this.data = data;
		this.volume = volume;
		this.loops = loops;
	}

	@Override
	public void writeSamples(int[] samples, int offset, int length) {
		int channels = AudioDevice.stereo ? 2 : 1;
		for(int frame = offset; frame < offset + length && this.loops > 0; ++frame) {
			// an 8-bit value times volume 127 fills the 24-bit scale the device clamps to
			int value = this.data[this.position] * this.volume << 9;
			for(int channel = 0; channel < channels; ++channel) {
				samples[frame * channels + channel] += value;
			}
			this.advance(1);
		}
	}

	@Override
	public void advance(int count) {
		this.position += count;
		while(this.position >= this.data.length && this.loops > 0) {
			this.position -= this.data.length;
			if(--this.loops == 0) {
				this.unlink();
			}
		}
	}
}
