/*
 * The tile x (scene-relative) of the zone the zone updates refer to, stored times -1611504493
 * (read it times -245212773); the packet that names the zone sets it. An instance is the worker
 * the loading stage starts on Client.platform: each run samples the mouse position (MouseInput,
 * plain pixels) with the time, keeping the last 500 samples.
 */
package unnamed;

public class RegionOrigin implements Runnable {
	static int regionX;
	int[] xs = new int[500];
	int[] ys = new int[500];
	long[] times = new long[500];
	int count;

	RegionOrigin() {
		super();
	}

	public void run() {
		synchronized (this) {
			if (this.count < 500) {
				this.xs[this.count] = MouseInput.currentX * -333703105;
				this.ys[this.count] = MouseInput.currentY * 827915123;
				this.times[this.count] = System.currentTimeMillis();
				++this.count;
			} else {
				System.arraycopy(this.xs, 1, this.xs, 0, 499);
				System.arraycopy(this.ys, 1, this.ys, 0, 499);
				System.arraycopy(this.times, 1, this.times, 0, 499);
				this.xs[499] = MouseInput.currentX * -333703105;
				this.ys[499] = MouseInput.currentY * 827915123;
				this.times[499] = System.currentTimeMillis();
			}
		}
	}
}
