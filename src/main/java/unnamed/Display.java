/*
 * The canvas size as the server and scripts are told it.
 */
package unnamed;

public class Display {
	/** The canvas width (read times -1811094485): 765. */
	static int width = -1785898633;
}
