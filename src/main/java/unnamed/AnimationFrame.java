/*
 * One animation frame: a list of transforms of a skeleton (FrameMap). File f of group g in
 * SequenceDefinition.animationArchive holds frame (g << 16) + f: u16 skeleton id, u8 count, then
 * per transform u8 skeleton entry and three signed 16-bit values. Frames are kept once read.
 */
package unnamed;

import java.util.HashMap;

public class AnimationFrame {
	static HashMap cache = new HashMap();

	FrameMap skeleton;
	int count;
	int[] entries;
	int[] valuesX;
	int[] valuesY;
	int[] valuesZ;
	/**
	 * Set when a transform changes transparency, so posing needs its own transparency array.
	 */
	boolean changesAlpha;

	/**
	 * The frame with the given id, or null when it or its skeleton is missing.
	 */
	static AnimationFrame get(int id) {
		AnimationFrame frame = (AnimationFrame) cache.get(id);
		if (frame != null) {
			return frame;
		}
		byte[] data = SequenceDefinition.animationArchive == null ? null
				: SequenceDefinition.animationArchive.getFile(id >>> 16, id & 0xffff, 0);
		if (data == null) {
			return null;
		}
		ByteBuffer buffer = new ByteBuffer(data);
		FrameMap skeleton = FrameMap.get(buffer.readUnsignedShort(0));
		if (skeleton == null) {
			return null;
		}
		frame = new AnimationFrame();
		frame.skeleton = skeleton;
		frame.count = buffer.readUnsignedByte(0);
		frame.entries = new int[frame.count];
		frame.valuesX = new int[frame.count];
		frame.valuesY = new int[frame.count];
		frame.valuesZ = new int[frame.count];
		for (int index = 0; index < frame.count; index++) {
			frame.entries[index] = buffer.readUnsignedByte(0);
			frame.valuesX[index] = (short) buffer.readUnsignedShort(0);
			frame.valuesY[index] = (short) buffer.readUnsignedShort(0);
			frame.valuesZ[index] = (short) buffer.readUnsignedShort(0);
			if (skeleton.types[frame.entries[index]] == 5) {
				frame.changesAlpha = true;
			}
		}
		cache.put(id, frame);
		return frame;
	}

	void applyTo(FrameCopy model) {
		for (int index = 0; index < this.count; index++) {
			int entry = this.entries[index];
			model.transform(this.skeleton.types[entry], this.skeleton.labels[entry], this.valuesX[index], this.valuesY[index],
					this.valuesZ[index]);
		}
	}
}
