/*
 * The scrollbar arrow sprites: [0] up and [1] down; null until they are loaded.
 */
package client;

import unnamed.Sprite;

public class ScrollbarArt {
	public static Sprite[] arrows;
}
