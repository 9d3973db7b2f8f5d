/*
 * SampleDelay passes writes on to its sink but splits each one at the sample where a pending
 * DelayedEntry falls due. There it calls the entry's claim, then queues the entry again with the
 * returned delay, or drops it on -1. A muted sink is only advanced.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SampleDelayTest {

	/** Adds 1 to every frame it writes and records each span. */
	static class Recorder extends Sink {
		final List<String> spans = new ArrayList<>();

		@Override
		public void writeSamples(int[] samples, int offset, int length) {
			spans.add("w" + offset + "+" + length);
			for(int i = offset; i < offset + length; i++) {
				samples[i] += 1;
			}
		}

		@Override
		public void advance(int count) {
			spans.add("a" + count);
		}
	}

	@Test
	void splitsWritesAtEachDueEntryAndReschedules() {
		SampleDelay delay = new SampleDelay();
		Recorder child = new Recorder();
		delay.addSink(child);
		List<Integer> claims = new ArrayList<>();
		DelayedEntry entry = new DelayedEntry() {
			@Override
			int claim(SampleDelay owner) {
				claims.add(claims.size());
				// due again 30 samples later, then stop
				return claims.size() == 1 ? 30 : -1;
			}
		};
		entry.delay = 50;
		// Inserting right after the list's head makes this the first pending entry, due 50 samples
		// in.
		delay.insertEntry(delay.pending.head.next, entry);

		int[] samples = new int[100];
		delay.write(samples, 0, 100);

		// The first claim, at sample 50, returns 30, so the next split falls at 80. The second
		// claim returns -1, and the last 20 samples pass with nothing pending.
		assertEquals(List.of("w0+50", "w50+30", "w80+20"), child.spans);
		assertEquals(2, claims.size());
		assertEquals(-1, delay.nextDue);
		assertNull(delay.pending.first());
		assertEquals(1, samples[0]);
		assertEquals(1, samples[99]);

		// a muted child is only advanced
		child.active = false;
		delay.advance(10);
		delay.writeSamples(samples, 0, 5);
		// The spans from index 3 on follow the three write spans recorded above.
		assertEquals(List.of("a10", "a5"), child.spans.subList(3, 5));
	}
}
