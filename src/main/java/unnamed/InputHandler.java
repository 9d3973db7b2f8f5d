/*
 * Input upkeep inside a cycle: processInput brings the keys the camera reads up to date with the
 * keys held now.
 */
package unnamed;

public class InputHandler {

	static void processInput(int guard) {
		Keyboard.refresh();
	}
}
