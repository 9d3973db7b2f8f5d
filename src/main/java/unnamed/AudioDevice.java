/*
 * The audio device base: the output rate and channel mode that every device shares, the block of
 * mixed samples a device writes out, and the line operations a device (AudioOutput) provides.
 */
package unnamed;

import javax.sound.sampled.LineUnavailableException;

public abstract class AudioDevice {
    /** Output rate in Hz, stored times 646209765 (read it times -2011144979). */
    static int sampleRate;
    static boolean stereo;
    int[] samples;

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
