/*
 * A node with a second link pair, so it can sit in a NodeCache bucket and in a NodeSentinel
 * chain at once. parent is the previous node of the second chain (the chain's sentinel for the
 * first node) and child the next one.
 */
package unnamed;

public class Base2 extends Base {
	public Base2 parent;
	public Base2 child;
}
