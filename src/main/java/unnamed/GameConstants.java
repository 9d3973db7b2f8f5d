/*
 * Holds defaultMode, a shared constant set to 2.
 */
package unnamed;

public interface GameConstants
{
	public static final int defaultMode = 2;
}
