/*
 * The text of the box drawn while the scene loads.
 */
package unnamed;

public class Messages {
	static String loadingPrefix = "Loading - please wait.";
}
