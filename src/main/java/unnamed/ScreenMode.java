/*
 * Defines three fixed ScreenMode values, each pairing a code with a scale, and the getScale
 * methods that the Coded interface requires. It also holds two static helpers: openUrl hands a URL
 * to LinkedNode.open, and loadDefinition returns a RenderModel from a cache or builds one from the
 * archive.
 */
package unnamed;

public class ScreenMode implements Coded {
   static final ScreenMode MODE_FULL;
   public static final int MODE_COUNT = 3;
   static final ScreenMode MODE_RESIZABLE;
   public final int code;
   final int scale;
   /**
    * MODE_WINDOWED is created by its field initialiser, and the other two modes by the static
    * block.
    */
   static final ScreenMode MODE_WINDOWED = new ScreenMode(1, 0);
   public static final int MAX_DEPTH = 16;

   static {
      MODE_FULL = new ScreenMode(0, 1);
      MODE_RESIZABLE = new ScreenMode(2, 2);
   }

   @Override
   public int getScale() {
      // All three getScale variants return the same product; getScaleChecked only adds exception
      // wrapping.
      return 1338680937 * this.scale;
   }

   @Override
   public int getScaleChecked(byte check) {
      try {
         return 1338680937 * this.scale;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jd.w(" + ')');
      }
   }

   ScreenMode(int code, int scale) {
      try {
         this.code = 470299977 * code;
         this.scale = scale * 1862093273;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jd.<init>(" + ')');
      }
   }

   @Override
   public int getScaleValue() {
      return 1338680937 * this.scale;
   }

   public static void openUrl(String url, boolean flag, boolean otherFlag, int check) {
      try {
         // Forwards both flags and the fixed "openjs" argument to LinkedNode.open; check is not
         // used.
         LinkedNode.open(url, flag, "openjs", otherFlag, (byte)15);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jd.w(" + ')');
      }
   }

   /**
    * Returns the cached RenderModel for id, or builds, decodes and caches a new one.
    */
   public static RenderModel loadDefinition(int id, int check) {
      try {
         RenderModel definition = (RenderModel)RenderModel.cache.get(id);
         if(null != definition) {
            if(check != 1922127141) {
               throw new IllegalStateException();
            } else {
               return definition;
            }
         } else {
            // The definition is read from group 9 of RenderModel.archive with file number id.
            byte[] data = RenderModel.archive.getFile(9, id, -229405864);
            definition = new RenderModel();
            definition.id = id * 1610387463;
            // With no data the definition is still post-processed and cached, so an id missing
            // from the archive yields a default-valued definition on this and later calls.
            if(data != null) {
               if(check != 1922127141) {
                  throw new IllegalStateException();
               }

               definition.decode(new Buffer2(data), -1539738926);
            }

            // postDecode runs after decoding and before caching, so every cached definition has
            // been through it.
            definition.postDecode((short)392);
            RenderModel.cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "jd.z(" + ')');
      }
   }
}
