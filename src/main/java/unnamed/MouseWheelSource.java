/*
 * A source of mouse wheel rotation: each call answers the rotation gathered since the last one
 * and clears it.
 */
package unnamed;

public interface MouseWheelSource {

	int consumeRotation(int dummy);

	int drainRotation();

	int pollRotation();
}
