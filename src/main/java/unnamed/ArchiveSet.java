/*
 * Holds archive 1, the skeletons of the animations, opened in loading stage 30.
 */
package unnamed;

public class ArchiveSet {
	static Archive skeletons;
}
