/*
 * Work the client does in the middle of drawing a frame: process keeps the audio lines topped up
 * while the long scene draw runs, and updateAnimations brings the map's sound effects in line
 * with the objects they belong to before the actors are placed.
 */
package unnamed;

public class ClientTasks {

	/**
	 * Runs the audio pump once, if an audio device is open.
	 */
	static void process(int guard) {
		TaskPool pump = BufferedStream.pump;
		if (pump != null) {
			pump.runTasks();
		}
	}

	static void updateAnimations(byte guard) {
		MapEffect.processQueue();
	}
}
