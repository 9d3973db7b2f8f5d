/*
 * Plays mixed audio through a javax.sound SourceDataLine as 16-bit signed little-endian PCM. The
 * format and byte buffer are built from the inherited sampleRate and stereo settings. One of the
 * open methods then requests a line sized for n frames, at 4 bytes a frame in stereo and 2 in
 * mono, and records n in sampleCount. If opening fails and n is not a power of two,
 * openLineWithRetry is tried with n rounded up; otherwise line is cleared and the exception
 * propagates. The write methods clamp and pack one block of 256 frames from the inherited samples
 * array, and sampleCount together with available() gives the frames still queued.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class AudioOutput extends AudioDevice {
    /**
     * Requested line size in frames, stored multiplied by a constant; the readers unscale it with
     * -1571871947.
     */
    int sampleCount;
    AudioFormat format;
    SourceDataLine line;
    /**
     * One output block: 256 frames times 2 bytes per channel, refilled on every write.
     */
    byte[] buffer;
    
    @Override
    protected void openLine(final int n) throws LineUnavailableException {
        try {
            // The buffer size in bytes is n shifted by 2 for stereo or 1 for mono; for example,
            // 1024 stereo frames ask for 4096 bytes.
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, n << (this.stereo ? 2 : 1)));
            this.line.open();
            this.line.start();
            this.sampleCount = -133540067 * n;
        }
        catch (LineUnavailableException ex) {
            // count the set bits of the requested size
            int bits = n;
            bits = (bits >>> 1 & 0x55555555) + (bits & 0x55555555);
            bits = (bits >>> 2 & 0x33333333) + (bits & 0x33333333);
            bits = (bits + (bits >>> 4) & 0xF0F0F0F);
            bits += bits >>> 8;
            bits += bits >>> 16;
            if ((bits & 0xFF) != 0x1) {
                this.openLineWithRetry(BitUtil.roundUpToPowerOfTwo(n, (byte)(-104)), (short)255);
            }
            else {
                this.line = null;
                throw ex;
            }
        }
    }
    
    @Override
    protected void allocateBuffers(final int guard) {
        try {
            int channels;
            if (this.stereo) {
                // In stereo, a guard at or above -1623004548 throws before the format is built.
                if (guard >= -1623004548) {
                    throw new IllegalStateException();
                }
                channels = 2;
            }
            else {
                channels = 1;
            }
            // Signed 16-bit little-endian samples; the frame size follows from the channel count.
            this.format = new AudioFormat(-2011144979 * this.sampleRate, 16, channels, true, false);
            int shift;
            if (this.stereo) {
                if (guard >= -1623004548) {
                    throw new IllegalStateException();
                }
                shift = 2;
            }
            else {
                shift = 1;
            }
            // 256 frames: 512 bytes in mono, 1024 in stereo, matching the count written per block.
            this.buffer = new byte[256 << shift];
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "az.z(" + ')');
        }
    }
    
    @Override
    protected void openLineWithRetry(final int n, final short n2) throws LineUnavailableException {
        try {
            try {
                int shift;
                if (this.stereo) {
                    // In stereo, the marker n2 must be 255, which every retry call passes.
                    if (n2 != 255) {
                        throw new IllegalStateException();
                    }
                    shift = 2;
                }
                else {
                    shift = 1;
                }
                this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, n << shift));
                this.line.open();
                this.line.start();
                this.sampleCount = -133540067 * n;
            }
            catch (LineUnavailableException ex) {
                // a size that is not a power of two is rounded up and tried again
                int bits = n;
                // Population count of n: pairs, nibbles and bytes are summed in place, then folded
                // so the low byte holds the number of set bits. For n of 600 that is 4, so the
                // open is repeated with a rounded size; for 1024 it is 1, and the failure is
                // final, leaving line null.
                bits = (bits >>> 1 & 0x55555555) + (bits & 0x55555555);
                bits = (bits >>> 2 & 0x33333333) + (bits & 0x33333333);
                bits = (bits + (bits >>> 4) & 0xF0F0F0F);
                bits += bits >>> 8;
                bits += bits >>> 16;
                if ((bits & 0xFF) != 0x1) {
                    if (n2 != 255) {
                        throw new IllegalStateException();
                    }
                    this.openLineWithRetry(BitUtil.roundUpToPowerOfTwo(n, (byte)5), (short)255);
                }
                else {
                    this.line = null;
                    throw ex;
                }
            }
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "az.w(" + ')');
        }
    }
    
    @Override
    protected void writeBuffer() {
        int count = 256;
        if (this.stereo) {
            count <<= 1;
        }
        for (int i = 0; i < count; ++i) {
            int sample = this.samples[i];
            // clamp to the signed 24-bit range
            if ((8388608 + sample & 0xFF000000) != 0x0) {
                sample = (sample >> 31 ^ 0x7FFFFF);
            }
            // Keeps bits 8 to 23, low byte first, so the top 16 of 24 bits become one
            // little-endian sample; 0x123456 gives 0x34, then 0x12.
            this.buffer[2 * i] = (byte)(sample >> 8);
            this.buffer[2 * i + 1] = (byte)(sample >> 16);
        }
        // Each sample takes 2 bytes, so count << 1 bytes are written; write blocks until the line
        // has room.
        this.line.write(this.buffer, 0, count << 1);
    }
    
    @Override
    protected void openLineAlt(final int n) throws LineUnavailableException {
        try {
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, n << (this.stereo ? 2 : 1)));
            this.line.open();
            this.line.start();
            this.sampleCount = -133540067 * n;
        }
        catch (LineUnavailableException ex) {
            int bits = n;
            bits = (bits >>> 1 & 0xADAD3956) + (bits & 0x55555555);
            bits = (bits >>> 2 & 0x7BB12A67) + (bits & 0x70B8E0BB);
            bits = (bits + (bits >>> 4) & 0x36F367F5);
            bits += bits >>> 8;
            bits += bits >>> 16;
            if ((bits & 0xFF) != 0x1) {
                this.openLineWithRetry(BitUtil.roundUpToPowerOfTwo(n, (byte)(-5)), (short)255);
            }
            else {
                this.line = null;
                throw ex;
            }
        }
    }
    
    @Override
    protected void closeLine(final int n) {
        try {
            if (this.line != null) {
                // Checked only when a line is open: a value of 65536 or more throws. line is
                // nulled after closing, so a later call does nothing.
                if (n >= 65536) {
                    throw new IllegalStateException();
                }
                this.line.close();
                this.line = null;
            }
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "az.u(" + ')');
        }
    }
    
    @Override
    protected void flushLine(int guard) {
        try {
            // flush discards data still queued in the line; it needs an opened line.
            this.line.flush();
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "az.q(" + ')');
        }
    }
    
    @Override
    protected void reinitFormat() {
        // Rebuilds format and buffer from the current sampleRate and stereo settings, without the
        // guard of allocateBuffers; an open line keeps its old format until it is reopened.
        this.format = new AudioFormat(-2011144979 * this.sampleRate, 16, this.stereo ? 2 : 1, true, false);
        final byte[] buffer = new byte[256 << (this.stereo ? 2 : 1)];
        this.buffer = buffer;
    }
    
    @Override
    protected void resetFormat() {
        this.format = new AudioFormat(-2011144979 * this.sampleRate, 16, this.stereo ? 2 : 1, true, false);
        final byte[] buffer = new byte[256 << (this.stereo ? 2 : 1)];
        this.buffer = buffer;
    }
    
    @Override
    protected void flushOutput() {
        this.line.flush();
    }
    
    @Override
    protected void openLineSimple(final int n) throws LineUnavailableException {
        try {
            // start() follows open right away, so written data plays without another call.
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, n << (this.stereo ? 2 : 1)));
            this.line.open();
            this.line.start();
            this.sampleCount = -133540067 * n;
        }
        catch (LineUnavailableException ex) {
            int bits = n;
            bits = (bits >>> 1 & 0x55555555) + (bits & 0x55555555);
            bits = (bits >>> 2 & 0x33333333) + (bits & 0x33333333);
            bits = (bits + (bits >>> 4) & 0xF0F0F0F);
            bits += bits >>> 8;
            bits += bits >>> 16;
            if ((bits & 0xFF) != 0x1) {
                this.openLineWithRetry(BitUtil.roundUpToPowerOfTwo(n, (byte)61), (short)255);
            }
            else {
                this.line = null;
                throw ex;
            }
        }
    }
    
    @Override
    protected void drainLine() {
        this.line.flush();
    }
    
    @Override
    protected int getAvailableSamples(final byte b) {
        try {
            // Unscales the requested frame count and subtracts the free space in frames; for
            // example, mono with 2048 frames and 1000 free bytes gives 2048 - 500 = 1548 frames
            // still queued.
            final int n = this.sampleCount * -1571871947;
            final int available = this.line.available();
            int shift;
            if (this.stereo) {
                // In stereo, b must be positive or this throws.
                if (b <= 0) {
                    throw new IllegalStateException();
                }
                shift = 2;
            }
            else {
                shift = 1;
            }
            return n - (available >> shift);
        }
        catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "az.s(" + ')');
        }
    }
    
    @Override
    protected int getPlayedPosition() {
        // Same result as getAvailableSamples, without guard or wrapping.
        return this.sampleCount * -1571871947 - (this.line.available() >> (this.stereo ? 2 : 1));
    }
    
    @Override
    protected void writeBufferAlt() {
        int count = 256;
        if (this.stereo) {
            count <<= 1;
        }
        for (int i = 0; i < count; ++i) {
            int sample = this.samples[i];
            if ((8388608 + sample & 0xFF000000) != 0x0) {
                sample = (sample >> -575829734 ^ 0x710CF5C);
            }
            // Bytes are packed low first, as in writeBuffer.
            this.buffer[2 * i] = (byte)(sample >> 8);
            this.buffer[2 * i + 1] = (byte)(sample >> 16);
        }
        this.line.write(this.buffer, 0, count << 1);
    }
    
    AudioOutput() {
    }
    
    @Override
    protected void closeQuietly() {
        // Same as closeLine without the guard; a second call does nothing.
        if (this.line != null) {
            this.line.close();
            this.line = null;
        }
    }
    
    @Override
    protected void writeSamples() {
        int count = 256;
        if (this.stereo) {
            count <<= 1;
        }
        for (int i = 0; i < count; ++i) {
            // Same clamping and packing as writeBuffer.
            int sample = this.samples[i];
            if ((8388608 + sample & 0xFF000000) != 0x0) {
                sample = (sample >> 31 ^ 0x7FFFFF);
            }
            this.buffer[2 * i] = (byte)(sample >> 8);
            this.buffer[2 * i + 1] = (byte)(sample >> 16);
        }
        this.line.write(this.buffer, 0, count << 1);
    }
    
    @Override
    protected void drainOutput() {
        this.line.flush();
    }
    
    @Override
    protected void flushPending() {
        this.line.flush();
    }
    
    @Override
    protected void closeLineChecked() {
        if (this.line != null) {
            this.line.close();
            this.line = null;
        }
    }
    
    @Override
    protected void openLineFallback(final int n) throws LineUnavailableException {
        try {
            // Same open sequence as openLineSimple; on failure, a size that is not a power of two
            // falls back to openLineWithRetry.
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, n << (this.stereo ? 2 : 1)));
            this.line.open();
            this.line.start();
            this.sampleCount = -133540067 * n;
        }
        catch (LineUnavailableException ex) {
            int bits = n;
            bits = (bits >>> 1 & 0x55555555) + (bits & 0x55555555);
            bits = (bits >>> 2 & 0x33333333) + (bits & 0x33333333);
            bits = (bits + (bits >>> 4) & 0xF0F0F0F);
            bits += bits >>> 8;
            bits += bits >>> 16;
            if ((bits & 0xFF) != 0x1) {
                this.openLineWithRetry(BitUtil.roundUpToPowerOfTwo(n, (byte)(-7)), (short)255);
            }
            else {
                this.line = null;
                throw ex;
            }
        }
    }
}
