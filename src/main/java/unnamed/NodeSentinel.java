/*
 * A chain of Base2 nodes through their second link pair, around a sentinel head: head.child is
 * the oldest node and head.parent the newest. A node's parent is the node added before it, or
 * head for the oldest, so walking parents ends at head.
 */
package unnamed;

public class NodeSentinel {
	public Base2 head = new Base2();

	public NodeSentinel() {
		head.parent = head;
		head.child = head;
	}

	/**
	 * Appends the node after the newest one; a node still in a chain is taken out first.
	 */
	public void add(Base2 node) {
		if(node.parent != null) {
			node.parent.child = node.child;
			node.child.parent = node.parent;
		}
		node.parent = head.parent;
		node.child = head;
		node.parent.child = node;
		node.child.parent = node;
	}

	/**
	 * Takes every node out of the chain.
	 */
	public void clear() {
		while(head.child != head) {
			Base2 node = head.child;
			node.parent.child = node.child;
			node.child.parent = node.parent;
			node.child = null;
			node.parent = null;
		}
	}
}
