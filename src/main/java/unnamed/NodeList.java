/*
 * A doubly linked list of nodes around a sentinel head: head.next is the first node and
 * head.previous the last, and an empty list's head links to itself. first and next walk the list
 * with a cursor that is taken before a node is returned, so the caller may unlink the node it
 * holds and go on walking.
 */
package unnamed;

public class NodeList {
	public Base head = new Base();
	Base cursor;

	public NodeList() {
		head.next = head;
		head.previous = head;
	}

	/**
	 * Appends the node at the end; a node still linked elsewhere is taken out first.
	 */
	public void add(Base node) {
		if(node.previous != null) {
			node.unlink();
		}
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void addLast(Base node) {
		add(node);
	}

	/**
	 * Links the node in front of another node that is already in a list.
	 */
	public static void insertBefore(Base node, Base before) {
		if(node.previous != null) {
			node.unlink();
		}
		node.previous = before.previous;
		node.next = before;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void linkBefore(Base node, Base before) {
		insertBefore(node, before);
	}

	public Base first() {
		Base node = head.next;
		if(node == head) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	public Base next() {
		Base node = cursor;
		if(node == head || node == null) {
			cursor = null;
			return null;
		}
		cursor = node.next;
		return node;
	}

	public boolean isEmpty() {
		return head.next == head;
	}

	/**
	 * Unlinks every node, leaving each one free to join another list.
	 */
	public void clear() {
		while(head.next != head) {
			head.next.unlink();
		}
		cursor = null;
	}
}
