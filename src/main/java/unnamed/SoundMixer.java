/*
 * The rate conversion of sound effects, from the rate they are stored at to the device's output
 * rate. The two rates are kept reduced by their greatest common divisor, so 22050 to 44100 is
 * 1 to 2.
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
}
