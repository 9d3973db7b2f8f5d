/*
 * The skeleton that animation frames refer to: per entry a transform type (0 pivot, 1 move,
 * 2 turn, 3 scale, 5 transparency) and the labels of the vertex or face groups it acts on. Group
 * id of SequenceDefinition.skeletonArchive, file 0: u8 count, count u8 types, then per entry u8
 * label count and the labels. Skeletons are kept once read.
 */
package unnamed;

import java.util.HashMap;

public class FrameMap {
	static HashMap cache = new HashMap();

	int[] types;
	int[][] labels;

	static FrameMap get(int id) {
		FrameMap skeleton = (FrameMap) cache.get(id);
		if (skeleton != null) {
			return skeleton;
		}
		byte[] data = SequenceDefinition.skeletonArchive == null ? null : SequenceDefinition.skeletonArchive.getFile(id, 0, 0);
		if (data == null) {
			return null;
		}
		ByteBuffer buffer = new ByteBuffer(data);
		skeleton = new FrameMap();
		int count = buffer.readUnsignedByte(0);
		skeleton.types = new int[count];
		skeleton.labels = new int[count][];
		for (int entry = 0; entry < count; entry++) {
			skeleton.types[entry] = buffer.readUnsignedByte(0);
		}
		for (int entry = 0; entry < count; entry++) {
			skeleton.labels[entry] = new int[buffer.readUnsignedByte(0)];
			for (int label = 0; label < skeleton.labels[entry].length; label++) {
				skeleton.labels[entry][label] = buffer.readUnsignedByte(0);
			}
		}
		cache.put(id, skeleton);
		return skeleton;
	}
}
