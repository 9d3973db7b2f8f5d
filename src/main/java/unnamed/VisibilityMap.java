/*
 * Which interface groups are loaded: one flag per group of the interface archive, set by
 * ObjectDefinition3.loadModelGroup once every file of the group is decoded.
 */
package unnamed;

public class VisibilityMap {
	static boolean[] loaded;
}
