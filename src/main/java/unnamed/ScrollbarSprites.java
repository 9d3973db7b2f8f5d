/*
 * The scrollbar's up and down arrows.
 */
package unnamed;

public class ScrollbarSprites {
	static Loader[] arrows;
}
