/*
 * The interface component the pointer is on, which the theme draws highlighted.
 */
package client;

import unnamed.Widget;

public class WidgetFocus {
	public static Widget activeWidget;
}
