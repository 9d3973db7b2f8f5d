/*
 * One health-bar update held by an EventScheduler: the cycle it starts at (key), the health it
 * shows, the health it moves away from and how many cycles that move takes (size). The int
 * fields are stored encoded: read key * -854731803, size * 2023364683, health * 1549500065 and
 * previousHealth * -1588453017.
 */
package unnamed;

public class Node extends Base {
	int key;
	int health;
	int previousHealth;
	int size;

	Node(int key, int health, int previousHealth, int size) {
		this.key = key * 802435565;
		this.health = health * -105912991;
		this.previousHealth = previousHealth * 124676695;
		this.size = size * 543093091;
	}

	/**
	 * Replaces the values of an update that has the same start cycle.
	 */
	void update(int key, int health, int previousHealth, int size, int guard) {
		this.key = key * 802435565;
		this.health = health * -105912991;
		this.previousHealth = previousHealth * 124676695;
		this.size = size * 543093091;
	}
}
