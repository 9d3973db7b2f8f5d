/*
 * A settings override the server sent for one widget (or one slot of it), filed in
 * Client.widgetOverrides under childIndex + (id << 32); value replaces the widget's own flags.
 */
package unnamed;

public class WidgetOverride extends Base {
	int value;

	WidgetOverride(int value) {
		this.value = value;
	}
}
