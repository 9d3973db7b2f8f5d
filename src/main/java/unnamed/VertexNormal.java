/*
 * The normal of one vertex, summed over the smooth faces around it, and how many faces were
 * added. The fields are stored encoded: x is read times -917159191, y times 1983063125, z times
 * -397804509 and weight times -2066832217; Model adds to them with the inverse factors.
 */
package unnamed;

public class VertexNormal {
	int x;
	int y;
	int z;
	int weight;

	VertexNormal() {
	}

	VertexNormal(VertexNormal other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		this.weight = other.weight;
	}
}
