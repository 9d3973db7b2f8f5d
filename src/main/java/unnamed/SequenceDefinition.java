/*
 * An animation sequence: the frames it shows, how long each is held, where it loops, how it
 * yields to other sequences and how an actor may move while it plays. Definitions are file id of
 * group 12 of configArchive, read as opcode records ending with 0:
 *   1: u16 count, count u16 frame lengths, count u16 frame files, count u16 frame groups;
 *   2: u16 loop offset (65535 for none); 5: u8 replay mode; 6: u16 weight;
 *   9: u8 move mode; 10: u8 forced move mode; 13: u8 count, count u24 frame sounds.
 * A frame id is its group in animationArchive shifted left 16, plus its file there.
 * loopOffset, replayMode, weight, moveMode and forcedMoveMode are stored encoded (read times
 * 375095033, -1665152249, -2125188827, 1087712135 and 1744953403).
 */
package unnamed;

import java.util.HashMap;

public class SequenceDefinition {
	public static Archive configArchive;
	public static Archive animationArchive;
	public static Archive skeletonArchive;
	static HashMap cache = new HashMap();

	int[] frameIds;
	int[] frameLengths;
	/**
	 * Per frame: a sound to play (id << 8, type << 4, loops), 0 for none.
	 */
	int[] sounds;
	int loopOffset = -1 * -1151147191;
	int replayMode = 0;
	int weight = 5 * 179208877;
	int moveMode = 0;
	int forcedMoveMode = 0;

	/**
	 * The definition of sequence id, read on first use; a missing file gives a sequence without
	 * frames.
	 */
	public static SequenceDefinition get(int id, int guard) {
		SequenceDefinition sequence = (SequenceDefinition) cache.get(id);
		if (sequence != null) {
			return sequence;
		}
		sequence = new SequenceDefinition();
		byte[] data = configArchive == null ? null : configArchive.getFile(12, id, guard);
		if (data != null) {
			sequence.decode(new ByteBuffer(data));
		}
		cache.put(id, sequence);
		return sequence;
	}

	void decode(ByteBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				int count = buffer.readUnsignedShort(0);
				this.frameLengths = new int[count];
				this.frameIds = new int[count];
				for (int frame = 0; frame < count; frame++) {
					this.frameLengths[frame] = buffer.readUnsignedShort(0);
				}
				for (int frame = 0; frame < count; frame++) {
					this.frameIds[frame] = buffer.readUnsignedShort(0);
				}
				for (int frame = 0; frame < count; frame++) {
					this.frameIds[frame] += buffer.readUnsignedShort(0) << 16;
				}
			} else if (opcode == 2) {
				int offset = buffer.readUnsignedShort(0);
				this.loopOffset = (offset == 65535 ? -1 : offset) * -1151147191;
			} else if (opcode == 5) {
				this.replayMode = buffer.readUnsignedByte(0) * 2091758263;
			} else if (opcode == 6) {
				this.weight = buffer.readUnsignedShort(0) * 179208877;
			} else if (opcode == 9) {
				this.moveMode = buffer.readUnsignedByte(0) * -1386960329;
			} else if (opcode == 10) {
				this.forcedMoveMode = buffer.readUnsignedByte(0) * 370014451;
			} else if (opcode == 13) {
				int count = buffer.readUnsignedByte(0);
				this.sounds = new int[count];
				for (int frame = 0; frame < count; frame++) {
					this.sounds[frame] = buffer.readTriByte(0);
				}
			}
		}
	}

	/**
	 * The model posed at the given frame of this sequence, as a new model; the model itself is
	 * left as it is. Without that frame the result is a plain copy.
	 */
	public FrameCopy apply(FrameCopy model, int frame, byte guard) {
		if (this.frameIds == null || frame < 0 || frame >= this.frameIds.length) {
			return model.copy(true);
		}
		AnimationFrame pose = AnimationFrame.get(this.frameIds[frame]);
		if (pose == null) {
			return model.copy(true);
		}
		FrameCopy posed = model.copy(!pose.changesAlpha);
		pose.applyTo(posed);
		return posed;
	}
}
