/*
 * Tells whether an interface component is hidden; hidden if3 components and their children are
 * neither drawn nor handled.
 */
package unnamed;

public class PlayerList {

	static boolean isWidgetHidden(Widget widget, byte guard) {
		return widget.hidden;
	}
}
