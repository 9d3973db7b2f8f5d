/*
 * The number of definitions in config group 16, stored encoded.
 */
package unnamed;

public class Something {
	static int definitionCount;
}
