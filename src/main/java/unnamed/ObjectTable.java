/*
 * The loaded interfaces: groups[group] holds the widgets of one interface group by file, filled
 * on first use by ObjectDefinition3.loadModelGroup; a group not loaded yet is null. The outer
 * array is made by MovementController.init with one entry per group of the interface archive.
 */
package unnamed;

public class ObjectTable {
	static Widget[][] groups;
}
