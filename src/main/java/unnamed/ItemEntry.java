/*
 * A row of a sortable item list (MiscUtil.compareItems orders rows by slot, quantity, category and
 * the flag bits), plus the start of a music track and the script opcodes 1500 to 1599. slot is
 * stored times -350197767 (read it times 405776969), quantity times 2121351101 (read -2021362795)
 * and id times 2047214463 (read -1592935297).
 */
package unnamed;

public class ItemEntry {
	int slot;
	int quantity;
	int id;
	String category;
	/** Bit 1 members, 2 tradeable, 4 stackable, 8 noted. */
	int flags;

	boolean isMembers(int guard) {
		return (this.flags & 1) != 0;
	}

	boolean isTradeable(int guard) {
		return (this.flags & 2) != 0;
	}

	boolean isStackable(byte guard) {
		return (this.flags & 4) != 0;
	}

	boolean isNoted(byte guard) {
		return (this.flags & 8) != 0;
	}

	/**
	 * Plays file of group of the archive as the music, at volume 0 to 255; loop repeats it.
	 * mode tells how the track was asked for (2 from scripts) and does not change the playing.
	 */
	static void start(int mode, Archive archive, int group, int file, int volume, boolean loop, byte guard) {
		if(Keyboard.audioBuffer != null) {
			Keyboard.audioBuffer.play(archive.getFile(group, file, 0), volume, loop, false);
		}
	}

	/**
	 * Script opcodes 1500 to 1599; none is defined for the scripts this client runs yet, so each
	 * returns 2 (not recognised).
	 */
	static int runOpcode(int opcode, ScriptContext context, boolean useActive, int guard) {
		return 2;
	}
}
