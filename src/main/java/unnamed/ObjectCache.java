/*
 * Static holder: the floor overlay lookup the scene builder calls (ObjectDefinition4.get), the
 * tracker overlay's flag keys and the font loader of the loading stages.
 */
package unnamed;

public class ObjectCache {
	/**
	 * Flag keys of the tracker overlay (Interface.overlay) that script opcodes 3914 to 3918
	 * switch; Client.roomInfo is the fifth.
	 */
	static final OverlayFlag FLAG_A = new OverlayFlag();
	static final OverlayFlag FLAG_B = new OverlayFlag();
	static final OverlayFlag FLAG_C = new OverlayFlag();
	static final OverlayFlag FLAG_D = new OverlayFlag();

	/**
	 * The font loader of the font loading stage, kept while it asks again for fonts not yet in.
	 */
	static FontLoader fontLoader;

	static ObjectDefinition4 get(int id, byte guard) {
		return ObjectDefinition4.get(id);
	}
}
