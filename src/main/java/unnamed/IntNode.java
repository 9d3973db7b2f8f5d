/*
 * A node that holds one int value, kept in a NodeCache.
 */
package unnamed;

public class IntNode extends Base {
	int value;
}
