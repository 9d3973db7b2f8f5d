package client;

import java.util.ArrayList;
import java.util.List;

import unnamed.FontRenderer;
import unnamed.Rasterizer2D;
import unnamed.Sprite;

/** Client-side Grim-Wind Collection Log. Entries are parsed from a "collog" payload. */
public final class CollectionLogInterface {
    /**
     * One parsed row of the log; an entry counts as obtained only when count is above zero, and
     * categoryIndex picks the tab it appears under.
     */
    public static final class Entry {
        public final int categoryIndex;
        public final int itemId;
        public final String name;
        public final int count;
        public Entry(int categoryIndex, int itemId, String name, int count) {
            this.categoryIndex = categoryIndex; this.itemId = itemId; this.name = name; this.count = count;
        }
    }

    /**
     * The array index is the categoryIndex that entries are matched against, and the array length
     * divides the width of the tab strip.
     */
    private static final String[] CATEGORIES = {"Bosses & PvM", "Clue Scrolls", "Skilling & Grim-Wind"};
    /**
     * Indices 0, 1 and 2 are the activeFilter values tested in filteredEntries.
     */
    private static final String[] FILTERS = {"All", "Obtained", "Missing"};
    /**
     * The volatile fields are written by the payload parser and the click handler and read by the
     * renderer, each inside a synchronized method.
     */
    private static volatile boolean open;
    private static volatile int activeCategory;
    private static volatile int activeFilter;
    private static volatile int scrollRow;
    private static volatile List<Entry> entries = new ArrayList<Entry>();
    /**
     * Written only by render and read by handleMousePressed, so clicks hit-test against the
     * geometry of the last drawn frame.
     */
    private static int winX, winY, winW, winH;

    private CollectionLogInterface() {}

    /**
     * Even with the open flag set, render and clicks do nothing unless GameClient.gameState equals
     * 30.
     */
    public static boolean isOpen() { return open && GameClient.gameState == 30; }
    public static void close() { open = false; }

    /**
     * A payload without the prefix is ignored and the previous entries stay shown. For example,
     * "collog\t0\t123\tName\t2" yields one obtained entry in category 0 with count 2.
     */
    public static synchronized void openFromPayload(String payload) {
        if (payload == null || !payload.startsWith("collog\t")) return;
        List<Entry> parsed = new ArrayList<Entry>();
        String[] lines = payload.substring("collog\t".length()).split("\n");
        // Each line: category, item id, name, count (tab-separated); malformed lines are skipped
        for (String line : lines) {
            if (line == null || line.isEmpty()) continue;
            String[] parts = line.split("\t");
            // Fields past the fourth are ignored, and a bad number only drops that line.
            if (parts.length < 4) continue;
            try {
                int cat = Integer.parseInt(parts[0].trim());
                int id = Integer.parseInt(parts[1].trim());
                String name = parts[2].trim();
                int count = Integer.parseInt(parts[3].trim());
                parsed.add(new Entry(cat, id, name, count));
            } catch (NumberFormatException ignored) {}
        }
        // The list is swapped whole, so loops that copied the old reference finish on a consistent
        // list. Entries with a category outside the three tabs still count toward the Total.
        entries = parsed;
        // The category and the filter persist across reopenings, but the scroll always restarts at
        // the top.
        if (activeCategory < 0 || activeCategory >= CATEGORIES.length) activeCategory = 0;
        scrollRow = 0;
        open = true;
    }

    private static List<Entry> filteredEntries() {
        List<Entry> list = new ArrayList<Entry>();
        List<Entry> all = entries;
        for (int i = 0; i < all.size(); i++) {
            Entry e = all.get(i);
            if (e.categoryIndex != activeCategory) continue;
            // Filter 1 keeps entries with a count above zero, and filter 2 keeps zero or negative
            // counts.
            if (activeFilter == 1 && e.count <= 0) continue;
            if (activeFilter == 2 && e.count > 0) continue;
            list.add(e);
        }
        return list;
    }

    /**
     * A negative categoryIdx counts across every entry, and render uses this for the header total.
     */
    private static int countObtained(int categoryIdx) {
        int c = 0; List<Entry> all = entries;
        for (int i = 0; i < all.size(); i++) { Entry e = all.get(i); if ((categoryIdx < 0 || e.categoryIndex == categoryIdx) && e.count > 0) c++; }
        return c;
    }
    private static int countTotal(int categoryIdx) {
        int c = 0; List<Entry> all = entries;
        for (int i = 0; i < all.size(); i++) { Entry e = all.get(i); if (categoryIdx < 0 || e.categoryIndex == categoryIdx) c++; }
        return c;
    }

    public static synchronized void render(int canvasW, int canvasH) {
        if (!isOpen()) return;
        FontRenderer f = BoldFontHolder.font;
        FontRenderer small = SmallFontHolder.font != null ? SmallFontHolder.font : f;
        if (f == null) return;

        // The window is clamped to 460–496 by 290–316. A 765-wide canvas gives 741, capped to 496.
        // A 400-wide canvas gives 460, so winX becomes (400-460)/2 = -30.
        winW = Math.min(496, Math.max(460, canvasW - 24));
        winH = Math.min(316, Math.max(290, canvasH - 24));
        winX = (canvasW - winW) / 2;
        winY = (canvasH - winH) / 2;

        GrimTheme.draw(winX, winY, winW, winH);
        f.drawText("Grim-Wind Collection Log", winX + 16, winY + 23, 0xC7A13E, 0);
        int totDone = countObtained(-1); int totAll = countTotal(-1);
        String totTxt = "Total: " + totDone + " / " + totAll;
        // The totAll guard keeps an empty log (0 / 0) in the unfinished colour.
        int totCol = totDone == totAll && totAll > 0 ? 0x33EE66 : 0xFFCC44;
        small.drawText(totTxt, winX + winW - 44 - small.getTextWidth(totTxt), winY + 22, totCol, 0);

        // This rectangle must match the one tested in handleMousePressed.
        int closeX = winX + winW - 30, closeY = winY + 6;
        int mx = MouseState.mouseX;
        int my = MouseState.mouseY;
        boolean closeHovered = mx >= closeX && mx <= closeX + 23 && my >= closeY && my <= closeY + 23;
        GrimTheme.drawCloseButton(closeX, closeY, 23, 23, closeHovered);
        Rasterizer2D.drawHorizontalLine(winX + 10, winY + 33, winW - 20, 0x82704E);

        // At winW 496 each tab is (496-34)/3 = 154 wide with 5-pixel gaps. handleMousePressed
        // repeats this formula.
        int tabX = winX + 12, tabY = winY + 39, tabW = (winW - 24 - 10) / CATEGORIES.length;
        for (int i = 0; i < CATEGORIES.length; i++) {
            int tx = tabX + i * (tabW + 5);
            boolean sel = i == activeCategory;
            Rasterizer2D.fillRectangleAlpha(tx, tabY, tabW, 24, sel ? 0x5C3A1E : 0x3E3428, 235);
            Rasterizer2D.drawRectangle(tx, tabY, tabW, 24, sel ? 0xC7A13E : 0x82704E);
            String label = CATEGORIES[i];
            int lw = small.getTextWidth(label);
            small.drawText(label, tx + (tabW - lw) / 2, tabY + 16, sel ? 0xFFFFFF : 0xD8CBB3, 0);
        }

        // At winH 316, bodyH is 210, shared by both side panels and the click handler.
        int leftX = winX + 12, leftY = winY + 69, leftW = 152, bodyH = winH - 106;
        Rasterizer2D.fillRectangleAlpha(leftX, leftY, leftW, bodyH, 0x24211C, 235);
        Rasterizer2D.drawRectangle(leftX, leftY, leftW, bodyH, 0x82704E);
        f.drawText("Categories", leftX + 10, leftY + 18, 0xC7A13E, 0);
        for (int i = 0; i < CATEGORIES.length; i++) {
            // Rows sit 42 apart and are 36 tall, matching the hit boxes in handleMousePressed.
            int rowY = leftY + 26 + i * 42; boolean sel = i == activeCategory;
            Rasterizer2D.fillRectangleAlpha(leftX + 6, rowY, leftW - 12, 36, sel ? 0x3E2F1E : 0x3E3428, 235);
            Rasterizer2D.drawRectangle(leftX + 6, rowY, leftW - 12, 36, sel ? 0xC7A13E : 0x82704E);
            int cd = countObtained(i); int ct = countTotal(i);
            small.drawText(CATEGORIES[i], leftX + 11, rowY + 13, sel ? 0xFFFFFF : 0xD8CBB3, 0);
            String prog = cd + " / " + ct;
            small.drawText(prog, leftX + 11, rowY + 26, cd == ct && ct > 0 ? 0x44EE66 : 0xFFCC44, 0);
            int barX = leftX + 62, barY = rowY + 19, barW = leftW - 74;
            Rasterizer2D.fillRectangleAlpha(barX, barY, barW, 7, 0x1A1510, 240);
            if (ct > 0 && cd > 0) {
                // The multiply comes before the divide, and the width is floored at 2 so any
                // progress shows. With barW 78, 1 of 40 gives 1, which is raised to 2.
                int fillW = Math.max(2, barW * cd / ct);
                Rasterizer2D.fillRectangle(barX, barY, fillW, 7, cd == ct ? 0x4E8A32 : 0xC7A13E);
            }
            Rasterizer2D.drawRectangle(barX, barY, barW, 7, 0x82704E);
        }

        small.drawText("Filter:", leftX + 10, leftY + bodyH - 36, 0xC7A13E, 0);
        // With leftW 152 each filter button is 44 wide, placed 2 pixels apart.
        int fw = (leftW - 20) / 3;
        for (int i = 0; i < FILTERS.length; i++) {
            int fx = leftX + 8 + i * (fw + 2), fy = leftY + bodyH - 28;
            boolean sel = i == activeFilter;
            Rasterizer2D.fillRectangleAlpha(fx, fy, fw, 20, sel ? 0x4E8A32 : 0x3E3428, 235);
            Rasterizer2D.drawRectangle(fx, fy, fw, 20, sel ? 0xC7A13E : 0x82704E);
            int ftw = small.getTextWidth(FILTERS[i]);
            small.drawText(FILTERS[i], fx + (fw - ftw) / 2, fy + 14, 0xFFFFFF, 0);
        }

        // At winW 496 the grid panel is 496-12-152-20 = 312 wide.
        int rightX = leftX + leftW + 8, rightY = leftY, rightW = winW - 12 - leftW - 20;
        Rasterizer2D.fillRectangleAlpha(rightX, rightY, rightW, bodyH, 0x24211C, 235);
        Rasterizer2D.drawRectangle(rightX, rightY, rightW, bodyH, 0x82704E);
        int catDone = countObtained(activeCategory); int catAll = countTotal(activeCategory);
        f.drawText(CATEGORIES[activeCategory] + " (" + catDone + "/" + catAll + ")", rightX + 10, rightY + 18, 0xC7A13E, 0);
        Rasterizer2D.drawHorizontalLine(rightX + 8, rightY + 24, rightW - 16, 0x82704E);

        List<Entry> visible = filteredEntries();
        int cols = 6, cellW = 46, cellH = 40;
        int gridX = rightX + 10, gridY = rightY + 30;
        // With bodyH 210, (210-36)/40 gives 4 visible rows of six cells.
        int visibleRows = Math.max(1, (bodyH - 36) / cellH);
        // Rounds up, so 13 entries need 3 rows.
        int totalRows = (visible.size() + cols - 1) / cols;
        int maxScroll = Math.max(0, totalRows - visibleRows);
        // The click handler raises scrollRow without an upper bound, so it is clamped here each
        // frame before use.
        if (scrollRow > maxScroll) scrollRow = maxScroll;
        if (scrollRow < 0) scrollRow = 0;
        if (maxScroll > 0) {
            int sx = rightX + rightW - 22;
            int sbH = Math.max(34, bodyH - 36);
            // Rows are scaled to 40 pixels each to give the scrollbar a position; the content is
            // the bar plus the rows it scrolls, so maxScroll puts the thumb at the bottom.
            GrimTheme.drawGreyScrollbar(sx, gridY, sbH, scrollRow * 40, sbH + maxScroll * 40);
        }

        Entry hovered = null;
        int startIdx = scrollRow * cols;
        // Only the rows in view are drawn, starting six entries per scrolled row.
        int maxIdx = Math.min(visible.size(), startIdx + visibleRows * cols);
        for (int idx = startIdx; idx < maxIdx; idx++) {
            int rel = idx - startIdx;
            int col = rel % cols, row = rel / cols;
            int cx = gridX + col * cellW, cy = gridY + row * cellH;
            Entry e = visible.get(idx); boolean obtained = e.count > 0;
            // The 40x36 hover box sits inside a 46x40 cell, so the gaps between cells hover
            // nothing. The last hovered cell in the loop feeds the footer.
            boolean isHover = mx >= cx && mx < cx + 40 && my >= cy && my < cy + 36;
            if (isHover) hovered = e;
            int bg = obtained ? 0x29331F : 0x1D1914;
            int border = isHover ? 0xC7A13E : (obtained ? 0x5E8C3A : 0x4A3E30);
            Rasterizer2D.fillRectangleAlpha(cx, cy, 40, 36, bg, 235);
            Rasterizer2D.drawRectangle(cx, cy, 40, 36, border);
            // Items not obtained pass -1 instead of a count and are drawn at alpha 80 to look
            // faded.
            Sprite spr = ItemSpriteFactory.createItemSprite(e.itemId, obtained ? e.count : -1, 1, 0, 0, true, 0);
            if (spr != null) {
                if (obtained) spr.drawAt(cx + 2, cy + 2);
                else spr.drawScaledAlpha(cx + 2, cy + 2, spr.frameCount, spr.baseIndex, 80);
            }
        }

        // The footer shows the hovered entry's name and count, or a hint when nothing is hovered.
        int footY = winY + winH - 30;
        Rasterizer2D.fillRectangleAlpha(winX + 12, footY, winW - 24, 20, 0x24211C, 235);
        Rasterizer2D.drawRectangle(winX + 12, footY, winW - 24, 20, 0x82704E);
        if (hovered != null) {
            String info = hovered.name + "  -  " + (hovered.count > 0 ? "Obtained x" + hovered.count : "Not yet obtained");
            int col = hovered.count > 0 ? 0x44EE66 : 0xD96655;
            small.drawText(info, winX + 18, footY + 14, col, 0);
        } else {
            small.drawText("Hover an item to inspect unlock status and quantity.", winX + 18, footY + 14, 0xD8CBB3, 0);
        }
    }

    /**
     * While the log is open, every press returns true and is consumed, including presses outside
     * the window. A change here takes effect on the next render.
     */
    public static synchronized boolean handleMousePressed(int mx, int my) {
        if (!isOpen()) return false;
        // Presses outside the window are swallowed without closing it.
        if (mx < winX || mx > winX + winW || my < winY || my > winY + winH) return true;
        int closeX = winX + winW - 30, closeY = winY + 6;
        if (mx >= closeX && mx <= closeX + 23 && my >= closeY && my <= closeY + 23) { open = false; return true; }

        int tabX = winX + 12, tabY = winY + 39, tabW = (winW - 24 - 10) / CATEGORIES.length;
        if (my >= tabY && my <= tabY + 24) {
            for (int i = 0; i < CATEGORIES.length; i++) {
                int tx = tabX + i * (tabW + 5);
                // Changing the category or filter resets the scroll, since the old row may not
                // exist in the new list.
                if (mx >= tx && mx <= tx + tabW) { activeCategory = i; scrollRow = 0; return true; }
            }
        }
        int leftX = winX + 12, leftY = winY + 69, leftW = 152, bodyH = winH - 106;
        for (int i = 0; i < CATEGORIES.length; i++) {
            int rowY = leftY + 26 + i * 42;
            if (mx >= leftX + 6 && mx <= leftX + leftW - 6 && my >= rowY && my <= rowY + 36) { activeCategory = i; scrollRow = 0; return true; }
        }
        int fw = (leftW - 20) / 3, fy = leftY + bodyH - 28;
        if (my >= fy && my <= fy + 20) {
            for (int i = 0; i < FILTERS.length; i++) {
                int fx = leftX + 8 + i * (fw + 2);
                if (mx >= fx && mx <= fx + fw) { activeFilter = i; scrollRow = 0; return true; }
            }
        }
        int rightX = leftX + leftW + 8, rightW = winW - 12 - leftW - 20;
        // These are the scroll-arrow columns beside the grid, 16 pixels wide. The top arrow spans
        // gridY to gridY + 16, and the bottom arrow sits 6–22 pixels above the panel's lower edge.
        int sx = rightX + rightW - 22, gridY = leftY + 30;
        if (mx >= sx && mx <= sx + 16) {
            if (my >= gridY && my <= gridY + 16) { if (scrollRow > 0) scrollRow--; return true; }
            // This is not bounded here; render clamps it to maxScroll on the next frame.
            if (my >= leftY + bodyH - 22 && my <= leftY + bodyH - 6) { scrollRow++; return true; }
        }
        // Presses on empty parts of the window are consumed without any effect.
        return true;
    }
}
