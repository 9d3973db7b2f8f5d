/*
 * A Sink that passes audio work on to a list of child sinks while running DelayedEntry callbacks
 * at exact sample positions. pending stays sorted by delay, nextDue mirrors the head's delay or is
 * -1 when the list is empty, and elapsed counts samples since the last rebase. Every advance or
 * write call splits its span at nextDue and sends the part before it to all children. Then it
 * rebases the delays so the head is due at 0 and claims the head. The claim either drops the entry
 * or schedules it again further ahead. The many variants share this loop and differ only in
 * whether samples are advanced or written.
 */
package unnamed;

public class SampleDelay extends Sink {

	/**
	 * Child sinks; every advance or write reaches all of them in list order.
	 */
	NodeList sinks = new NodeList();
	/**
	 * DelayedEntry nodes in ascending delay order. Each delay is measured from the point where
	 * elapsed was last zeroed.
	 */
	NodeList pending = new NodeList();
	/**
	 * Samples passed since the last rebase. The delays in pending do not include it until rebase
	 * subtracts it.
	 */
	int elapsed = 0;
	/**
	 * Delay of the head entry, or -1 when nothing is scheduled. A negative value makes every loop
	 * pass whole spans straight through.
	 */
	int nextDue = -1;

	// Advances the sinks up to each due entry, then lets that entry reschedule itself.
	@Override
	public final synchronized void advance(final int count) {
		int remaining = count;
		while(true) {
			if(this.nextDue < 0) {
				this.advanceSinks(remaining);
				return;
			}

			// The span ends before the next due point, so it is just counted and passed on. With
			// elapsed 10, nextDue 50 and count 30, this branch runs and elapsed becomes 40.
			if(this.elapsed + remaining < this.nextDue) {
				this.elapsed += remaining;
				this.advanceSinks(remaining);
				return;
			}

			// Split case: with elapsed 40, nextDue 50 and remaining 30, step is 10. The sinks
			// advance 10, remaining drops to 20, and rebase subtracts 50 from every delay, so the
			// head reads 0.
			int step = this.nextDue - this.elapsed;
			this.advanceSinks(step);
			remaining -= step;
			this.elapsed += step;
			this.rebase();
			DelayedEntry entry = (DelayedEntry)this.pending.first();

			// The entry stays locked while its claim runs and its delay is updated, so other code
			// that locks the same entry cannot interleave with this step.
			synchronized (entry) {
				int wait = entry.claim(this);
				// A negative wait unschedules the entry. Otherwise it is reinserted wait samples
				// ahead, searching only from its own successor, because no entry before it can
				// belong after it.
				if(wait < 0) {
					entry.delay = 0;
					this.removeHead(entry);
				} else {
					entry.delay = wait;
					this.insertEntry(entry.next, entry);
				}
			}

			// A wait of 0 makes the same entry due again at once, so the next pass claims it
			// before any more samples pass. If remaining is already 0, that claim happens at the
			// start of the next call.
			if(remaining == 0) {
				return;
			}
		}
	}

	void removeHead(DelayedEntry entry) {
		// Resets and unlinks the entry, then reloads nextDue from the new head, or sets -1 if the
		// list is now empty.
		entry.reset();
		entry.detach();
		Base next = this.pending.head.next;
		if(next == this.pending.head) {
			this.nextDue = -1;
		} else {
			this.nextDue = ((DelayedEntry)next).delay;
		}

	}

	public final synchronized void resetSink(Sink sink) {
		sink.reset();
	}

	void rebase() {
		// Subtracting the same amount from every delay keeps their order, so the list stays
		// sorted. Delays 50 and 80 with elapsed 50 become 0 and 30, and nextDue becomes 0.
		if(this.elapsed > 0) {
			for(DelayedEntry entry = (DelayedEntry)this.pending.first(); null != entry; entry = (DelayedEntry)this.pending.next()) {
				entry.delay -= this.elapsed;
			}

			this.nextDue -= this.elapsed;
			this.elapsed = 0;
		}

	}

	// Keeps the pending list ordered by delay.
	void insertEntry(Base node, DelayedEntry entry) {
		Base current = node;
		while(current != this.pending.head) {
			DelayedEntry existing = (DelayedEntry)current;
			// Stops at the first strictly larger delay, so a new entry goes after any entry with
			// an equal delay, and equal delays run in insertion order. With delays 0, 30, 30, 60,
			// a new 30 lands just before 60.
			if(existing.delay > entry.delay) {
				break;
			}
			current = current.next;
		}

		NodeList.linkBefore(entry, current);
		// nextDue is reloaded from the head after every insert, since the new entry may now be
		// first.
		this.nextDue = ((DelayedEntry)this.pending.head.next).delay;
	}

	@Override
	public final synchronized void advanceAlt(final int p1) {
		// Runs the same split loop as advance, with children moved on through advanceSinks.
		int remaining = p1;
		while(true) {
			if(this.nextDue < 0) {
				this.advanceSinks(remaining);
				return;
			}

			if(this.elapsed + remaining < this.nextDue) {
				this.elapsed += remaining;
				this.advanceSinks(remaining);
				return;
			}

			int step = this.nextDue - this.elapsed;
			this.advanceSinks(step);
			remaining -= step;
			this.elapsed += step;
			this.rebase();
			DelayedEntry entry = (DelayedEntry)this.pending.first();

			synchronized (entry) {
				int wait = entry.claim(this);
				if(wait < 0) {
					entry.delay = 0;
					this.removeHead(entry);
				} else {
					entry.delay = wait;
					this.insertEntry(entry.next, entry);
				}
			}

			if(remaining == 0) {
				return;
			}
		}
	}

	@Override
	protected Sink firstSink() {
		return (Sink)this.sinks.first();
	}

	@Override
	protected Sink nextSink() {
		return (Sink)this.sinks.next();
	}

	/**
	 * Calls advanceThree on every child, whichever variant reached this class.
	 */
	void advanceAllSinks(int count) {
		for(Sink sink = (Sink)this.sinks.first(); sink != null; sink = (Sink)this.sinks.next()) {
			sink.advanceThree(count);
		}

	}

	public final synchronized void addSink(Sink sink) {
		// Synchronized on this object like the advance and write loops, so a child is never added
		// while one of them is walking the list.
		this.sinks.add(sink);
	}

	/**
	 * Takes a child out of the list, under the same lock as addSink.
	 */
	public final synchronized void remove(Sink sink) {
		sink.unlink();
	}

	/**
	 * Every child gets the same offset and length, so all of them read the same slice of samples.
	 */
	void writeAll(int[] samples, int offset, int length) {
		for(Sink sink = (Sink)this.sinks.first(); sink != null; sink = (Sink)this.sinks.next()) {
			sink.write(samples, offset, length);
		}

	}

	public final synchronized void addSinkB(Sink sink) {
		this.sinks.add(sink);
	}

	/**
	 * The same ordered insert as insertEntry: place before the first larger delay, then refresh
	 * nextDue.
	 */
	void insertEntryB(Base node, DelayedEntry entry) {
		Base current = node;
		while(current != this.pending.head) {
			DelayedEntry existing = (DelayedEntry)current;
			if(existing.delay > entry.delay) {
				break;
			}
			current = current.next;
		}

		NodeList.linkBefore(entry, current);
		this.nextDue = ((DelayedEntry)this.pending.head.next).delay;
	}

	public final synchronized void resetSinkB(Sink sink) {
		sink.reset();
	}

	void rebaseAlt() {
		if(this.elapsed > 0) {
			for(DelayedEntry entry = (DelayedEntry)this.pending.first(); null != entry; entry = (DelayedEntry)this.pending.next()) {
				entry.delay -= this.elapsed;
			}

			this.nextDue -= this.elapsed;
			this.elapsed = 0;
		}

	}

	/**
	 * The helper used by every advance variant; each child is moved on with advanceThree, the same
	 * count for all.
	 */
	void advanceSinks(int count) {
		for(Sink sink = (Sink)this.sinks.first(); null != sink; sink = (Sink)this.sinks.next()) {
			sink.advanceThree(count);
		}

	}

	public final synchronized void resetSinkC(Sink sink) {
		sink.reset();
	}

	void insertEntryC(Base node, DelayedEntry entry) {
		Base current = node;
		while(current != this.pending.head) {
			DelayedEntry existing = (DelayedEntry)current;
			if(existing.delay > entry.delay) {
				break;
			}
			current = current.next;
		}

		NodeList.linkBefore(entry, current);
		this.nextDue = ((DelayedEntry)this.pending.head.next).delay;
	}

	void removeHeadB(DelayedEntry entry) {
		entry.reset();
		entry.detach();
		Base next = this.pending.head.next;
		if(next == this.pending.head) {
			this.nextDue = -1;
		} else {
			this.nextDue = ((DelayedEntry)next).delay;
		}

	}

	void removeHeadC(DelayedEntry entry) {
		entry.reset();
		entry.detach();
		Base next = this.pending.head.next;
		if(next == this.pending.head) {
			this.nextDue = -1;
		} else {
			this.nextDue = ((DelayedEntry)next).delay;
		}

	}

	@Override
	public final synchronized void writeSamples(int[] samples, int offset, int length) {
		// Same split as advance, but idx moves forward with each step so the children see
		// consecutive slices. With offset 0, length 100 and an entry due at 40, [0, 40) is
		// written, the entry fires, and writing resumes at index 40.
		int idx = offset;
		int remaining = length;
		while(true) {
			if(this.nextDue < 0) {
				this.writeToSinks(samples, idx, remaining);
				return;
			}

			if(this.elapsed + remaining < this.nextDue) {
				this.elapsed += remaining;
				this.writeToSinks(samples, idx, remaining);
				return;
			}

			int step = this.nextDue - this.elapsed;
			this.writeToSinks(samples, idx, step);
			idx += step;
			remaining -= step;
			this.elapsed += step;
			this.rebase();
			DelayedEntry entry = (DelayedEntry)this.pending.first();

			synchronized (entry) {
				int wait = entry.claim(this);
				if(wait < 0) {
					entry.delay = 0;
					this.removeHead(entry);
				} else {
					entry.delay = wait;
					this.insertEntry(entry.next, entry);
				}
			}

			if(remaining == 0) {
				return;
			}
		}
	}

	@Override
	public final synchronized void advanceTwo(int count) {
		// Same split loop as advance; only the entry point differs.
		int remaining = count;
		while(true) {
			if(this.nextDue < 0) {
				this.advanceSinks(remaining);
				return;
			}

			if(this.elapsed + remaining < this.nextDue) {
				this.elapsed += remaining;
				this.advanceSinks(remaining);
				return;
			}

			int step = this.nextDue - this.elapsed;
			this.advanceSinks(step);
			remaining -= step;
			this.elapsed += step;
			this.rebase();
			DelayedEntry entry = (DelayedEntry)this.pending.first();

			synchronized (entry) {
				int wait = entry.claim(this);
				if(wait < 0) {
					entry.delay = 0;
					this.removeHead(entry);
				} else {
					entry.delay = wait;
					this.insertEntry(entry.next, entry);
				}
			}

			if(remaining == 0) {
				return;
			}
		}
	}

	@Override
	public final synchronized void advanceThree(int count) {
		// Children are also advanced through advanceThree, so a nested SampleDelay child runs its
		// own schedule inside this span.
		int remaining = count;
		while(true) {
			if(this.nextDue < 0) {
				this.advanceSinks(remaining);
				return;
			}

			if(this.elapsed + remaining < this.nextDue) {
				this.elapsed += remaining;
				this.advanceSinks(remaining);
				return;
			}

			int step = this.nextDue - this.elapsed;
			this.advanceSinks(step);
			remaining -= step;
			this.elapsed += step;
			this.rebase();
			DelayedEntry entry = (DelayedEntry)this.pending.first();

			synchronized (entry) {
				int wait = entry.claim(this);
				if(wait < 0) {
					entry.delay = 0;
					this.removeHead(entry);
				} else {
					entry.delay = wait;
					this.insertEntry(entry.next, entry);
				}
			}

			if(remaining == 0) {
				return;
			}
		}
	}

	public final synchronized void addSinkC(Sink sink) {
		this.sinks.add(sink);
	}

	void writeAllAlt(int[] samples, int offset, int length) {
		for(Sink sink = (Sink)this.sinks.first(); sink != null; sink = (Sink)this.sinks.next()) {
			sink.write(samples, offset, length);
		}

	}

	@Override
	protected Sink firstSinkB() {
		return (Sink)this.sinks.first();
	}

	@Override
	protected Sink firstSinkC() {
		return (Sink)this.sinks.first();
	}

	@Override
	protected Sink nextSinkB() {
		return (Sink)this.sinks.next();
	}

	@Override
	protected Sink nextSinkC() {
		return (Sink)this.sinks.next();
	}

	@Override
	protected int getLatency() {
		return 0;
	}

	@Override
	protected int getOffset() {
		return 0;
	}

	/**
	 * Writes one slice to every child, the same as writeToSinks.
	 */
	void writeAllTwo(int[] samples, int offset, int length) {
		for(Sink sink = (Sink)this.sinks.first(); sink != null; sink = (Sink)this.sinks.next()) {
			sink.write(samples, offset, length);
		}

	}

	/**
	 * Inserts into pending by delay exactly as insertEntry does; it writes no samples.
	 */
	void writeToSinksBase(Base node, DelayedEntry entry) {
		Base current = node;
		while(current != this.pending.head) {
			DelayedEntry existing = (DelayedEntry)current;
			if(existing.delay > entry.delay) {
				break;
			}
			current = current.next;
		}

		NodeList.linkBefore(entry, current);
		this.nextDue = ((DelayedEntry)this.pending.head.next).delay;
	}

	void writeAllThree(int[] samples, int offset, int length) {
		for(Sink sink = (Sink)this.sinks.first(); sink != null; sink = (Sink)this.sinks.next()) {
			sink.write(samples, offset, length);
		}

	}

	void writeToSinks(int[] samples, int offset, int length) {
		// The write helper behind every writeSamples variant. Each child receives the same
		// samples, offset and length.
		for(Sink sink = (Sink)this.sinks.first(); sink != null; sink = (Sink)this.sinks.next()) {
			sink.write(samples, offset, length);
		}

	}

	@Override
	protected Sink firstSinkD() {
		return (Sink)this.sinks.first();
	}

	@Override
	protected Sink headSink() {
		return (Sink)this.sinks.first();
	}

	@Override
	protected Sink leadingSink() {
		return (Sink)this.sinks.first();
	}

	void advanceSinksAlt(int count) {
		// Same as advanceSinks: every child is moved on through advanceThree.
		for(Sink sink = (Sink)this.sinks.first(); sink != null; sink = (Sink)this.sinks.next()) {
			sink.advanceThree(count);
		}

	}

	@Override
	protected int getPadding() {
		return 0;
	}

	@Override
	public final synchronized void writeSamplesAlt(int[] samples, int offset, int length) {
		// Same slicing loop as writeSamples. Each due entry is claimed between the slices before
		// and after its position.
		int idx = offset;
		int remaining = length;
		while(true) {
			if(this.nextDue < 0) {
				this.writeToSinks(samples, idx, remaining);
				return;
			}

			if(this.elapsed + remaining < this.nextDue) {
				this.elapsed += remaining;
				this.writeToSinks(samples, idx, remaining);
				return;
			}

			int step = this.nextDue - this.elapsed;
			this.writeToSinks(samples, idx, step);
			idx += step;
			remaining -= step;
			this.elapsed += step;
			this.rebase();
			DelayedEntry entry = (DelayedEntry)this.pending.first();

			synchronized (entry) {
				int wait = entry.claim(this);
				if(wait < 0) {
					entry.delay = 0;
					this.removeHead(entry);
				} else {
					entry.delay = wait;
					this.insertEntry(entry.next, entry);
				}
			}

			if(remaining == 0) {
				return;
			}
		}
	}

	@Override
	public final synchronized void writeSamplesTwo(int[] samples, int offset, int length) {
		// Same slicing loop as writeSamples. If length is 0 and the head is due at 0, the head is
		// still claimed once before returning.
		int idx = offset;
		int remaining = length;
		while(true) {
			if(this.nextDue < 0) {
				this.writeToSinks(samples, idx, remaining);
				return;
			}

			if(this.elapsed + remaining < this.nextDue) {
				this.elapsed += remaining;
				this.writeToSinks(samples, idx, remaining);
				return;
			}

			int step = this.nextDue - this.elapsed;
			this.writeToSinks(samples, idx, step);
			idx += step;
			remaining -= step;
			this.elapsed += step;
			this.rebase();
			DelayedEntry entry = (DelayedEntry)this.pending.first();

			synchronized (entry) {
				int wait = entry.claim(this);
				if(wait < 0) {
					entry.delay = 0;
					this.removeHead(entry);
				} else {
					entry.delay = wait;
					this.insertEntry(entry.next, entry);
				}
			}

			if(remaining == 0) {
				return;
			}
		}
	}

	@Override
	public final synchronized void writeSamplesThree(int[] samples, int offset, int length) {
		// Same slicing loop as writeSamples. idx and remaining always move together, so idx plus
		// remaining stays equal to offset plus length.
		int idx = offset;
		int remaining = length;
		while(true) {
			if(this.nextDue < 0) {
				this.writeToSinks(samples, idx, remaining);
				return;
			}

			if(this.elapsed + remaining < this.nextDue) {
				this.elapsed += remaining;
				this.writeToSinks(samples, idx, remaining);
				return;
			}

			int step = this.nextDue - this.elapsed;
			this.writeToSinks(samples, idx, step);
			idx += step;
			remaining -= step;
			this.elapsed += step;
			this.rebase();
			DelayedEntry entry = (DelayedEntry)this.pending.first();

			synchronized (entry) {
				int wait = entry.claim(this);
				if(wait < 0) {
					entry.delay = 0;
					this.removeHead(entry);
				} else {
					entry.delay = wait;
					this.insertEntry(entry.next, entry);
				}
			}

			if(remaining == 0) {
				return;
			}
		}
	}

	@Override
	public final synchronized void writeSamplesFour(int[] samples, int offset, int length) {
		// Same slicing loop as writeSamples. Entries claimed here reschedule relative to the
		// rebased zero, which is this slice boundary.
		int idx = offset;
		int remaining = length;
		while(true) {
			if(this.nextDue < 0) {
				this.writeToSinks(samples, idx, remaining);
				return;
			}

			if(this.elapsed + remaining < this.nextDue) {
				this.elapsed += remaining;
				this.writeToSinks(samples, idx, remaining);
				return;
			}

			int step = this.nextDue - this.elapsed;
			this.writeToSinks(samples, idx, step);
			idx += step;
			remaining -= step;
			this.elapsed += step;
			this.rebase();
			DelayedEntry entry = (DelayedEntry)this.pending.first();

			synchronized (entry) {
				int wait = entry.claim(this);
				if(wait < 0) {
					entry.delay = 0;
					this.removeHead(entry);
				} else {
					entry.delay = wait;
					this.insertEntry(entry.next, entry);
				}
			}

			if(remaining == 0) {
				return;
			}
		}
	}
}
