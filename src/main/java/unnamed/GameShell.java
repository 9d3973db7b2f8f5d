/*
 * The game applet's shell: a loop thread that runs the game's cycle at a fixed tick rate and
 * draws a frame after each pass onto the canvas the launcher hands it.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Graphics;

public abstract class GameShell extends Applet implements Runnable {

   /** Milliseconds between two cycles: 50 cycles a second. */
   static final int TICK_MS = 20;
   /** The component the frames are drawn on. */
   public Component canvas;
   volatile boolean stopped;
   /** Set when AWT asks for a repaint, so the next frame redraws everything. */
   public static volatile boolean fullRedraw = true;

   public void startLoop(Component component) {
      this.canvas = component;
      Thread thread = new Thread(this, "game-loop");
      thread.setDaemon(true);
      thread.start();
   }

   public void run() {
      this.prepare();
      long next = System.currentTimeMillis();
      while (!this.stopped) {
         try {
            this.cycle();
            this.draw();
         } catch (RuntimeException e) {
            ErrorWrapper.report("loop", e, (byte) 0);
         }
         next += TICK_MS;
         long wait = next - System.currentTimeMillis();
         if (wait > 0L) {
            try {
               Thread.sleep(wait);
            } catch (InterruptedException ignored) {
            }
         } else {
            next = System.currentTimeMillis();
         }
      }
   }

   public void destroy() {
      this.stopped = true;
   }

   public void update(Graphics graphics) {
      this.paint(graphics);
   }

   public void paint(Graphics graphics) {
      fullRedraw = true;
   }

   /** Switches the game state; the same as MouseFocusHandler.setGameState. */
   static void setGameState(int state, int guard) {
      MouseFocusHandler.setGameState(state, guard);
   }

   /** Runs once on the loop thread before the first cycle. */
   protected abstract void prepare();

   /** One game tick. */
   protected abstract void cycle();

   /** Draws one frame on the canvas. */
   protected abstract void draw();
}
