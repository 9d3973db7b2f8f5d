/*
 * The config archive the widget loader was set up with.
 */
package unnamed;

public class ContextHolder {
	static Archive configArchive;
}
