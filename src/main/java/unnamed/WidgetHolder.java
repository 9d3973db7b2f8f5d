/*
 * The binary archive (archive 10, which holds the huffman table), the interface state and the
 * title screen's widgets.
 */
package unnamed;

public class WidgetHolder {
	static Archive fonts;
	static WidgetState state;
	static Archive titleWidgets;
}
