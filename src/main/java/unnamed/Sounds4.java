/*
 * Archive of a definition type that is built from config entries only.
 */
package unnamed;

public class Sounds4 {
	static Archive configArchive;
}
