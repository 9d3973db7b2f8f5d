/*
 * The mouse as the game sees it during one cycle: poll copies what MouseFocusHandler recorded on
 * the AWT thread, so every reader in a cycle sees the same values, and gives the pointer to the
 * client package's MouseState as plain pixels. currentX/currentY is the
 * pointer (-1 outside the canvas), heldButton the button held now (1 left, 2 right, 4 middle;
 * 0 none), and clickButton/clickX/clickY the press since the last cycle (button 0 for none).
 * Stored encoded: currentX times 236181439 (read -333703105), currentY times 1836032443 (read
 * 827915123), heldButton times 1783846673 (read -182158863), clickButton times -90584791 (read
 * 1681711897), clickX times -1699131953 (read -1469671121), clickY times 935100415 (read
 * -2008842241).
 */
package unnamed;

import client.MouseState;

public class MouseInput {
	static int currentX;
	static int currentY;
	static int heldButton;
	static int clickButton;
	static int clickX;
	static int clickY;

	/** Takes this cycle's mouse state; a press is reported in one cycle only. */
	public static void poll() {
		// the handlers record under the shared instance's lock; with recording off there is none
		Object lock = MouseFocusHandler.instance != null ? MouseFocusHandler.instance : MouseFocusHandler.class;
		synchronized(lock) {
			currentX = MouseFocusHandler.moveX * 1905746791 * 236181439;
			currentY = MouseFocusHandler.moveY * -1193765943 * 1836032443;
			heldButton = MouseFocusHandler.heldButton * -408912375 * 1783846673;
			clickButton = MouseFocusHandler.pressButton * -569585645 * -90584791;
			clickX = MouseFocusHandler.pressX * -1462111047 * -1699131953;
			clickY = MouseFocusHandler.pressY * 894647401 * 935100415;
			MouseFocusHandler.pressButton = 0;
		}
		MouseState.mouseX = currentX * -333703105;
		MouseState.mouseY = currentY * 827915123;
	}
}
