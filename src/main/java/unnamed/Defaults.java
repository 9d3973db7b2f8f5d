/*
 * Holds a shared static loader and fixed 8 by 8 tile dimensions; constructing it always throws.
 */
package unnamed;

public class Defaults {

	static Loader loader;
	
	Defaults() throws Throwable {
		super();
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "ip.<init>()");
		}
	}
	
	final static int TILE_WIDTH = 8;
	final static int TILE_HEIGHT = 8;
}
