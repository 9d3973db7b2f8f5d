/*
 * The game applet and the holder of the game's global state; its loop runs on GameShell.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

public class Client extends GameShell {

   /** Cycles run since the start, stored times -1913272977 (read it times 181352847). */
   public static int cycle;

   /** The connection to the game server; the one object for the whole run. */
   public static ServerConnection connection = new ServerConnection();
   /** Set when a write to the game server has failed; no keep-alive is sent while it is set. */
   public static boolean connectionFailed;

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
