/*
 * Keeps two independent timings and a set of counters, and writes them all to a buffer as unsigned
 * shorts. restartTimer pairs with the stopTimer methods: it records lastTick, and a stop measures
 * totalTime from it, then resets lastTick. startSampling pairs with stopSampling and the tick
 * methods: it records startTime and index, and a stop measures elapsed, resets startTime, moves
 * cycle and sets ready. A stop is skipped while its start field still holds the constructor's
 * value. reset clears ready and sampleCount, and writeState or writeAll serialise the result in a
 * fixed order.
 */
package unnamed;

public class InputTimer {
   /**
    * Set true by every stop or tick method and cleared only by reset and clearSample.
    */
   public boolean ready;
   /**
    * Start mark for the sampling timing; elapsed is measured from it.
    */
   long startTime;
   /**
    * Start mark for the totalTime timing, set by restartTimer and markStart.
    */
   long lastTick;
   long elapsed;
   long totalTime;
   long accumulated;
   int sampleCount;
   int index;
   int cycle;
   int mode;
   static final int MAX_CYCLE = 15;

   /**
    * Ends the sampling timing if one is running, then adjusts cycle and sets ready. Unlike the
    * other stop methods it subtracts its step from cycle.
    */
   public void tickElapsed() {
      if(-9141763007911040395L * this.startTime != -1L) {
         // elapsed is the current time minus the recovered start, stored back through its own
         // multiplier.
         this.elapsed = (Buffer2.currentTime(604838575) - -9141763007911040395L * this.startTime) * -3109043276726602117L;
         // startTime is put back to the constructor's value, so a second call with no new start
         // leaves elapsed unchanged.
         this.startTime = 8810105923810683427L;
      }

      this.cycle -= 26928129;
      this.ready = true;
   }

   public void markStart(byte check) {
      try {
         this.lastTick = Buffer2.currentTime(604838575) * -5257829873143969483L;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jb.z(" + ')');
      }
   }

   /**
    * Writes seven shorts in a fixed order: totalTime, elapsed and accumulated, each divided by 10
    * and clamped, then index, sampleCount, cycle and mode. Any reader must take them in this same
    * order.
    */
   public void writeState(Buffer2 buffer, byte check) {
      try {
         // The division by 10 truncates toward zero, and the result is then clamped to 0..65535 so
         // it fits a short. A value reading back as 123456 writes 12345, 700000 writes 65535, and
         // a negative one writes 0; a negative one throws instead when check is 0 or less.
         long value = this.totalTime * 5136999404285714875L / 10L;
         if(value < 0L) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            value = 0L;
         } else if(value > 65535L) {
            value = 65535L;
         }

         buffer.writeShort((int)value, -1881586976);
         value = 7389818107012479155L * this.elapsed / 10L;
         if(value < 0L) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            value = 0L;
         } else if(value > 65535L) {
            value = 65535L;
         }

         buffer.writeShort((int)value, -1098725018);
         value = this.accumulated * -6017885431335410913L / 10L;
         if(value < 0L) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            value = 0L;
         } else if(value > 65535L) {
            value = 65535L;
         }

         buffer.writeShort((int)value, 593114109);
         // The counters are written unclamped, so writeShort receives whatever the recovered
         // values are.
         buffer.writeShort(this.index * 1130447619, -1297966024);
         buffer.writeShort(866548259 * this.sampleCount, 525984274);
         buffer.writeShort(this.cycle * -646636543, -1270953425);
         buffer.writeShort(1822961763 * this.mode, 584793960);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jb.i(" + ')');
      }
   }

   /**
    * Begins a sampling period: records the current time and stores sampleIndex into index, which
    * writeState later emits.
    */
   public void startSampling(int sampleIndex, int check) {
      try {
         this.startTime = Buffer2.currentTime(604838575) * -8810105923810683427L;
         this.index = -1945911381 * sampleIndex;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jb.s(" + ')');
      }
   }

   /**
    * Ends the sampling timing and marks the sample ready; check must be -222960010 or a running
    * timer causes a throw.
    */
   public void stopSampling(int check) {
      try {
         if(-9141763007911040395L * this.startTime != -1L) {
            if(check != -222960010) {
               throw new IllegalStateException();
            }

            this.elapsed = (Buffer2.currentTime(604838575) - -9141763007911040395L * this.startTime) * -3109043276726602117L;
            this.startTime = 8810105923810683427L;
         }

         // cycle still moves and ready is still set when no timing was running.
         this.cycle += 26928129;
         this.ready = true;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jb.l(" + ')');
      }
   }

   /**
    * Clears ready and sampleCount only; the timings, index and cycle keep their values.
    */
   public void reset(int check) {
      try {
         this.ready = false;
         this.sampleCount = 0;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jb.u(" + ')');
      }
   }

   public void finish(int check) {
      try {
         // Passes the only check value that stopSampling accepts.
         this.stopSampling(-222960010);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jb.q(" + ')');
      }
   }

   /**
    * Same serialisation as writeState, without the check or the exception wrapping.
    */
   public void writeAll(Buffer2 buffer) {
      long value = this.totalTime * 5136999404285714875L / 10L;
      if(value < 0L) {
         value = 0L;
      } else if(value > 65535L) {
         value = 65535L;
      }

      buffer.writeShort((int)value, -1316996598);
      value = 7389818107012479155L * this.elapsed / 10L;
      if(value < 0L) {
         value = 0L;
      } else if(value > 65535L) {
         value = 65535L;
      }

      buffer.writeShort((int)value, -845041303);
      value = this.accumulated * -6017885431335410913L / 10L;
      if(value < 0L) {
         value = 0L;
      } else if(value > 65535L) {
         value = 65535L;
      }

      buffer.writeShort((int)value, 278103255);
      buffer.writeShort(this.index * 1130447619, -2080552455);
      buffer.writeShort(866548259 * this.sampleCount, -442548364);
      buffer.writeShort(this.cycle * -646636543, -7735210);
      buffer.writeShort(1822961763 * this.mode, -2146409497);
   }

   public void restartTimer() {
      this.lastTick = Buffer2.currentTime(604838575) * -5257829873143969483L;
   }

   public void stopTimer() {
      // Runs only after restartTimer or markStart; otherwise totalTime keeps its previous value.
      if(-1L != this.lastTick * -2788066611507117795L) {
         this.totalTime = (Buffer2.currentTime(604838575) - this.lastTick * -2788066611507117795L) * -1580553792036357261L;
         // lastTick is reset, so repeated calls after one start measure totalTime only once.
         this.lastTick = 5257829873143969483L;
      }

   }

   public void stopTimerChecked() {
      if(-1L != this.lastTick * -2788066611507117795L) {
         this.totalTime = (Buffer2.currentTime(604838575) - this.lastTick * -2788066611507117795L) * -1580553792036357261L;
         this.lastTick = 5257829873143969483L;
      }

   }

   public void stopTimerQuiet() {
      if(-1L != this.lastTick * -2788066611507117795L) {
         this.totalTime = (Buffer2.currentTime(604838575) - this.lastTick * -2788066611507117795L) * -1580553792036357261L;
         this.lastTick = 5257829873143969483L;
      }

   }

   /**
    * Both start fields begin at the value every stop method tests for, so a stop before any start
    * changes neither timing.
    */
   public InputTimer() {
      this.lastTick = 5257829873143969483L;
      this.startTime = 8810105923810683427L;
      this.ready = false;
      this.elapsed = 0L;
      this.totalTime = 0L;
      this.accumulated = 0L;
      this.index = 0;
      this.sampleCount = 0;
      this.cycle = 0;
      this.mode = 0;
   }

   public void startSamplingAt(int sampleIndex) {
      this.startTime = Buffer2.currentTime(604838575) * -8810105923810683427L;
      this.index = -1945911381 * sampleIndex;
   }

   public void stopTimerIfRunning() {
      if(-1L != this.lastTick * -2788066611507117795L) {
         this.totalTime = (Buffer2.currentTime(604838575) - this.lastTick * -2788066611507117795L) * -1580553792036357261L;
         this.lastTick = 5257829873143969483L;
      }

   }

   public void tickFinish() {
      if(-9141763007911040395L * this.startTime != -1L) {
         this.elapsed = (Buffer2.currentTime(604838575) - -9141763007911040395L * this.startTime) * -3109043276726602117L;
         this.startTime = 8810105923810683427L;
      }

      this.cycle += 26928129;
      this.ready = true;
   }

   public void tickStop() {
      if(-9141763007911040395L * this.startTime != -1L) {
         this.elapsed = (Buffer2.currentTime(604838575) - -9141763007911040395L * this.startTime) * -3109043276726602117L;
         this.startTime = 8810105923810683427L;
      }

      this.cycle += 26928129;
      this.ready = true;
   }

   public void clearSample() {
      this.ready = false;
      this.sampleCount = 0;
   }

   public void finishSampling() {
      this.stopSampling(-222960010);
   }

   public void finishSamplingAlt() {
      this.stopSampling(-222960010);
   }

   /**
    * Same as stopTimer, but when a timing is running check must not be 0.
    */
   public void tickStopChecked(byte check) {
      try {
         if(-1L != this.lastTick * -2788066611507117795L) {
            if(check == 0) {
               throw new IllegalStateException();
            }

            this.totalTime = (Buffer2.currentTime(604838575) - this.lastTick * -2788066611507117795L) * -1580553792036357261L;
            this.lastTick = 5257829873143969483L;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jb.w(" + ')');
      }
   }
}
