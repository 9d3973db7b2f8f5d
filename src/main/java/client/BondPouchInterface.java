/*
 * Builds two in-memory widget layouts and supplies the drawing helpers that paint their boxes. One
 * layout is a standalone bond pouch panel that replaces every child of interface 65. The other
 * adds a pouch button and a hidden drawer as children 50 to 55 of interface 335. Both builders
 * return early until their interface array is loaded, and they rebuild if a reload drops their
 * widgets. Every widget is addressed by a packed hash (interface << 16 | child), and the drawer is
 * shown or hidden by toggleTradeDrawer and flipTradeDrawer.
 */
package client;

import unnamed.Rasterizer2D;
import unnamed.Widget;

public final class BondPouchInterface {

    private BondPouchInterface() {
    }

    /**
     * Set before building. On its own it does not stop a rebuild: ensureBuilt also checks that
     * child 10 still has options, so a reloaded array without the built widgets is rebuilt.
     */
    private static boolean built65 = false;
    /** Rebuilds interface 65 as the bond pouch panel, recreating every child widget. */
    public static void ensureBuilt() {
        // Returns silently while slot 65 is absent, so a caller has to call again once the
        // interface has loaded.
        if (Widget.LOADED == null || Widget.LOADED.length <= 65 || Widget.LOADED[65] == null) {
            return;
        }
        if (built65 && Widget.LOADED[65].length > 14 && Widget.LOADED[65][10] != null && Widget.LOADED[65][10].regularOptions != null) {
            return;
        }
        built65 = true;
        Widget[] arr = Widget.LOADED[65];
        // Grows the array to 16 so child ids 0 to 15 fit. A loaded array that is already longer
        // keeps its length.
        if (arr.length < 16) {
            Widget[] expanded = new Widget[16];
            System.arraycopy(arr, 0, expanded, 0, arr.length);
            Widget.LOADED[65] = arr = expanded;
        }
        // The interface id sits in the high 16 bits and the child id in the low bits. For example,
        // 65 << 16 = 4259840, so child 10 hashes to 4259850.
        int root = 65 << 16;
        // Every slot gets a fresh Widget, including ones loaded earlier. Child 0 is the root with
        // parent -1, and all others hang under it. Only slots past 15, which exist when the loaded
        // array was longer, start hidden.
        for (int i = 0; i < arr.length; i++) {
            Widget w = new Widget();
            w.interfaceHash = root | i;
            w.parentHash = i == 0 ? -1 : (root | 0);
            w.decodeCs2 = true;
            w.hidden = i > 15;
            arr[i] = w;
        }
        Widget w = arr[0];
        w.widgetType = 0; w.x = 36; w.y = 32; w.width = 440 * -377938373; w.height = 270 * 84798839;
        w = arr[1];
        // The filled background covers the whole 440x270 root, starting at its origin.
        w.widgetType = 3; w.x = 0; w.y = 0; w.width = 440 * -377938373; w.height = 270 * 84798839; w.filled = true; w.color = 0x24211C * -768094483;
        w = arr[2];
        w.widgetType = 4; w.x = 410; w.y = 8; w.width = 23 * -377938373; w.height = 23 * 84798839; w.fontId = 495;
        w.fontHorizontalAlignment = 1; w.fontVerticalAlignment = 1; w.fontShadow = true; w.color = 0xC7A13E * -768094483;
        // Gets the same clickable setup makeButton applies: label as option 0, defaultSettings 2,
        // and a matching unlock call on its packed hash.
        w.componentString = "X"; w.setOption(0, "Close"); w.defaultSettings = 2;
        InterfaceEdits.unlock((65 << 16) | 2, -1, -1, 0);
        w = arr[3];
        w.widgetType = 4; w.x = 16; w.y = 8; w.width = 390 * -377938373; w.height = 22 * 84798839; w.fontId = 496;
        w.fontHorizontalAlignment = 1; w.fontVerticalAlignment = 1; w.fontShadow = true; w.color = 0xC7A13E * -768094483;
        w.componentString = "Grim-Wind Bond Pouch";
        w = arr[4];
        // Children 4 and 8 are item icons stacked 40 px apart, lining up with the text rows at y
        // 54 and 94.
        w.widgetType = 5; w.x = 28; w.y = 48; w.width = 36 * -377938373; w.height = 32 * 84798839;
        w.itemId = 13190 * -771286889; w.itemCount = -1; w.outline = 1;
        w = arr[8];
        w.widgetType = 5; w.x = 28; w.y = 88; w.width = 36 * -377938373; w.height = 32 * 84798839;
        w.itemId = 13191 * -771286889; w.itemCount = -1; w.outline = 1;
        w = arr[5];
        w.widgetType = 4; w.x = 72; w.y = 54; w.width = 340 * -377938373; w.height = 20 * 84798839; w.fontId = 495;
        w.fontShadow = true; w.color = 0xD8CBB3 * -768094483; w.componentString = "Donator Bonds (Tradeable): 0";
        w = arr[6];
        w.widgetType = 4; w.x = 72; w.y = 94; w.width = 340 * -377938373; w.height = 20 * 84798839; w.fontId = 494;
        w.fontShadow = true; w.color = 0xD8CBB3 * -768094483; w.componentString = "Credit Bonds (Untradeable): 0 | Credits: 0";
        w = arr[7];
        w.widgetType = 4; w.x = 16; w.y = 130; w.width = 408 * -377938373; w.height = 18 * 84798839; w.fontId = 494;
        w.fontHorizontalAlignment = 1; w.fontShadow = true; w.color = 0xC7A13E * -768094483;
        w.componentString = "Donator: 500 Credits + $5 Rank (500k sell)  |  Credit: 500 Credits";
        // Two rows of buttons, at y 158 and y 198. Each colour passed here equals the normal fill
        // that drawButtonFor paints for that child.
        makeButton(arr[10], 65, 10, 22, 158, 126, 28, "Claim 1 Donator", 0x3E6B24);
        makeButton(arr[11], 65, 11, 157, 158, 126, 28, "Claim 5 Donator", 0x3E6B24);
        makeButton(arr[12], 65, 12, 292, 158, 126, 28, "Claim All Donator", 0x3E6B24);
        makeButton(arr[13], 65, 13, 22, 198, 128, 28, "Sell 1 Donator (500k)", 0x3E3428);
        makeButton(arr[15], 65, 15, 158, 198, 132, 28, "Claim 1 Credit Bond", 0x2C5672);
        makeButton(arr[14], 65, 14, 298, 198, 120, 28, "Visit ::store", 0x3E3428);
    }

    /**
     * Turns a widget into centred white text that doubles as its first option. The unlock hash is
     * rebuilt from root and childId, so those must match the widget's interfaceHash.
     */
    private static void makeButton(Widget w, int root, int childId, int x, int y, int width, int height,
            String label, int fill) {
        w.widgetType = 4;
        w.x = x;
        w.y = y;
        w.width = width * -377938373;
        w.height = height * 84798839;
        w.filled = true;
        w.color = 0xFFFFFF * -768094483; // white label; the drawn background box supplies the button/hover colour
        w.fontId = 495;
        w.fontHorizontalAlignment = 1;
        w.fontVerticalAlignment = 1;
        w.fontShadow = true;
        w.componentString = label;
        w.setOption(0, label);
        w.defaultSettings = 2;
        InterfaceEdits.unlock((root << 16) | childId, -1, -1, 0);
    }

    /**
     * Paints, relative to the panel origin, the theme, a translucent header strip, a gold rule at
     * y+33 and a bordered box from y+43 to y+124. With width 440 the header spans x+12 to x+427.
     * The divider at y+84 splits the box between the two text rows at offsets 54 and 94.
     */
    public static void drawPanelBg(int x, int y, int width, int height) {
        GrimTheme.draw(x, y, width, height);
        Rasterizer2D.fillRectAlpha(x + 12, y + 6, width - 24, 26, 0x3E3428, 235);
        Rasterizer2D.drawHorizontalLine(x + 12, y + 33, width - 24, 0xC7A13E);
        drawBtnBox(x + 20, y + 43, width - 40, 82, 0x3E3428);
        Rasterizer2D.drawHorizontalLine(x + 28, y + 84, width - 56, 0x82704E);
    }

    /**
     * The caller supplies each child's screen bounds and hover state, and the child id selects the
     * fill pair. Close, donator claims, credit claim and neutral buttons each get a darker normal
     * and a lighter hovered fill.
     */
    public static void drawButtonFor(int childId, int x, int y, int w, int h, boolean hovered) {
        if (childId == 2) {
            drawBtnBox(x, y, w, h, hovered ? 0x6B2A20 : 0x3E231D);
            return;
        }
        int fill;
        if (childId == 10 || childId == 11 || childId == 12) {
            fill = hovered ? 0x4E852F : 0x3E6B24; // hovered vs normal donator-claim fill
        } else if (childId == 15) {
            fill = hovered ? 0x386C8E : 0x2C5672; // hovered vs normal credit-claim fill
        } else if (childId == 13 || childId == 14) {
            fill = hovered ? 0x524536 : 0x3E3428; // hovered vs normal neutral fill
        } else {
            return; // other children get no drawn box
        }
        drawBtnBox(x, y, w, h, fill);
    }

    /** Filled button box with a one-pixel border. */
    public static void drawBtnBox(int x, int y, int w, int h, int fill) {
        // The border goes on after the fill so it overwrites the outermost pixels. The far edges
        // sit at x+w-1 and y+h-1 to keep the box inside w by h; for w=126 the right edge is x+125.
        Rasterizer2D.fillRect(x, y, w, h, fill);
        Rasterizer2D.drawHorizontalLine(x, y, w, 0x82704E);
        Rasterizer2D.drawHorizontalLine(x, y + h - 1, w, 0x82704E);
        Rasterizer2D.drawVerticalLine(x, y, h, 0x82704E);
        Rasterizer2D.drawVerticalLine(x + w - 1, y, h, 0x82704E);
    }

    /**
     * Works like built65, except the rebuild check looks at children 50 and 52.
     */
    private static boolean built335 = false;
    /** Adds the bond pouch button and its drawer to interface 335. */
    public static void ensureTradeBuilt() {
        if (Widget.LOADED == null || Widget.LOADED.length <= 335 || Widget.LOADED[335] == null) {
            return;
        }
        Widget[] a = Widget.LOADED[335];
        if (built335 && a.length > 54 && a[50] != null && a[52] != null && a[52].regularOptions != null) {
            return;
        }
        built335 = true;
        // Grows the array to 56 for slots 50 to 55. Unlike ensureBuilt, only those slots are
        // replaced and the loaded children are kept.
        if (a.length < 56) {
            Widget[] e = new Widget[56];
            System.arraycopy(a, 0, e, 0, a.length);
            Widget.LOADED[335] = a = e;
        }
        final int root = 335 << 16;

        // The button sits directly under root child 0, outside the drawer, so it stays visible
        // when the drawer is hidden.
        Widget w = new Widget();
        w.interfaceHash = root | 50;
        w.parentHash = root | 0;
        w.decodeCs2 = true;
        w.widgetType = 5;
        w.x = 14;
        w.y = 282;
        w.width = 34 * -377938373;
        w.height = 28 * 84798839;
        w.itemId = 13190 * -771286889;
        w.itemCount = -1;
        w.outline = 1;
        w.name = "Bond Pouch";
        w.setOption(0, "Open Bond Pouch");
        w.defaultSettings = 2;
        a[50] = w;

        // The drawer starts hidden, and the two toggle methods change only this widget's hidden
        // flag. It spans y 186 to 278, just above the button at y 282.
        Widget drawer = new Widget();
        drawer.interfaceHash = root | 51;
        drawer.parentHash = root | 0;
        drawer.decodeCs2 = true;
        drawer.widgetType = 0;
        drawer.x = 14;
        drawer.y = 186;
        drawer.width = 204 * -377938373;
        drawer.height = 92 * 84798839;
        drawer.hidden = true;
        a[51] = drawer;

        // Children 52 to 55 use the drawer's hash as their parent, which places them in drawer
        // coordinates.
        Widget item = new Widget();
        item.interfaceHash = root | 52;
        item.parentHash = drawer.interfaceHash;
        item.decodeCs2 = true;
        item.widgetType = 5;
        item.x = 12;
        item.y = 36;
        item.width = 36 * -377938373;
        item.height = 32 * 84798839;
        item.itemId = 13190 * -771286889;
        item.itemCount = -1;
        item.outline = 1;
        item.name = "Grim-Wind Bond";
        item.setOption(0, "Offer-1");
        item.setOption(1, "Offer-5");
        item.setOption(2, "Offer-10");
        item.setOption(3, "Offer-All");
        item.setOption(4, "Offer-X");
        item.defaultSettings = 62;
        // Unlocks option indices 0 to 4, one for each option set above.
        InterfaceEdits.unlock(root | 52, -1, -1, 0, 1, 2, 3, 4);
        a[52] = item;

        Widget text = new Widget();
        text.interfaceHash = root | 53;
        text.parentHash = drawer.interfaceHash;
        text.decodeCs2 = true;
        text.widgetType = 4;
        text.x = 54;
        text.y = 32;
        text.width = 142 * -377938373;
        text.height = 46 * 84798839;
        text.fontId = 494;
        text.fontShadow = true;
        text.color = 0xD8CBB3 * -768094483;
        // Uses the <br> and <col=...> text markup, and the pouch count is fixed at 0 here.
        text.componentString = "In Pouch: 0<br><col=c7a13e>Right-click to offer</col>";
        a[53] = text;

        Widget close = new Widget();
        close.interfaceHash = root | 54;
        close.parentHash = drawer.interfaceHash;
        close.decodeCs2 = true;
        close.widgetType = 4;
        // x 179 plus width 23 ends at 202, inside the drawer's 204 px width.
        close.x = 179;
        close.y = 5;
        close.width = 23 * -377938373;
        close.height = 23 * 84798839;
        close.fontId = 495;
        close.fontHorizontalAlignment = 1;
        close.fontShadow = true;
        close.color = 0xC7A13E * -768094483;
        close.componentString = "X";
        close.setOption(0, "Close");
        close.defaultSettings = 2;
        a[54] = close;

        Widget label = new Widget();
        label.interfaceHash = root | 55;
        label.parentHash = drawer.interfaceHash;
        label.decodeCs2 = true;
        label.widgetType = 4;
        label.x = 8;
        label.y = 6;
        label.width = 170 * -377938373;
        label.height = 18 * 84798839;
        label.fontId = 495;
        label.fontShadow = true;
        label.color = 0xC7A13E * -768094483;
        label.componentString = "Bond Pouch";
        a[55] = label;
    }

    /**
     * Sets visibility explicitly. The length check ensures slot 51 exists, and a null drawer is
     * skipped, so calling this before ensureTradeBuilt does nothing.
     */
    public static void toggleTradeDrawer(boolean open) {
        if (Widget.LOADED == null || Widget.LOADED.length <= 335 || Widget.LOADED[335] == null
                || Widget.LOADED[335].length <= 51) {
            return;
        }
        Widget drawer = Widget.LOADED[335][51];
        if (drawer != null) {
            drawer.hidden = !open;
            GameClient.requestRedraw(drawer);
        }
    }

    /**
     * Inverts the drawer's current hidden flag and applies the same guards as toggleTradeDrawer.
     */
    public static void flipTradeDrawer() {
        if (Widget.LOADED == null || Widget.LOADED.length <= 335 || Widget.LOADED[335] == null
                || Widget.LOADED[335].length <= 51) {
            return;
        }
        Widget drawer = Widget.LOADED[335][51];
        if (drawer != null) {
            drawer.hidden = !drawer.hidden;
            GameClient.requestRedraw(drawer);
        }
    }
}
