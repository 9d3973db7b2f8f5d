/*
 * After a change of the ignore list: stamps the ignore change cycle (stored times 1467575339 from
 * the raw Client.cycle, read 1175233069), so interfaces that show the list run their update, and
 * makes the chat messages ask the list again whether their sender is ignored.
 */
package unnamed;

public class IgnoreListRefresher {

	static void refresh(int guard) {
		Client.ignoreTransmitCycle = Client.cycle * 1467575339;
		EntryRegistry.updateEntries();
	}
}
