/*
 * The widget that script opcodes act on when they are asked for the second (active) one; the
 * first is TextureLookup.scriptWidget.
 */
package unnamed;

public class WidgetCache {
	static Widget activeWidget;
}
