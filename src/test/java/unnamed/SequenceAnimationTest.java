package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.HashMap;
import org.junit.jupiter.api.Test;

class SequenceAnimationTest {

	/**
	 * An archive held in memory: files keyed by group << 16 | file.
	 */
	static Archive archive(HashMap<Integer, byte[]> contents) {
		return new Archive(null, null, 200, false, false, false) {
			@Override
			public byte[] getFile(int group, int file, int guard) {
				return contents.get(group << 16 | file);
			}
		};
	}

	static byte[] bytes(int... values) {
		byte[] data = new byte[values.length];
		for (int index = 0; index < values.length; index++) {
			data[index] = (byte) values[index];
		}
		return data;
	}

	@Test
	void objectModelIsPosedByItsSequenceFrame() {
		// The two-face model of ModelRenderTest, with every vertex labelled 0.
		byte[] plain = ModelRenderTest.twoFaceModel(0x1F40);
		byte[] labelled = new byte[plain.length + 4];
		System.arraycopy(plain, 0, labelled, 0, 6);
		System.arraycopy(plain, 6, labelled, 10, plain.length - 6);
		labelled[labelled.length - 18 + 9] = 1;

		HashMap<Integer, byte[]> config = new HashMap<>();
		// Object 4321: model 77 (opcode 1) and sequence 900 (opcode 2).
		config.put(13 << 16 | 4321, bytes(1, 0, 77, 2, 3, 132, 0));
		// Sequence 900: one frame, 5 cycles long, file 3 of group 2.
		config.put(12 << 16 | 900, bytes(1, 0, 1, 0, 5, 0, 3, 0, 2, 0));
		HashMap<Integer, byte[]> models = new HashMap<>();
		models.put(77 << 16, labelled);
		HashMap<Integer, byte[]> frames = new HashMap<>();
		// Skeleton 6, one transform, entry 0 moving by (30, 0, -2).
		frames.put(2 << 16 | 3, bytes(0, 6, 1, 0, 0, 30, 0, 0, 255, 254));
		HashMap<Integer, byte[]> skeletons = new HashMap<>();
		// Skeleton 6: one entry of type 1 (move) on label 0.
		skeletons.put(6 << 16, bytes(1, 1, 1, 0));
		ObjectDefinition.configArchive = archive(config);
		ObjectDefinition.modelArchive = archive(models);
		SequenceDefinition.configArchive = archive(config);
		SequenceDefinition.animationArchive = archive(frames);
		SequenceDefinition.skeletonArchive = archive(skeletons);

		ObjectDefinition definition = ObjectDefinition.lookup(4321);
		FrameCopy still = definition.getModel(-1, 0);
		FrameCopy posed = definition.getModel(0, 0);
		assertArrayEquals(new int[] {0, 0, 200, 100}, still.vertexX);
		assertArrayEquals(new int[] {30, 30, 230, 130}, posed.vertexX);
		assertArrayEquals(new int[] {-2, -2, -2, -2}, posed.vertexZ);
		// Posing works on a copy: the cached model, and a later still copy, keep their places.
		assertNotSame(still.vertexX, posed.vertexX);
		assertArrayEquals(new int[] {0, 0, 200, 100}, definition.getModel(-1, 0).vertexX);
		// A frame past the sequence's end gives the model unposed.
		assertArrayEquals(new int[] {0, 0, 200, 100}, definition.getModel(1, 0).vertexX);
	}
}
