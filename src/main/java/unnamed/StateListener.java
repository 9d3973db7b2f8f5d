/*
 * Told when the game enters the login, reconnect or region states (MouseFocusHandler.setGameState).
 * This one does nothing; the launcher may set Client.stateListener to a subclass that reacts.
 */
package unnamed;

public class StateListener {

   public void stateChanged(int state, int guard) {
   }
}
