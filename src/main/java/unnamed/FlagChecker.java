/*
 * Whether the client config is to be marked dirty when it is marked ready.
 */
package unnamed;

public class FlagChecker {
	static boolean enabled;

	static boolean isEnabled(int guard) {
		return enabled;
	}
}
