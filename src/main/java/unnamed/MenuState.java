/*
 * Closing the menu: the entries go back to the single default entry (ClientStateHelper.
 * resetClientState), as when a modal sub-interface covers the pointer and no menu is open.
 */
package unnamed;

public class MenuState {

	static void close(int guard) {
		ClientStateHelper.resetClientState(0);
	}
}
