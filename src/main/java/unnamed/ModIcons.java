/*
 * The moderator icons shown before names, which text draws with <img=n>.
 */
package unnamed;

public class ModIcons {
	static Loader[] modIcons;
}
