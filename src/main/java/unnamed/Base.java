/*
 * The linked node that lists, queues and hash tables hold. next and previous are null while the
 * node is in no list; a list's sentinel head links to itself when the list is empty. cacheKey is
 * the value a NodeCache files the node under (not key, which some node kinds use for a field of
 * their own). The class also keeps the secondary font that the loading stage picks.
 */
package unnamed;

public class Base {
	public static GameFont secondaryFont;
	public static AudioDevice secondaryStream;
	public long cacheKey;
	public Base next;
	public Base previous;

	/**
	 * Takes the node out of whatever list holds it, joining its neighbours; a node that is not
	 * linked is left as it is.
	 */
	public void unlink() {
		if(previous != null) {
			previous.next = next;
			next.previous = previous;
			next = null;
			previous = null;
		}
	}
}
