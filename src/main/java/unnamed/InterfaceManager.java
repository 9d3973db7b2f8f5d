/*
 * Session and title-screen changes of the interfaces. resetSession drops what a game session left
 * open: sub-interfaces, settings overrides, the tracker overlay and the held, dragged, hovered,
 * selected and tooltip widgets. showTitleScreen resets the login prompts (and, when asked, the
 * password) and shows login screen mode (0 the start screen, 4 the login box); LoginScreen.state
 * is stored times -609640613 as resetChatState stores it. The title images (ClientSettings' names)
 * are taken from the two archives it is handed the first time, and kept until the title screen is
 * released (ClientStateHelper.releaseAll).
 */
package unnamed;

public class InterfaceManager {

	static void resetSession(boolean keepOverlay, int guard) {
		Client.subInterfaces.clear();
		Client.widgetOverrides.clear();
		DragState.heldWidget = null;
		WidgetState.draggedWidgetGroup = null;
		HoverState.hoveredWidget = null;
		InventorySelection.selectedWidget = null;
		TooltipState.widget = null;
		if (!keepOverlay) {
			Interface.overlay = null;
		}
	}

	static void showTitleScreen(Archive titleArchive, Archive spriteArchive, boolean clearPassword, int mode, int guard) {
		if (!LoginScreen.loaded) {
			LoginScreen.cacheA = Sprites.loadSprite(titleArchive, ClientSettings.titleImages[0], "", 0);
			LoginScreen.cacheB = Sprites.loadSprite(spriteArchive, ClientSettings.titleSprites[0], "", 0);
			LoginScreen.cacheC = Sprites.loadSprite(spriteArchive, ClientSettings.titleSprites[1], "", 0);
			LoginScreen.loaded = true;
		}
		CommandHandler.resetChatState(clearPassword, 488838004);
		LoginScreen.state = mode * -609640613;
	}
}
