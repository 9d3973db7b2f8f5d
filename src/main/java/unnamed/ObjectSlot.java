/*
 * Holds the loading screen's state: the message of the current load stage and how far loading
 * has got in percent. loadingProgress is stored encoded: write it as percent * 1615937063 and
 * read it times 1434866071. It also keeps the name loader usernames are made with.
 */
package unnamed;

public class ObjectSlot {
	public static String cache;
	public static int loadingProgress;
	/** The name loader every username is built with. */
	static NameLoader loader = new NameLoader();
}
