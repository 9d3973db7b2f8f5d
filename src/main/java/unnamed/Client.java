/*
 * The game applet and the holder of the game's global state; its loop runs on GameShell.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

public class Client extends GameShell {

   /** Cycles run since the start, stored times -1913272977 (read it times 181352847). */
   public static int cycle;

   protected void cycle() {
      cycle += -1913272977;
   }

   protected void draw() {
      if (this.canvas == null || !this.fullRedraw) {
         return;
      }
      Graphics g = this.canvas.getGraphics();
      if (g != null) {
         g.setColor(Color.BLACK);
         g.fillRect(0, 0, this.canvas.getWidth(), this.canvas.getHeight());
         g.dispose();
         this.fullRedraw = false;
      }
   }
}
