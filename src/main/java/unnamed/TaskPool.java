/*
 * Keeps two task slots that run() and runTasks() update in turn, plus static helpers for
 * converting objects to byte arrays, testing a bit, clearing client caches and map effects before
 * a state change, and plotting entity positions on a frame counter. Most methods catch
 * RuntimeException and rethrow it through ErrorWrapper.wrap with a short label, so a failure
 * carries the method it came from. Several helpers take a check argument that must match a fixed
 * value, or they throw IllegalStateException.
 */
package unnamed;

public class TaskPool implements Runnable {

   static final int LOOP_COUNT = 3;
   static final int CACHE_SIZE = 56;
   /**
    * Volatile so a thread calling run() sees slots stored by another thread; the constructor makes
    * it two long, and both update loops read only indexes 0 and 1, skipping null slots.
    */
   volatile AudioDevice[] tasks;

   static final int MAGIC_KEY = 19136782;
   static Archive shared;

   /**
    * Returns null for null, the array itself (or a copy through ClientStateHelper.copyBytes when
    * copy is true) for a byte[], and the holder's getBytes result for a ByteArrayHolder; copy has
    * no effect on holders. Any other type throws IllegalArgumentException. check must be 0 on
    * every successful path.
    */
   public static byte[] toByteArray(Object source, boolean copy, byte check) {
      try {
         if (source == null) {
            if (0 != check) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else if (source instanceof byte[]) {
            if (0 != check) {
               throw new IllegalStateException();
            } else {
               byte[] bytes = (byte[]) ((byte[]) source);
               if (copy) {
                  if (0 != check) {
                     throw new IllegalStateException();
                  } else {
                     return ClientStateHelper.copyBytes(bytes, (byte) 16);
                  }
               } else {
                  return bytes;
               }
            }
         } else if (source instanceof ByteArrayHolder) {
            if (0 != check) {
               throw new IllegalStateException();
            } else {
               return ((ByteArrayHolder) source).getBytes((byte) -44);
            }
         } else {
            throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         // The IllegalArgumentException and IllegalStateException thrown above also pass through
         // here, so callers always receive the wrapped form.
         throw ErrorWrapper.wrap(e, "ci.p(" + ')');
      }
   }

   @Override
   public void run() {
      try {
         try {
            // Both slots share one try, so if slot 0 throws, slot 1 is not updated on that run.
            for (int index = 0; index < 2; ++index) {
               AudioDevice task = this.tasks[index];
               if (task != null) {
                  task.update(947574541);
               }
            }
         } catch (Exception e) {
            ErrorReporter.report(null, e, (byte) 95);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ci.run(" + ')');
      }
   }

   /**
    * Same loop as run() with a different update and report argument, but without the outer wrap,
    * so a failure inside ErrorReporter.report propagates unwrapped.
    */
   public void runTasks() {
      try {
         for (int index = 0; index < 2; ++index) {
            AudioDevice task = this.tasks[index];
            if (task != null) {
               task.update(1609706868);
            }
         }
      } catch (Exception e) {
         ErrorReporter.report(null, e, (byte) 31);
      }
   }

   /**
    * check must equal 1818249317, but it is tested only inside the loops, so a wrong value still
    * clears the main cache, timing and renderer before the first archive reset throws.
    */
   static final void clearCaches(int check) {
      try {
         Client.mainCache.clear((short) -29590);
         Timing.reset(2135811490);
         GraphicsHelper.frameCounter.clear();

         for (int index = 0; index < 4; ++index) {
            if (check != 1818249317) {
               throw new IllegalStateException();
            }

            Client.collisionMaps[index].reset((byte) 111);
         }

         // Runs only after the caches are dropped, so the collector can reclaim what they held;
         // System.gc is a request, not a guarantee.
         System.gc();
         MiscUtil.resetState(2, -1251521603);
         Client.sessionState = 1184028613;
         Client.sessionActive = false;

         // The queue keeps its own cursor through first() and next(), so nothing may add to or
         // remove from it during this loop.
         for (MapEffect effect = (MapEffect) MapEffect.queue.first(); null != effect; effect = (MapEffect) MapEffect.queue.next()) {
            if (check != 1818249317) {
               throw new IllegalStateException();
            }

            if (effect.sprite != null) {
               if (check != 1818249317) {
                  throw new IllegalStateException();
               }

               // Each resource is removed from the mixer and then the field is nulled, so
               // the effect no longer holds a reference to it.
               SharedAssets.soundStream.remove(effect.sprite);
               effect.sprite = null;
            }

            if (null != effect.holder) {
               if (check != 1818249317) {
                  throw new IllegalStateException();
               }

               SharedAssets.soundStream.remove(effect.holder);
               effect.holder = null;
            }
         }

         // Cleared after the loop rather than inside it, so the cursor walk above is not
         // disturbed.
         MapEffect.queue.clear();
         // The game state changes last, after every cache and effect has been released.
         MouseFocusHandler.setGameState(10, -1205292876);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ci.ff(" + ')');
      }
   }

   /**
    * Both slots start null and are filled elsewhere; until then both update loops do nothing.
    */
   TaskPool() {
      try {
         this.tasks = new AudioDevice[2];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ci.<init>(" + ')');
      }
   }

   // Tests bit (shift + 1) of value.
   public static boolean testBit(int value, int shift, int check) {
      try {
         boolean result;
         // Precedence makes this ((value >> (1 + shift)) & 1); for example, value 4 (binary 100)
         // with shift 1 gives 4 >> 2 = 1, so the result is true.
         if ((value >> 1 + shift & 1) != 0) {
            // check is tested only when the bit is set; a clear bit returns false whatever check
            // holds.
            if (check != 1865447879) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ci.z(" + ')');
      }
   }

   /**
    * Does nothing when GraphicsHelper.frameCounter is null; otherwise check must be any value
    * other than -634096280, and it is tested again on every entity.
    */
   static void drawMinimap(int check) {
      try {
         if (GraphicsHelper.frameCounter != null) {
            if (check == -634096280) {
               throw new IllegalStateException();
            }

            // The stored fields are multiplied by fixed constants before use here and in addPoint
            // below, so keep each constant with the field it goes with.
            Client.lastCycle = 187473967 * Client.cycle;
            GraphicsHelper.frameCounter.resetPoints(641561299);

            for (int index = 0; index < Client.players.length; ++index) {
               if (check == -634096280) {
                  throw new IllegalStateException();
               }

               if (Client.players[index] != null) {
                  // The >> 7 divides the scaled fine coordinate by 128, rounding toward negative
                  // infinity, before it is added to the scaled base; null entity slots add no
                  // point.
                  GraphicsHelper.frameCounter.addPoint(701830261 * SceneEntity.lastBaseX + (Client.players[index].worldX * -353812825 >> 7), (Client.baseY * 2118745709) + (Client.players[index].worldY * -135314995 >> 7), -1087608107);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ci.km(" + ')');
      }
   }

}
