/*
 * The platform the client runs on, as far as the engine needs it: it runs the worker tasks the
 * loading stages hand it, each on its own daemon thread, again and again at a fixed interval.
 */
package unnamed;

public class Platform {

   /**
    * Runs the task on a new daemon thread, then again every interval milliseconds (at least 1)
    * until the task throws.
    */
   public void schedule(final Runnable task, final int interval, int guard) {
      Thread thread = new Thread(new Runnable() {
         public void run() {
            try {
               while (true) {
                  task.run();
                  Thread.sleep(Math.max(1, interval));
               }
            } catch (InterruptedException e) {
            }
         }
      }, "platform-worker");
      thread.setDaemon(true);
      thread.start();
   }
}
