/*
 * The five world-map draw layers, in draw order.
 */
package unnamed;

public class LayerType {
	static final LayerType PRIMARY = new LayerType(0);
	static final LayerType SECONDARY = new LayerType(1);
	static final LayerType TERTIARY = new LayerType(2);
	static final LayerType QUATERNARY = new LayerType(3);
	static final LayerType QUINARY = new LayerType(4);
	final int id;

	LayerType(int id) {
		this.id = id;
	}
}
