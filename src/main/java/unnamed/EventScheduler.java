/*
 * Keeps at most four Node entries keyed by int. The insert methods update a node with an equal key
 * in place or place a new one. The take and find methods drop nodes whose key has passed and
 * return the current node while its key plus its size plus the context offset still exceeds the
 * given key. loadMinimap separately builds a Bitmap from shared sprite tables and then releases
 * them.
 */
package unnamed;

import java.awt.Image;

public class EventScheduler extends BaseNode {
	public static final int FLAG_A = 12;
	static final int FLAG_B = 1;
	public static final int FLAG_MASK = 536870912;
	NodeList nodes;
	ObjectDefinition3 context;
	static final int MAX_NODES = 4;
	static Image cachedImage;
	static final int DEFAULT_SIZE = 68;

	EventScheduler(ObjectDefinition3 context) {
		try {
			nodes = new NodeList();
			this.context = context;
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bv.<init>(" + ')');
		}
	}

	/**
	 * Uses only entry 0 of each sprite table, mapping each byte (read as 0 to 255) through the
	 * palette. Nulling the tables afterwards means a second call throws NullPointerException, so
	 * it needs freshly loaded tables each time.
	 */
	static Bitmap loadMinimap(int dummy) {
		try {
			Bitmap img = new Bitmap();
			img.frameCount = -259078735 * SpriteFactory.frameCount;
			img.baseIndex = -2036603219 * SpriteData.baseIndex;
			img.offsetX = Table.offsetX[0];
			img.offsetY = Tables.offsetY[0];
			img.width = SpriteData.widths[0];
			img.height = SpriteData.heights[0];
			int len = img.height * img.width;
			byte[] pixels = SpriteData.pixelData[0];
			img.pixels = new int[len];
			// expand palette indices into colours
			for(int i = 0; i < len; i++) {
				if(dummy == 1366135919) {
					throw new IllegalStateException();
				}
				img.pixels[i] = Buffer.palette[pixels[i] & 255];
			}
			Table.offsetX = null;
			Tables.offsetY = null;
			SpriteData.widths = null;
			SpriteData.heights = null;
			Buffer.palette = null;
			SpriteData.pixelData = null;
			return img;
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bv.b(" + ')');
		}
	}

	/**
	 * The new node goes after the last node whose key is at most the given key. If no such node
	 * exists, it goes first only while fewer than four nodes are present, and dropped otherwise.
	 * A final argument equal to the checked value makes the call return or throw without
	 * inserting.
	 */
	void insertNode(int key, int a, int b, int d, int dummy) {
		try {
			Node insertPoint = null;
			int count = 0;
			for(Node node = (Node)nodes.first(); node != null; node = (Node)nodes.next()) {
				if(dummy == -820723530) {
					return;
				}
				count++;
				if(-854731803 * node.key == key) {
					node.update(key, a, b, d, -2116871828);
					return;
				}
				if(-854731803 * node.key <= key) {
					if(dummy == -820723530) {
						return;
					}
					insertPoint = node;
				}
			}
			if(null == insertPoint) {
				if(count < 4) {
					if(dummy == -820723530) {
						throw new IllegalStateException();
					}
					NodeList.insertBefore(new Node(key, a, b, d), nodes.head.next);
					return;
				}
				return;
			}
			NodeList.insertBefore(new Node(key, a, b, d), insertPoint.next);
			// drop the oldest node once the list is full
			if(count >= 4) {
				nodes.first().unlink();
			}
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bv.z(" + ')');
		}
	}

	void insertNodeUnsorted(int key, int a, int b, int d) {
		Node insertPoint = null;
		int count = 0;
		for(Node node = (Node)nodes.first(); node != null; node = (Node)nodes.next()) {
			count++;
			if(-854731803 * node.key == key) {
				node.update(key, a, b, d, -2096952930);
				return;
			}
			if(-854731803 * node.key <= key) {
				insertPoint = node;
			}
		}
		if(null == insertPoint) {
			if(count < 4) {
				nodes.add(new Node(key, a, b, d));
				return;
			}
			return;
		}
		NodeList.insertBefore(new Node(key, a, b, d), insertPoint);
		if(count >= 4) {
			nodes.first().unlink();
		}
	}

	/**
	 * Same walk as takeExpired, though it reads the offset with a different factor.
	 */
	Node takeExpiredAlt(int key) {
		Node head = (Node)nodes.first();
		if(head != null && -854731803 * head.key <= key) {
			Node next = (Node)nodes.next();
			while(next != null) {
				if(-854731803 * next.key > key) {
					break;
				}
				head.unlink();
				head = next;
				next = (Node)nodes.next();
			}
			if(-854731803 * head.key + head.size * 2023364683 + 2001813637 * context.tint > key) {
				return head;
			}
			head.unlink();
			return null;
		}
		return null;
	}

	void insertNodeSimple(int key, int a, int b, int d) {
		Node insertPoint = null;
		int count = 0;
		for(Node node = (Node)nodes.first(); node != null; node = (Node)nodes.next()) {
			count++;
			if(-854731803 * node.key == key) {
				node.update(key, a, b, d, -2094599137);
				return;
			}
			if(-854731803 * node.key <= key) {
				insertPoint = node;
			}
		}
		if(null == insertPoint) {
			if(count < 4) {
				nodes.add(new Node(key, a, b, d));
				return;
			}
			return;
		}
		NodeList.insertBefore(new Node(key, a, b, d), insertPoint);
		if(count >= 4) {
			nodes.first().unlink();
		}
	}

	boolean hasNodes(byte dummy) {
		try {
			// Returns true when the list is empty.
			return nodes.isEmpty();
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bv.s(" + ')');
		}
	}

	/**
	 * Example: keys 10, 20, 30 and key 25: 10 is unlinked, the walk stops at 30, and node 20 is
	 * returned if 20 plus its size plus the offset exceeds 25; otherwise it is unlinked and null
	 * is returned. Any flag other than the checked value throws.
	 */
	Node findNodeBefore(int key, int flag) {
		try {
			Node head = (Node)nodes.first();
			if(head != null) {
				if(flag != 1625981633) {
					throw new IllegalStateException();
				}
				if(-854731803 * head.key <= key) {
					Node next = (Node)nodes.next();
					while(next != null) {
						if(flag != 1625981633) {
							throw new IllegalStateException();
						}
						if(-854731803 * next.key > key) {
							break;
						}
						head.unlink();
						head = next;
						next = (Node)nodes.next();
					}
					if(-854731803 * head.key + head.size * 2023364683 + -1500429693 * context.tint > key) {
						if(flag != 1625981633) {
							throw new IllegalStateException();
						}
						return head;
					}
					head.unlink();
					return null;
				}
				if(flag != 1625981633) {
					throw new IllegalStateException();
				}
				return null;
			}
			return null;
		} catch(RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "bv.w(" + ')');
		}
	}

	/**
	 * Returns null without changes when the list is empty or the first key is already past the
	 * given key.
	 */
	Node takeExpired(int key) {
		Node head = (Node)nodes.first();
		if(head != null && -854731803 * head.key <= key) {
			Node next = (Node)nodes.next();
			while(next != null) {
				if(-854731803 * next.key > key) {
					break;
				}
				head.unlink();
				head = next;
				next = (Node)nodes.next();
			}
			if(-854731803 * head.key + head.size * -1361434221 + 910657307 * context.tint > key) {
				return head;
			}
			head.unlink();
			return null;
		}
		return null;
	}

	boolean isEmpty() {
		return nodes.isEmpty();
	}

	void insertNodeQueued(int key, int a, int b, int d) {
		Node insertPoint = null;
		int count = 0;
		for(Node node = (Node)nodes.first(); node != null; node = (Node)nodes.next()) {
			count++;
			if(-854731803 * node.key == key) {
				node.update(key, a, b, d, -2110303486);
				return;
			}
			if(-854731803 * node.key <= key) {
				insertPoint = node;
			}
		}
		if(null == insertPoint) {
			if(count < 4) {
				nodes.add(new Node(key, a, b, d));
				return;
			}
			return;
		}
		NodeList.insertBefore(new Node(key, a, b, d), insertPoint);
		if(count >= 4) {
			nodes.first().unlink();
		}
	}
}
