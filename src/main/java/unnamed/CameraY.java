/*
 * Two things under one name. Statically, the z of the point the camera looks at, in fine units,
 * stored times 1089209025 (read it times -313553599); see CameraX. As an object, one entry of the
 * tracker overlay's list (Interface.overlay.entries), which script opcodes 3920-3926 read.
 */
package unnamed;

public class CameraY {
	static int cameraY;

	/** Stored times -440550239 (read it times -939579551). */
	int index;

	/** The entry's title, shown by opcode 3922. */
	String title;

	/** The entry's longer text, shown by opcode 3921. */
	String text;

	/** When the entry started, in ms past GraphicsObject.startTime; stored times -6569130763239667429L. */
	long startTime;

	Info info;

	String describe(int guard) {
		return this.text;
	}

	String name(int guard) {
		return this.title;
	}

	/**
	 * One tracked record of the overlay (also Client.entryInfos[i], which script opcodes 3903-3913
	 * read): a status byte (low 3 bits the state, bit 3 the kind) and five counts. sizeA is
	 * stored times 1195426657 (read times 528031905), sizeB times -815483811 (read times
	 * 1231470581), sizeC times -1576488317 (read times -505500629), health times 1123736543 (read
	 * times -1404264417) and direction times -20900023 (read times -1551136007).
	 */
	static class Info {
		byte status;

		int sizeA;

		int sizeB;

		int sizeC;

		int health;

		int direction;

		/** The record's state, 0 to 7 (0 for an empty record). */
		int getState(int guard) {
			return this.status & 7;
		}

		/** The record's kind, 0 or 1. */
		int getLevel(byte guard) {
			return (this.status & 8) == 8 ? 1 : 0;
		}
	}
}
