/*
 * The assets the title screen needs before loading stage 60 may end: the named groups it reads
 * from archive 10 (titleImages) and from the sprite archive, archive 8 (titleSprites).
 * Palette.countLoaded counts how many of them are loaded; requiredCount says how many there are.
 */
package unnamed;

public class ClientSettings {
	static final String[] titleImages = {"title_background"};
	static final String[] titleSprites = {"login_box", "login_button"};

	static int requiredCount(int guard) {
		return titleImages.length + titleSprites.length;
	}
}
