package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EnvelopeTest {

	@Test
	void readsItsHeaderAndPointsFromABufferAndRampsSampleBySample() {
		ByteBuffer written = new ByteBuffer(32);
		written.writeByte(9, 0);               // attack
		written.writeInt(100, 0);              // loopStart
		written.writeInt(-1, 0);               // release
		written.writeByte(2, 0);               // two points
		written.writeShort(0, 0);
		written.writeShort(0, 0);
		written.writeShort(32768, 0);          // the second at half the duration
		written.writeShort(65535, 0);

		Envelope envelope = new Envelope();
		envelope.readHeader(new ByteBuffer(written.payload));
		assertEquals(9, envelope.attack);
		assertEquals(100, envelope.loopStart);
		assertEquals(-1, envelope.release);
		envelope.reset();
		// Four samples: the ramp reaches its top after two and holds there.
		assertEquals(0, envelope.nextSample(4));
		assertEquals(32767, envelope.nextSample(4));
		assertEquals(65535, envelope.nextSample(4));
		assertEquals(65535, envelope.nextSample(4));
	}
}
