/*
 * The text markup strings under the name the menus and widget labels use; they are TextTags'.
 */
package unnamed;

public class TextSymbols extends TextTags {

	TextSymbols() throws Throwable {
	}
}
