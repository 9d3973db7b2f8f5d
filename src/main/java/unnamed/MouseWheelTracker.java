/*
 * Collects mouse wheel movement from AWT components and hands the running total to a reader when
 * asked. The object registers itself as the wheel listener on a component. The AWT event thread
 * adds to a shared total in mouseWheelMoved, and each of the three synchronized read methods
 * returns that total and clears it, so every movement is reported once. Locking on the instance
 * keeps an event from landing between a read and its reset.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public final class MouseWheelTracker implements MouseWheelSource, MouseWheelListener {
   /**
    * Running wheel total, stored multiplied by a constant; only the synchronized methods below
    * read or write it.
    */
   int rotation;

   void attach(Component component) {
      component.addMouseWheelListener(this);
   }

   /**
    * Registers the same listener as attach; the int argument is ignored, and a runtime failure is
    * rethrown through ErrorWrapper with a tag.
    */
   void attachTo(Component component, int dummy) {
      try {
         component.addMouseWheelListener(this);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "aa.z(" + ')');
      }
   }

   void detach(Component component) {
      component.removeMouseWheelListener(this);
   }

   @Override
   public synchronized void mouseWheelMoved(MouseWheelEvent event) {
      try {
         // The notch count from each event is scaled before it is added, so the field never holds
         // the raw sum.
         this.rotation += event.getWheelRotation() * 1996225441;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "aa.mouseWheelMoved(" + ')');
      }
   }

   @Override
   public synchronized int consumeRotation(int dummy) {
      try {
         // Multiplies the stored total by a second constant to form the result; zeroing the field
         // next makes the following read start from nothing.
         int value = this.rotation * 853846113;
         this.rotation = 0;
         return value;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "aa.s(" + ')');
      }
   }

   MouseWheelTracker() {
      try {
         this.rotation = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "aa.<init>(" + ')');
      }
   }

   void detachFrom(Component component, int dummy) {
      try {
         component.removeMouseWheelListener(this);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "aa.w(" + ')');
      }
   }

   void reattach(Component component) {
      component.addMouseWheelListener(this);
   }

   void attachAgain(Component component) {
      component.addMouseWheelListener(this);
   }

   @Override
   public synchronized int drainRotation() {
      int value = this.rotation * 853846113;
      this.rotation = 0;
      return value;
   }

   @Override
   public synchronized int pollRotation() {
      int value = this.rotation * 853846113;
      this.rotation = 0;
      return value;
   }
}
