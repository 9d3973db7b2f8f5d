/*
 * InputTimer's writeAll and writeState write counters as unsigned shorts: values above 65535 are
 * capped and negative values become 0. writeAll fills seven shorts that are read back here in
 * writing order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class InputTimerTest {

	@Test
	void writesItsCountersAsShortsClampedToTheirRange() {
		InputTimer timer = new InputTimer();
		timer.startSampling(7, 0);
		// Stopping right after starting measures an almost empty span, so the second short comes
		// back below 100.
		timer.stopSampling(-222960010);
		timer.totalTime = 700000L * -1580553792036357261L;   // stored as the class stores it
		Buffer2 buffer = new Buffer2(new byte[28]);
		timer.writeAll(buffer);
		timer.accumulated = -50L * -7583767633089488673L;
		timer.writeState(buffer, (byte) 1);

		// Rewinds to the start; each readShort takes two bytes, so the seven reads cover
		// writeAll's fourteen.
		buffer.offset = 0;
		assertEquals(65535, buffer.readShort(1084016458));     // 700000 / 10, clamped
		assertTrue(buffer.readShort(1084016458) < 100);        // the sampling just measured
		assertEquals(0, buffer.readShort(1084016458));
		assertEquals(7, buffer.readShort(1084016458));         // index
		assertEquals(0, buffer.readShort(1084016458));         // sampleCount
		assertEquals(1, buffer.readShort(1084016458));         // cycle, one stop
		assertEquals(0, buffer.readShort(1084016458));         // mode
		// The offset is set in the scaled form the field keeps, to reach the short that writeState
		// stored from the negative accumulated count.
		buffer.offset = 2125156941 * 18;
		assertEquals(0, buffer.readShort(1084016458));         // a negative count writes 0
		assertThrows(RuntimeException.class, () -> timer.writeState(new Buffer2(new byte[14]), (byte) 0));
	}
}
