/*
 * The sound-effects archive (cache index 4).
 */
package unnamed;

public class Sounds {
	static Archive soundFx;
}
