/*
 * The fonts the loader fetches, each by the name of its group in the sprite and font-metrics
 * archives: primary (small), secondary (regular) and tertiary (bold). They key Client.fonts.
 */
package unnamed;

public class FontName {
	static final FontName primary = new FontName("font_small");
	static final FontName secondary = new FontName("font_regular");
	static final FontName tertiary = new FontName("font_bold");
	final String name;

	FontName(String name) {
		this.name = name;
	}

	static FontName[] values(byte guard) {
		return new FontName[] {primary, secondary, tertiary};
	}
}
