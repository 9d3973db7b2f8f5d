/*
 * The client package's side of the engine's frame and input, called by the engine: over the game
 * viewport after the 3D scene (unnamed.ViewportOverlay) the ground-item despawn timers; over the
 * whole frame the HUD, banners and the skin-tone and collection log windows; a mouse press or the
 * wheel, offered here before the engine's interfaces and menu see it; and an interface group
 * loaded, which the themed layouts build over; the theme's art for the widgets the engine
 * draws; and the layout of the character design interface's widgets, each laid out before it is
 * drawn.
 */
package client;

import unnamed.Widget;

public class ViewportHud {

	public static void draw(int x, int y) {
		StatusOverlayRenderer.renderGroundItemTimers(x, y);
	}

	/** The frame's overlays, drawn last before the menu. */
	public static void frame(int width, int height) {
		if (Widget.LOADED[PRAYER_TAB] != null) {
			loaded(PRAYER_TAB);
		}
		StatusOverlayRenderer.render(width, height);
	}

	/**
	 * A widget's option op chosen: the trade screen's bond pouch button opens its drawer, Close
	 * shuts it; on a prayer, configure mode's options hide or show it (2) and move it back (3) or
	 * on (4), saved by PluginManager.
	 */
	public static void option(int hash, int op) {
		int slot = (hash & 0xffff) - 4;
		if (hash >> 16 == PRAYER_TAB && PluginManager.prayerConfigureMode && op == 2) {
			PluginManager.togglePrayerHidden(slot);
		} else if (hash >> 16 == PRAYER_TAB && PluginManager.prayerConfigureMode && op > 2) {
			PluginManager.movePrayer(slot, op == 3 ? -1 : 1);
		} else if (hash == (335 << 16 | 50)) {
			BondPouchInterface.flipTradeDrawer();
		} else if (hash == (335 << 16 | 54)) {
			BondPouchInterface.toggleTradeDrawer(false);
		}
	}

	/** A mouse press at x, y; true when the client package took it. */
	public static boolean press(int x, int y) {
		return !PluginManager.overlayClickThrough && StatusOverlayRenderer.handleHudClick(x, y)
				|| SkinToneInterface.handleMousePressed(x, y) || CollectionLogInterface.handleMousePressed(x, y)
				|| GrimTheme.scrollCategories(x, y, 0);
	}

	/** The wheel turned by rotation at x, y; true when the client package took it. */
	public static boolean wheel(int x, int y, int rotation) {
		return GrimTheme.scrollCategories(x, y, rotation);
	}

	/**
	 * Interface group loaded: its widgets' plain fields are filled, the bond pouch layouts build
	 * over groups 65 and 335 and the prayer layout over the prayer tab, and the engine's fields
	 * take what they wrote.
	 */
	public static void loaded(int group) {
		copy(group, true);
		if (group == 65) {
			BondPouchInterface.ensureBuilt();
		} else if (group == 335) {
			BondPouchInterface.ensureTradeBuilt();
		} else if (group == PRAYER_TAB) {
			PluginManager.applyPrayerLayout(Widget.LOADED[group]);
			prayerOptions(Widget.LOADED[group]);
		}
		copy(group, false);
	}

	/** Each prayer keeps its first option; configure mode adds Hide or Show, Move back and Move on. */
	static void prayerOptions(Widget[] widgets) {
		for (int slot = 0; slot < 29 && 4 + slot < widgets.length; ++slot) {
			Widget w = widgets[4 + slot];
			if (w != null && w.regularOptions != null && w.regularOptions.length > 0) {
				w.regularOptions = PluginManager.prayerConfigureMode
						? new String[] {w.regularOptions[0], PluginManager.isPrayerHidden(slot) ? "Show" : "Hide", "Move back", "Move on"}
						: new String[] {w.regularOptions[0]};
			}
		}
	}

	/** The prayer tab's interface group (the stand-in's Ids.TAB_PRAYER). */
	static final int PRAYER_TAB = 14;

	/** The character design interface's group (the stand-in's Ids.CHARACTER_DESIGN). */
	static final int CHARACTER_DESIGN = 30;

	/**
	 * A widget about to be drawn, y its relative y: a widget of the character design interface is
	 * laid out by SkinToneInterface.prepareDesignWidget, for the tutorial or not, and any other
	 * gets y as its designY, where the engine draws it. False when the widget is hidden.
	 */
	public static boolean design(Widget w, int y) {
		w.designY = y;
		if (w.interfaceHash >> 16 != CHARACTER_DESIGN) {
			return true;
		}
		w.toClient();
		boolean shown = SkinToneInterface.prepareDesignWidget(w);
		w.fromClient();
		return shown;
	}

	/** Copies the widgets of a loaded group to their plain fields, or back when toClient is false. */
	static void copy(int group, boolean toClient) {
		for (Widget w : Widget.LOADED[group]) {
			if (w != null && toClient) {
				w.toClient();
			} else if (w != null) {
				w.fromClient();
			}
		}
	}

	/**
	 * A rectangle widget at x, y; true when the theme drew it. Group 214's root first lays the
	 * skill guide out and draws its art.
	 */
	public static boolean rect(Widget w, int x, int y) {
		if (w.interfaceHash == (65 << 16 | 1)) {
			BondPouchInterface.drawPanelBg(x, y, w.width * -454161677, w.height * -2010186681);
			return true;
		}
		if (w.interfaceHash == 214 << 16) {
			copy(214, true);
			GrimTheme.drawSkillGuide(x, y);
			copy(214, false);
		}
		return GrimTheme.paintSkillGuideRect(w, x, y);
	}

	/** A sprite widget at x, y; true when the theme drew its backdrop in its place. */
	public static boolean sprite(Widget w, int x, int y) {
		if (!GrimTheme.themed(w) || !GrimTheme.backdrop(w)) {
			return false;
		}
		GrimTheme.paintSprite(w, x, y);
		return true;
	}

	/**
	 * The text of a text widget drawn at x, y, on parchment in the theme's colours. A skill guide
	 * category is the focused one, drawn over its highlight, while the pointer is on it.
	 */
	public static String text(Widget w, String text, int x, int y, boolean hovered) {
		if (w.interfaceHash >> 16 == 65) {
			BondPouchInterface.drawButtonFor(w.interfaceHash & 0xffff, x, y, w.width * -454161677, w.height * -2010186681, hovered);
		}
		int child = w.interfaceHash - (214 << 16);
		if (child >= 11 && child <= 24 && (hovered || w == WidgetFocus.activeWidget)) {
			WidgetFocus.activeWidget = hovered ? w : null;
		}
		if (w == WidgetFocus.activeWidget) {
			GrimTheme.drawSkillGuideCategoryHighlight(x, y, w.width * -454161677, w.height * -2010186681);
		}
		return GrimTheme.parchment(w) ? GrimTheme.scrollText(text) : text;
	}

	/** The colour a text widget is drawn in. */
	public static int ink(Widget w, int color) {
		return GrimTheme.ink(w, color);
	}

	/** A container's scroll bar at x, y; true when the theme drew it. */
	public static boolean scrollbar(Widget w, int x, int y) {
		if (!GrimTheme.themed(w)) {
			return false;
		}
		GrimTheme.drawGreyScrollbar(x, y, w.height * -2010186681, w.scrollY * -1332801903, w.scrollHeight * 1343437837);
		return true;
	}
}
