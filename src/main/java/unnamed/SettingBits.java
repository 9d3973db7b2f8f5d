/*
 * Reads how many parents up a widget's drag is bounded: bits 17 to 19 of its settings flags
 * (see WidgetFlags).
 */
package unnamed;

public class SettingBits {

	static int parentDepth(int flags, short guard) {
		return flags >> 17 & 7;
	}
}
