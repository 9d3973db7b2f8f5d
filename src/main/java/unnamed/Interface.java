/*
 * The tracker overlay that script opcodes 3914 to 3926 switch and read, or null while none is
 * shown.
 */
package unnamed;

public class Interface {
	static TrackerOverlay overlay;
}
