/*
 * The player sync's lists under the name SlotTable reads them by: PlayerSyncUpdater's statics
 * (activeCount, activeIndices) with nothing added.
 */
package unnamed;

public class PlayerUpdate extends PlayerSyncUpdater {
	PlayerUpdate() throws Throwable {
		super();
	}
}
