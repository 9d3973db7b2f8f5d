/*
 * The client package's view of the top item of a ground item pile: when it appeared, in
 * milliseconds.
 */
package client;

public class Item {
	public long spawnedAtMs;

	public Item(long spawnedAtMs) {
		this.spawnedAtMs = spawnedAtMs;
	}
}
