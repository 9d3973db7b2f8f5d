/*
 * A title-screen asset reference that ClientStateHelper.releaseAll drops with the other title
 * caches once the title screen is left.
 */
package unnamed;

public class TextureCache {
	static Object instance;
}
