/*
 * The optional trailing block of a model file. Model reads its values and drops them; nothing
 * keeps an instance. cache is released with the other caches when the client lets go of its
 * title-screen state.
 */
package unnamed;

public class ModelExtras {
	static Object cache;
}
