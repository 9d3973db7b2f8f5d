/*
 * Models a piecewise-linear curve as points of time (a fraction of 65536 of the total duration)
 * and level, read from a ByteBuffer, and produces it one sample at a time. The read methods
 * replace the point arrays, and the header readers also take attack, loopStart and release first.
 * The nextSample variants keep position state across calls in phase, step, elapsed, segmentIndex
 * and segmentLength, so one of the reset variants must run before each new pass. Many methods
 * share identical bodies.
 */
package unnamed;

public class Envelope {

   int loopStart;
   int phase;
   /**
    * Stays in step with the lengths of times and levels; every read method sets all three
    * together.
    */
   int pointCount = 2;
   int attack;
   int release;
   int[] levels;
   /**
    * The absolute sample index at which the current segment ends, not a length; it is compared
    * with elapsed, which counts samples since the last reset.
    */
   int segmentLength;
   int segmentIndex;
   /**
    * Per-sample increment of phase, in 15-bit fixed point.
    */
   int step;
   int[] times = new int[2];
   int elapsed;

   /**
    * The default is a two-point ramp from level 0 at time 0 to level 65535 at time 65535, which is
    * just under the full duration.
    */
   Envelope() {
      this.levels = new int[2];
      this.times[0] = 0;
      this.times[1] = '\uffff';
      this.levels[0] = 0;
      this.levels[1] = '\uffff';
   }

   /**
    * Reads a count byte and then count interleaved (time, level) unsigned-short pairs. A count of
    * 0 leaves empty arrays, and the first nextSample call then throws
    * ArrayIndexOutOfBoundsException.
    */
   final void readPoints(ByteBuffer buffer) {
      this.pointCount = buffer.readUnsignedByte(435126185);
      this.times = new int[this.pointCount];
      this.levels = new int[this.pointCount];

      for (int index = 0; index < this.pointCount; ++index) {
         this.times[index] = buffer.readUnsignedShort(1084016458);
         this.levels[index] = buffer.readUnsignedShort(1084016458);
      }

   }

   final void readPointsTimes(ByteBuffer buffer) {
      this.pointCount = buffer.readUnsignedByte(-778671756);
      this.times = new int[this.pointCount];
      this.levels = new int[this.pointCount];

      for (int index = 0; index < this.pointCount; ++index) {
         this.times[index] = buffer.readUnsignedShort(1084016458);
         this.levels[index] = buffer.readUnsignedShort(1084016458);
      }

   }

   /**
    * Setting segmentIndex to 0 with segmentLength and elapsed both at 0 makes the next sample call
    * load the first point.
    */
   final void reset() {
      this.segmentLength = 0;
      this.segmentIndex = 0;
      this.step = 0;
      this.phase = 0;
      this.elapsed = 0;
   }

   /**
    * Reads an attack byte, then loopStart and release as ints, then the points; this order must
    * match the stream layout.
    */
   final void readHeader(ByteBuffer buffer) {
      this.attack = buffer.readUnsignedByte(1359246967);
      this.loopStart = buffer.readInt(428510028);
      this.release = buffer.readInt(959442334);
      this.readPointsTimes(buffer);
   }

   final void readHeaderAlt(ByteBuffer buffer) {
      this.attack = buffer.readUnsignedByte(1484682865);
      this.loopStart = buffer.readInt(1444261215);
      this.release = buffer.readInt(767629067);
      this.readPointsTimes(buffer);
   }

   final void resetCounters() {
      this.segmentLength = 0;
      this.segmentIndex = 0;
      this.step = 0;
      this.phase = 0;
      this.elapsed = 0;
   }

   final void readHeaderThird(ByteBuffer buffer) {
      this.attack = buffer.readUnsignedByte(1584501853);
      this.loopStart = buffer.readInt(1954517577);
      this.release = buffer.readInt(199130644);
      this.readPointsTimes(buffer);
   }

   // Interpolates linearly between points in 15-bit fixed point, one sample per call.
   final int nextSample(int sampleCount) {
      if (this.elapsed >= this.segmentLength) {
         // Levels are unsigned shorts, so shifting by 15 peaks at 2147450880 and still fits in an
         // int.
         this.phase = this.levels[this.segmentIndex++] << 15;
         // Past the last point the index stays on it, so each later call reloads the final level
         // and the output holds there, because the step added is subtracted again on return.
         if (this.segmentIndex >= this.pointCount) {
            this.segmentIndex = this.pointCount - 1;
         }

         this.segmentLength = (int) ((double) this.times[this.segmentIndex] / 65536.0D * (double) sampleCount);
         // This guard skips the division when the segment ends at or before elapsed, so there is
         // no division by zero; the previous step is kept instead.
         if (this.segmentLength > this.elapsed) {
            this.step = ((this.levels[this.segmentIndex] << 15) - this.phase) / (this.segmentLength - this.elapsed);
         }
      }

      this.phase += this.step;
      ++this.elapsed;
      // Subtraction binds before the shift, so this returns the value from before this call's
      // step.
      return this.phase - this.step >> 15;
   }

   final void readPointsSecond(ByteBuffer buffer) {
      this.pointCount = buffer.readUnsignedByte(-107615464);
      this.times = new int[this.pointCount];
      this.levels = new int[this.pointCount];

      for (int index = 0; index < this.pointCount; ++index) {
         this.times[index] = buffer.readUnsignedShort(1084016458);
         this.levels[index] = buffer.readUnsignedShort(1084016458);
      }

   }

   final void readPointsThird(ByteBuffer buffer) {
      this.pointCount = buffer.readUnsignedByte(648888322);
      this.times = new int[this.pointCount];
      this.levels = new int[this.pointCount];

      for (int index = 0; index < this.pointCount; ++index) {
         this.times[index] = buffer.readUnsignedShort(1084016458);
         this.levels[index] = buffer.readUnsignedShort(1084016458);
      }

   }

   /**
    * Same body as nextSample and shares the same counters, so mixing calls to the two advances one
    * position.
    */
   final int nextSampleLoop(int sampleCount) {
      if (this.elapsed >= this.segmentLength) {
         this.phase = this.levels[this.segmentIndex++] << 15;
         if (this.segmentIndex >= this.pointCount) {
            this.segmentIndex = this.pointCount - 1;
         }

         this.segmentLength = (int) ((double) this.times[this.segmentIndex] / 65536.0D * (double) sampleCount);
         if (this.segmentLength > this.elapsed) {
            this.step = ((this.levels[this.segmentIndex] << 15) - this.phase) / (this.segmentLength - this.elapsed);
         }
      }

      this.phase += this.step;
      ++this.elapsed;
      return this.phase - this.step >> 15;
   }

   final void resetEnvelope() {
      this.segmentLength = 0;
      this.segmentIndex = 0;
      this.step = 0;
      this.phase = 0;
      this.elapsed = 0;
   }

   final void resetPosition() {
      this.segmentLength = 0;
      this.segmentIndex = 0;
      this.step = 0;
      this.phase = 0;
      this.elapsed = 0;
   }

   /**
    * Same interpolation again; one reset variant must run before reuse, or segmentIndex stays at
    * the last point.
    */
   final int nextSampleGate(int sampleCount) {
      if (this.elapsed >= this.segmentLength) {
         this.phase = this.levels[this.segmentIndex++] << 15;
         if (this.segmentIndex >= this.pointCount) {
            this.segmentIndex = this.pointCount - 1;
         }

         this.segmentLength = (int) ((double) this.times[this.segmentIndex] / 65536.0D * (double) sampleCount);
         if (this.segmentLength > this.elapsed) {
            this.step = ((this.levels[this.segmentIndex] << 15) - this.phase) / (this.segmentLength - this.elapsed);
         }
      }

      this.phase += this.step;
      ++this.elapsed;
      return this.phase - this.step >> 15;
   }

   /**
    * Same layout as readHeader: attack byte, two ints, then points through readPointsTimes.
    */
   final void readEnvelope(ByteBuffer buffer) {
      this.attack = buffer.readUnsignedByte(-902318487);
      this.loopStart = buffer.readInt(2131030442);
      this.release = buffer.readInt(300584564);
      this.readPointsTimes(buffer);
   }
}
