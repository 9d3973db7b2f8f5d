/*
 * The verb of a spell widget (its targetText, e.g. the word for casting it), or null when the
 * widget has no spell targets (bits 11 to 16 of its settings flags clear) or no verb.
 */
package unnamed;

public class EventText {

	static String spellVerb(Widget widget, int guard) {
		if ((WidgetFlags.of(widget, (byte) 0) >> 11 & 63) == 0) {
			return null;
		}
		if (widget.targetText == null || widget.targetText.trim().length() == 0) {
			return null;
		}
		return widget.targetText;
	}
}
