/*
 * The keyboard: which keys are down, and the keys pressed since the last cycle. The AWT thread
 * records into heldKeys and a queue; once per cycle poll copies heldKeys into pressedKeys (so the
 * keys stay the same through a cycle) and hands the queue to Client.keyCodes/keyChars/
 * keyEventCount; refresh copies only the held keys. Keys are kept under the engine's own
 * codes: 1 to 12 the function keys, 13 escape, 16 to 25 the digits 1 to 9 and 0, 32 to 41 the
 * letters of the top row (Q W E R T Y U I O P), 48 to 56 the middle row (A S D F G H J K L), 64
 * to 70 the bottom row (Z X C V B N M), 80 tab, 81 shift, 82 control, 83 space, 84 enter,
 * 85 backspace, 86 alt, 96 to 99 the left, right, up and down arrows; other keys have no code.
 * The class also keeps the sample and sound archives and the music stream the audio code reads.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class Keyboard implements KeyListener, FocusListener {
	/** The listener the game canvas gets. */
	public static final Keyboard instance = new Keyboard();
	/** Down state by engine key code, as of the last poll or refresh. */
	public static boolean[] pressedKeys = new boolean[112];
	/** Down state by engine key code, as the AWT thread records it. */
	static final boolean[] heldKeys = new boolean[112];
	static Archive sampleArchive;
	static Archive soundArchive;
	static AudioBuffer audioBuffer;

	/** Keys pressed since the last poll: engine code and typed character, at most 128. */
	static final int[] queuedCodes = new int[128];
	static final int[] queuedChars = new int[128];
	static int queued;

	/** Starts listening to the component's keys and focus. */
	public static void attach(Component component) {
		component.addKeyListener(instance);
		component.addFocusListener(instance);
		component.setFocusTraversalKeysEnabled(false);
	}

	/**
	 * Moves the keys pressed since the last call into Client.keyCodes and keyChars and their
	 * number into Client.keyEventCount (stored times 2083208829).
	 */
	public static void poll() {
		synchronized(instance) {
			refresh();
			for(int index = 0; index < queued; ++index) {
				Client.keyCodes[index] = queuedCodes[index];
				Client.keyChars[index] = queuedChars[index];
			}
			Client.keyEventCount = queued * 2083208829;
			queued = 0;
		}
	}

	/** Copies the keys held now into pressedKeys. */
	static void refresh() {
		synchronized(instance) {
			System.arraycopy(heldKeys, 0, pressedKeys, 0, heldKeys.length);
		}
	}

	/** The engine code of an AWT key code, or -1. */
	static int codeOf(int keyCode) {
		if(keyCode >= KeyEvent.VK_F1 && keyCode <= KeyEvent.VK_F12) {
			return keyCode - KeyEvent.VK_F1 + 1;
		}
		if(keyCode >= KeyEvent.VK_1 && keyCode <= KeyEvent.VK_9) {
			return keyCode - KeyEvent.VK_1 + 16;
		}
		int row = "QWERTYUIOP".indexOf(keyCode);
		if(row >= 0) {
			return 32 + row;
		}
		row = "ASDFGHJKL".indexOf(keyCode);
		if(row >= 0) {
			return 48 + row;
		}
		row = "ZXCVBNM".indexOf(keyCode);
		if(row >= 0) {
			return 64 + row;
		}
		switch(keyCode) {
			case KeyEvent.VK_0:
				return 25;
			case KeyEvent.VK_ESCAPE:
				return 13;
			case KeyEvent.VK_TAB:
				return 80;
			case KeyEvent.VK_SHIFT:
				return 81;
			case KeyEvent.VK_CONTROL:
				return 82;
			case KeyEvent.VK_SPACE:
				return 83;
			case KeyEvent.VK_ENTER:
				return 84;
			case KeyEvent.VK_BACK_SPACE:
				return 85;
			case KeyEvent.VK_ALT:
				return 86;
			case KeyEvent.VK_LEFT:
				return 96;
			case KeyEvent.VK_RIGHT:
				return 97;
			case KeyEvent.VK_UP:
				return 98;
			case KeyEvent.VK_DOWN:
				return 99;
			default:
				return -1;
		}
	}

	@Override
	public final synchronized void keyPressed(KeyEvent event) {
		int code = codeOf(event.getKeyCode());
		if(code >= 0) {
			heldKeys[code] = true;
		}
		char typed = event.getKeyChar();
		if((code >= 0 || typed != KeyEvent.CHAR_UNDEFINED) && queued < queuedCodes.length) {
			queuedCodes[queued] = code;
			queuedChars[queued] = typed == KeyEvent.CHAR_UNDEFINED ? 0 : typed;
			++queued;
		}
		// tab and the arrows would move the focus or scroll the frame
		event.consume();
	}

	@Override
	public final synchronized void keyReleased(KeyEvent event) {
		int code = codeOf(event.getKeyCode());
		if(code >= 0) {
			heldKeys[code] = false;
		}
		event.consume();
	}

	@Override
	public final void keyTyped(KeyEvent event) {
		event.consume();
	}

	@Override
	public final void focusGained(FocusEvent event) {
	}

	/** Keys released while the canvas had no focus would otherwise stay down. */
	@Override
	public final synchronized void focusLost(FocusEvent event) {
		for(int code = 0; code < pressedKeys.length; ++code) {
			heldKeys[code] = false;
		}
	}
}
