/*
 * The audio device base: the output rate and channel mode that every device shares, the block of
 * mixed samples a device writes out, and the line operations a device (AudioOutput) provides.
 * update is the pump a worker thread (TaskPool) calls: it keeps the line filled with blocks of
 * 256 frames mixed from the source sink. A device whose line could not be opened (capacity 0)
 * still mixes its blocks as the time passes and drops them, so its sinks run on unheard.
 */
package unnamed;

import javax.sound.sampled.LineUnavailableException;

public abstract class AudioDevice {
    /** Output rate in Hz, stored times 646209765 (read it times -2011144979). */
    static int sampleRate;
    static boolean stereo;
    int[] samples;
    /** The sink whose frames are played; null plays silence. */
    Sink source;
    /** Frames the line was opened for; 0 while no line is open. */
    int capacity;
    /** When the device opened (ms), and the frames mixed since while it has no line. */
    long openedAt;
    long mixed;

    /** Plays the sink's frames from the next block on. */
    final synchronized void setSource(Sink source, int guard) {
        this.source = source;
    }

    /**
     * Opens the line for capacity frames, with the block buffers for the current rate and
     * channel mode.
     */
    final synchronized void open(int capacity) throws LineUnavailableException {
        this.samples = new int[AudioDevice.stereo ? 512 : 256];
        this.openedAt = System.currentTimeMillis();
        this.allocateBuffers(-1623004549);
        this.openLineSimple(capacity);
        this.capacity = capacity;
    }

    /**
     * Tops the line up: while fewer than capacity - 256 frames are queued, one more block is
     * mixed from the source and written. Without a line the frames not yet mixed for the time
     * passed count as queued below 0, and the blocks are mixed only.
     */
    final synchronized void update(int guard) {
        if (this.samples == null) {
            return;
        }
        int queued = this.capacity == 0 ? (int) (this.mixed - (System.currentTimeMillis() - this.openedAt) * (sampleRate * -2011144979) / 1000L) : this.getPlayedPosition();
        while (queued < this.capacity - 256) {
            java.util.Arrays.fill(this.samples, 0);
            if (this.source != null) {
                this.source.write(this.samples, 0, 256);
            }
            if (this.capacity == 0) {
                this.mixed += 256;
            } else {
                this.writeBuffer();
            }
            queued += 256;
        }
    }

    protected abstract void openLine(int n) throws LineUnavailableException;
    protected abstract void allocateBuffers(int guard);
    protected abstract void openLineWithRetry(int n, short n2) throws LineUnavailableException;
    protected abstract void writeBuffer();
    protected abstract void openLineAlt(int n) throws LineUnavailableException;
    protected abstract void closeLine(int n);
    protected abstract void flushLine(int guard);
    protected abstract void reinitFormat();
    protected abstract void resetFormat();
    protected abstract void flushOutput();
    protected abstract void openLineSimple(int n) throws LineUnavailableException;
    protected abstract void drainLine();
    protected abstract int getAvailableSamples(byte b);
    protected abstract int getPlayedPosition();
    protected abstract void writeBufferAlt();
    protected abstract void closeQuietly();
    protected abstract void writeSamples();
    protected abstract void drainOutput();
    protected abstract void flushPending();
    protected abstract void closeLineChecked();
    protected abstract void openLineFallback(int n) throws LineUnavailableException;
}
