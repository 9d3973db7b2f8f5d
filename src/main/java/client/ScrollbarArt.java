/*
 * The scrollbar arrow sprites: [0] up and [1] down, the engine's (unnamed.ScrollbarSprites); null
 * until they are loaded.
 */
package client;

import unnamed.SceneSprite;

public class ScrollbarArt {
	public static SceneSprite[] arrows;
}
