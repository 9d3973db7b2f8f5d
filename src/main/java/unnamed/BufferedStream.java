/*
 * Opens the audio devices. Each device gets a slot of one shared TaskPool, which the platform
 * runs every few milliseconds to keep the lines topped up; slot 0 plays the music, slot 1 the
 * sound effects. A device whose line cannot be opened (no sound hardware) stays silent, though
 * its sinks still run.
 */
package unnamed;

public class BufferedStream {
	/** The pump that updates both devices; scheduled on the platform when the first one opens. */
	static TaskPool pump;

	/**
	 * Opens device streamIndex (0 or 1) with a line of capacity frames and hands it to the pump.
	 */
	static final AudioDevice open(Platform platform, int streamIndex, int capacity, int guard) {
		AudioOutput device = new AudioOutput();
		try {
			device.open(capacity);
		} catch(Exception e) {
			// no line of this format: update mixes the source's blocks and drops them
			device.closeQuietly();
		}
		synchronized(BufferedStream.class) {
			if(pump == null) {
				pump = new TaskPool();
				platform.schedule(pump, 10, 0);
			}
			pump.tasks[streamIndex] = device;
		}
		return device;
	}
}
