/*
 * The rate conversion of sound effects, from the rate they are stored at to the device's output
 * rate. The two rates are kept reduced by their greatest common divisor, so 22050 to 44100 is
 * 1 to 2. resample gives a sample's data at the output rate, each output value taken linearly
 * between the two input values around its place.
 */
package unnamed;

public class SoundMixer {
	/** Input frames per step. */
	int inputRate;
	/** Output frames per step. */
	int outputRate;

	SoundMixer(int inputRate, int outputRate) {
		int a = inputRate;
		int b = outputRate;
		while(b != 0) {
			int rest = a % b;
			a = b;
			b = rest;
		}
		int divisor = a == 0 ? 1 : a;
		this.inputRate = inputRate / divisor;
		this.outputRate = outputRate / divisor;
	}

	byte[] resample(byte[] data) {
		if(this.inputRate == this.outputRate) {
			return data;
		}
		byte[] resampled = new byte[(int) ((long) data.length * this.outputRate / this.inputRate)];
		for(int at = 0; at < resampled.length; ++at) {
			long place = (long) at * this.inputRate;
			int index = (int) (place / this.outputRate);
			int part = (int) (place % this.outputRate);
			int next = index + 1 < data.length ? data[index + 1] : data[index];
			resampled[at] = (byte) (data[index] + (next - data[index]) * part / this.outputRate);
		}
		return resampled;
	}
}
