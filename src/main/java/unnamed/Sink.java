/*
 * A node of the audio graph: a source of PCM samples that a device or a parent sink pulls from.
 * write mixes the next length frames into a block of samples (adding to what is there, never
 * replacing it), or only moves the position on when the sink is muted. advance moves the
 * position on without producing samples. The Alt/Two/Three variants and the first/next child
 * walks are the same operations under the other names that SampleDelay implements; a sink
 * without children answers null to every child walk.
 */
package unnamed;

public abstract class Sink extends Base {
	/** While false, write only advances the sink, so it stays in step without being heard. */
	volatile boolean active = true;

	/**
	 * Mixes the next length frames into samples from offset on; a muted sink is only advanced.
	 */
	public final void write(int[] samples, int offset, int length) {
		if(this.active) {
			this.writeSamples(samples, offset, length);
		} else {
			this.advance(length);
		}
	}

	/** Adds the next length frames to samples, from offset on. */
	public abstract void writeSamples(int[] samples, int offset, int length);

	/** Moves on by count frames without producing them. */
	public abstract void advance(int count);

	public void writeSamplesAlt(int[] samples, int offset, int length) {
		this.writeSamples(samples, offset, length);
	}

	public void writeSamplesTwo(int[] samples, int offset, int length) {
		this.writeSamples(samples, offset, length);
	}

	public void writeSamplesThree(int[] samples, int offset, int length) {
		this.writeSamples(samples, offset, length);
	}

	public void writeSamplesFour(int[] samples, int offset, int length) {
		this.writeSamples(samples, offset, length);
	}

	public void advanceAlt(int count) {
		this.advance(count);
	}

	public void advanceTwo(int count) {
		this.advance(count);
	}

	public void advanceThree(int count) {
		this.advance(count);
	}

	/** Back to the start of whatever the sink plays; a sink with no position does nothing. */
	public void reset() {
	}

	protected Sink firstSink() {
		return null;
	}

	protected Sink nextSink() {
		return null;
	}

	protected Sink firstSinkB() {
		return this.firstSink();
	}

	protected Sink firstSinkC() {
		return this.firstSink();
	}

	protected Sink firstSinkD() {
		return this.firstSink();
	}

	protected Sink nextSinkB() {
		return this.nextSink();
	}

	protected Sink nextSinkC() {
		return this.nextSink();
	}

	protected Sink headSink() {
		return this.firstSink();
	}

	protected Sink leadingSink() {
		return this.firstSink();
	}

	/** Frames the sink holds back before its output is heard; 0 for a sink that holds none. */
	protected int getLatency() {
		return 0;
	}

	protected int getOffset() {
		return 0;
	}

	protected int getPadding() {
		return 0;
	}
}
