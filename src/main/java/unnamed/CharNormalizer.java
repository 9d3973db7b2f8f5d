/*
 * Folds accented Latin-1 letters to their plain letter before text is collated. Instances are the
 * tile range of a world grid that a draw pass covers, clipped to the loaded tiles by
 * WorldGrid.computeRegionChecked; all four ints are stored encoded.
 */
package unnamed;

public class CharNormalizer {
	final WorldGrid grid;
	int startX;
	int startY;
	int width;
	int height;

	CharNormalizer(WorldGrid grid) {
		this.grid = grid;
	}

	/**
	 * Keeps the case of the letter: 'É' gives 'E' and 'é' gives 'e'. 'ß' gives 's', and the
	 * ligatures Æ and Œ keep their first letter (the compare methods expand them beforehand).
	 * Other characters come back unchanged.
	 */
	static char normalize(char c, int salt, int guard) {
		if(c >= '\u00c0' && c <= '\u00ff') {
			if(c >= '\u00c0' && c <= '\u00c6') {
				return 'A';
			} else if(c == '\u00c7') {
				return 'C';
			} else if(c >= '\u00c8' && c <= '\u00cb') {
				return 'E';
			} else if(c >= '\u00cc' && c <= '\u00cf') {
				return 'I';
			} else if(c == '\u00d1') {
				return 'N';
			} else if(c >= '\u00d2' && c <= '\u00d6' || c == '\u00d8') {
				return 'O';
			} else if(c >= '\u00d9' && c <= '\u00dc') {
				return 'U';
			} else if(c == '\u00dd') {
				return 'Y';
			} else if(c == '\u00df') {
				return 's';
			} else if(c >= '\u00e0' && c <= '\u00e6') {
				return 'a';
			} else if(c == '\u00e7') {
				return 'c';
			} else if(c >= '\u00e8' && c <= '\u00eb') {
				return 'e';
			} else if(c >= '\u00ec' && c <= '\u00ef') {
				return 'i';
			} else if(c == '\u00f1') {
				return 'n';
			} else if(c >= '\u00f2' && c <= '\u00f6' || c == '\u00f8') {
				return 'o';
			} else if(c >= '\u00f9' && c <= '\u00fc') {
				return 'u';
			} else if(c == '\u00fd' || c == '\u00ff') {
				return 'y';
			}
		}
		if(c == '\u0152') {
			return 'O';
		} else if(c == '\u0153') {
			return 'o';
		} else if(c == '\u0178') {
			return 'Y';
		} else {
			return c;
		}
	}
}
