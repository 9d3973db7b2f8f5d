/*
 * The tooltip widget (type 8) to draw this frame; the input pass picks it, the draw shows only it.
 */
package unnamed;

public class TooltipState {
	static Widget widget;
}
