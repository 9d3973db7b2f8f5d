/*
 * Shows an int pixel array as an AWT image and copies it onto a bound component. The constructor
 * wraps the pixels held by FrameBuffer in a BufferedImage through a shared DataBufferInt, so
 * writes to pixels show up in the image with no copy. The draw methods either paint the whole
 * image at an offset, or paint it at the origin clipped to a rectangle. When drawing throws, all
 * of them ask the component to repaint instead. bind and the rebind methods only replace the
 * target component.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

public final class ImageCanvas extends FrameBuffer {
   /**
    * Image built over the shared pixel array in the constructor.
    */
   Image image;
   /**
    * Component whose Graphics receives the image and which serves as the image observer.
    */
   Component canvas;

   @Override
   public final void drawArea(int x, int y, int width, int height, int dummy) {
      try {
         // A fresh Graphics is taken from the component on every call rather than kept.
         Graphics g = this.canvas.getGraphics();
         try {
            this.drawClippedFull(g, x, y, width, height, (byte)1);
         } finally {
            if (g != null) g.dispose();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ad.s(" + ')');
      }
   }

   final void bind(Component component, byte dummy) {
      try {
         this.canvas = component;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ad.z(" + ')');
      }
   }

   @Override
   public final void drawFull(int x, int y, int dummy) {
      try {
         Graphics g = this.canvas.getGraphics();
         try {
            this.drawImageAt(g, x, y, 1968187025);
         } finally {
            if (g != null) g.dispose();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ad.w(" + ')');
      }
   }

   @Override
   public final void paintFull(int x, int y) {
      Graphics g = this.canvas.getGraphics();
      try {
         this.drawImageAt(g, x, y, 1528619269);
      } finally {
         if (g != null) g.dispose();
      }
   }

   final void drawImageAt(Graphics g, int x, int y, int dummy) {
      try {
         try {
            // Any exception here ends in a repaint request instead of propagating, including one
            // caused by a null Graphics, so the outer RuntimeException wrapper does not see it.
            g.drawImage(this.image, x, y, this.canvas);
         } catch (Exception e) {
            this.canvas.repaint();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ad.l(" + ')');
      }
   }

   final void drawClippedFull(Graphics g, int x, int y, int width, int height, byte flag) {
      try {
         try {
            // clipRect only narrows the current clip. Putting the saved clip back afterward keeps
            // later drawing on the same Graphics from being confined to this rectangle.
            Shape clipReference = g.getClip();
            g.clipRect(x, y, width, height);
            // The image is drawn at 0,0, so x and y choose which part shows, whereas in
            // drawImageAt they move the image.
            g.drawImage(image, 0, 0, canvas);
            g.setClip(clipReference);
         } catch (Exception e) {
            canvas.repaint();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ad.u(" + ')');
      }
   }

   final void rebind(Component component) {
      this.canvas = component;
   }

   final void rebindTo(Component component) {
      this.canvas = component;
   }

   final void drawAt(Graphics g, int x, int y) {
      try {
         g.drawImage(this.image, x, y, this.canvas);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   final void drawAtCopy(Graphics g, int x, int y) {
      try {
         g.drawImage(this.image, x, y, this.canvas);
      } catch (Exception e) {
         this.canvas.repaint();
      }
   }

   ImageCanvas(int width, int height, Component component) {
      try {
         this.width = width * 1023139489;
         this.height = height * 1830211643;
         // The array holds one element beyond width * height.
         this.pixels = new int[width * height + 1];
         DataBufferInt dataBuffer = new DataBufferInt(this.pixels, this.pixels.length);
         // Red, green and blue masks with no alpha mask, so the top byte of each 32-bit pixel does
         // not affect the image.
         ColorModel colorModel = new DirectColorModel(32, 16711680, 65280, 255);
         // The raster wraps dataBuffer directly, and its sample model is sized from the width and
         // height fields just stored.
         WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(this.width * -1014528671, this.height * -1281652493), dataBuffer, null);
         this.image = new BufferedImage(colorModel, raster, false, new Hashtable());
         // The component is bound before activate runs, so canvas is already set by then.
         this.bind(component, (byte)-53);
         this.activate((short)14976);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ad.<init>(" + ')');
      }
   }

   final void drawAtBackup(Graphics g, int x, int y) {
      try {
         g.drawImage(this.image, x, y, this.canvas);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   /**
    * Same clipped draw as drawClippedFull, but it needs a Graphics from the caller and has no
    * outer wrapper.
    */
   final void drawRegion(Graphics g, int x, int y, int width, int height) {
      try {
         Shape clip = g.getClip();
         g.clipRect(x, y, width, height);
         g.drawImage(this.image, 0, 0, this.canvas);
         g.setClip(clip);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   final void drawClipArea(Graphics g, int x, int y, int width, int height) {
      try {
         Shape clip = g.getClip();
         g.clipRect(x, y, width, height);
         g.drawImage(this.image, 0, 0, this.canvas);
         g.setClip(clip);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   final void paintClipArea(Graphics g, int x, int y, int width, int height) {
      try {
         Shape clip = g.getClip();
         g.clipRect(x, y, width, height);
         g.drawImage(this.image, 0, 0, this.canvas);
         g.setClip(clip);
      } catch (Exception e) {
         this.canvas.repaint();
      }

   }

   @Override
   public final void renderFull(int x, int y) {
      Graphics g = this.canvas.getGraphics();
      try {
         this.drawImageAt(g, x, y, 2059607909);
      } finally {
         if (g != null) g.dispose();
      }
   }

   @Override
   public final void paintArea(int x, int y, int width, int height) {
      Graphics g = this.canvas.getGraphics();
      try {
         this.drawClippedFull(g, x, y, width, height, (byte)1);
      } finally {
         if (g != null) g.dispose();
      }
   }
}
