/*
 * Holds cache-related constants only; the constructor always throws an Error, which its
 * RuntimeException catch does not intercept.
 */
package unnamed;

public class CacheConstants {
   public static final int STATE_ACTIVE = 1;
   public static final int STATE_IDLE = 0;
   static final String MAIN_FILE_NAME = "main_file_cache.dat2";
   public static final int FILE_VERSION = 76;

   CacheConstants() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jc.<init>(" + ')');
      }
   }
}
