/*
 * Loads themed PNG sprites once, when the class initialises, and uses them with fixed layout
 * constants to redraw a set of game interfaces in dark-panel or parchment styles. drawSkillGuide
 * is the per-frame entry for group 214: it records the origin, rewrites widget bounds through
 * applySkillGuideLayout, then paints background, frame, header, parchments and category arrows.
 * The layout pass writes the shared category-scroll state, and scrollCategories reads it, acting
 * only within 250 ms of the last pass. The other helpers classify a widget by group (high 16 bits
 * of interfaceHash) and child (low 16 bits) to choose replacement art, fills or text colour.
 */
package client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import unnamed.Rasterizer2D;
import unnamed.Sprite;
import unnamed.Widget;

final class GrimTheme {

    /**
     * Stays null when the resource is missing or unreadable. themed returns false for group 275 in
     * that case, which keeps that group off the parchment path that uses this sprite.
     */
    private static final Sprite SCROLL = loadPng("/grim-scroll.png");
    /**
     * Drawn centred in the 512x334 frame at its natural size rather than being stretched to fit.
     */
    private static final Sprite SG_BG = loadPng("/interfaces/skill_guide/background_dark.png");

    private static final Sprite SG_FRAME = loadPng("/interfaces/skill_guide/frame_branded.png");

    private static final Sprite SG_HEADER = loadPng("/interfaces/skill_guide/header_branded.png");

    private static final Sprite SG_PARCHMENT_MAIN = loadPng("/interfaces/skill_guide/parchment_main.png");

    private static final Sprite SG_PARCHMENT_SIDE = loadPng("/interfaces/skill_guide/parchment_side.png");

    private static final Sprite SG_CLOSE = loadPng("/interfaces/skill_guide/close_normal.png");

    private static final Sprite SG_CLOSE_HOVER = loadPng("/interfaces/skill_guide/close_hover.png");
    private static final Sprite SG_SCROLL_TRACK = loadPng("/interfaces/skill_guide/scroll_track.png");

    private static final Sprite SG_SCROLL_THUMB = loadPng("/interfaces/skill_guide/scroll_thumb.png");

    private static final Sprite SG_CAT_SELECTED = loadPng("/interfaces/skill_guide/category_selected.png");

    private static final Sprite SG_DIVIDER_PLAIN = loadPng("/interfaces/skill_guide/divider_plain.png");

    private static final Sprite SG_BADGE = loadPng("/interfaces/skill_guide/badge_gw.png");
    private static final Sprite SG_DIVIDER_GOLD = loadPng("/interfaces/skill_guide/divider_gold.png");

    // Skill guide layout, relative to the interface origin.
    static final int SG_FRAME_W = 512;
    /**
     * Frame size used to centre the background and to place the close button from the right edge.
     */
    static final int SG_FRAME_H = 334;
    static final int SG_BORDER_X = 3;
    /**
     * With the 23-pixel fallback close sprite, the button's x is 512 - 3 - 16 - 23 = 470 and its y
     * is 16.
     */
    static final int SG_INSET = 16;

    static final int SG_MAIN_X = 22;

    static final int SG_MAIN_Y = 68;

    static final int SG_MAIN_W = 324;
    /**
     * Returns null when the resource is absent, when ImageIO has no reader for it, or on an
     * IOException, so every caller must handle null. Alpha is dropped from the result. For
     * example, 0x7FFFFFFF (alpha 127) becomes 0, and 0x80000000 (alpha 128, black) becomes
     * 0x010101.
     */
    private static Sprite loadPng(String path) {
        URL u = GrimTheme.class.getResource(path);
        if (u == null) {
            return null;
        }
        try {
            BufferedImage bi = ImageIO.read(u);
            if (bi == null) {
                return null;
            }
            int w = bi.getWidth();
            int h = bi.getHeight();
            // Pixels arrive row by row as packed ARGB, with a scan width equal to the image width.
            int[] px = bi.getRGB(0, 0, w, h, null, 0, w);
            for (int i = 0; i < px.length; i++) {
                int a = px[i] >>> 24;
                int rgb = px[i] & 0xFFFFFF;

                // Mostly transparent pixels become 0; opaque black is nudged off 0 so it stays visible.
                px[i] = a < 128 ? 0 : (rgb == 0 ? 0x010101 : rgb);
            }
            return new Sprite(px, w, h);
        } catch (IOException e) {
            return null;
        }
    }

    /** Scale an authored sprite by fixed width while preserving its ratio. */
    private static int proportionalHeight(Sprite sprite, int width, int fallback) {
        // The float cast keeps the fraction until rounding. For example, a 648x462 sprite at width
        // 324 gives round(462 * 324 / 648) = 231.
        return sprite == null ? fallback
                : Math.round((float) sprite.height * width / sprite.width);
    }

    /**
     * Depends on textual order: SG_PARCHMENT_MAIN is not a compile-time constant, so if this field
     * were declared above it, the sprite would still be null here and the fallback 231 would be
     * used.
     */
    static final int SG_MAIN_H = proportionalHeight(SG_PARCHMENT_MAIN, SG_MAIN_W, 231);

    static final int SG_HEADER_W = 324;

    static final int SG_HEADER_Y = 16;

    static final int SG_HEADER_H = proportionalHeight(SG_HEADER, SG_HEADER_W, 49);

    static final int SG_TITLE_CENTER = 184;

    static final int SG_MAIN_VIEW_X = 36;
    static final int SG_MAIN_VIEW_W = 276;
    /**
     * The view starts at 80 and ends at 286, so SG_MAIN_VIEW_H is 206; the view, the scrollbar
     * (child 9) and the scroll clamp all use this span.
     */
    static final int SG_MAIN_VIEW_TOP = SG_MAIN_Y + 12;
    static final int SG_MAIN_VIEW_BOTTOM = 286;
    static final int SG_MAIN_VIEW_H = SG_MAIN_VIEW_BOTTOM - SG_MAIN_VIEW_TOP;

    static final int SG_SCROLL_X = 316;
    static final int SG_SCROLL_W = 16;

    static final int SG_SIDE_W = 140;
    static final int SG_SIDE_H = 182;

    static final int SG_SIDE_X = 350;

    static final int SG_SIDE_Y = SG_MAIN_Y;

    /**
     * Origin from the most recent drawSkillGuide call; scrollCategories subtracts it to turn
     * screen coordinates into guide coordinates.
     */
    static int lastSgOx = 0;
    static int lastSgOy = 0;

    private static final int CATEGORY_ROWS = 8;
    /**
     * categoryOffset is the index of the first visible category and maxOffset is how far it may
     * go. Both are volatile, so a write made in one thread is visible to reads in another.
     */
    private static volatile int categoryOffset, maxOffset;
    /**
     * The category count from the previous layout pass; any change resets the offset to the top.
     */
    private static int lastCount;
    /**
     * nanoTime of the last layout pass. It is only updated when group 214's widgets are loaded.
     */
    private static volatile long guideDrawTime;

    /**
     * Palette for draw and paintSprite: BASE fill, EDGE border and the two RED rows. GOLD and TEXT
     * are returned by ink.
     */
    static final int BASE = 0x24211C;
    static final int PANEL = 0x3E3428;
    static final int EDGE = 0x82704E;
    static final int RED = 0x902E40;
    static final int GOLD = 0xC7A13E;
    static final int TEXT = 0xD8CBB3;
    static final int GREEN = 0x709C38;

    /**
     * Layout runs before any painting so the arrows below use the maxOffset just computed. Layers
     * are painted back to front: background, frame, header, then the two parchments.
     */
    static void drawSkillGuide(int ox, int oy) {
        lastSgOx = ox;
        lastSgOy = oy;
        // When group 214 is not loaded, the layout is skipped and the offsets and guideDrawTime
        // keep their old values.
        if (Widget.LOADED != null && Widget.LOADED.length > 214
                && Widget.LOADED[214] != null) {
            applySkillGuideLayout(Widget.LOADED[214]);
        }
        if (SG_BG != null) {
            SG_BG.drawScaled(ox + (SG_FRAME_W - SG_BG.width) / 2, oy + (SG_FRAME_H - SG_BG.height) / 2, SG_BG.width, SG_BG.height);
        }
        if (SG_FRAME != null) {
            SG_FRAME.drawScaled(ox + SG_BORDER_X, oy, SG_FRAME.width, SG_FRAME.height);
        }
        if (SG_HEADER != null) {
            SG_HEADER.drawScaled(ox + SG_TITLE_CENTER - SG_HEADER_W / 2, oy + SG_HEADER_Y, SG_HEADER_W, SG_HEADER_H);
        }
        if (SG_PARCHMENT_MAIN != null) {
            SG_PARCHMENT_MAIN.drawScaled(ox + SG_MAIN_X, oy + SG_MAIN_Y, SG_MAIN_W, SG_MAIN_H);
        }
        if (SG_PARCHMENT_SIDE != null) {
            SG_PARCHMENT_SIDE.drawScaled(ox + SG_SIDE_X, oy + SG_SIDE_Y, SG_SIDE_W, SG_SIDE_H);
        }

        // Up/down arrows on the category panel when not all categories fit.
        if (maxOffset > 0) {
            // Each arrow is a 5-row triangle of widths 1 to 9 centred on ax = ox + 420. The top
            // one widens downward from row 16, so it points up. The bottom one widens upward from
            // row 167, so it points down. Each arrow is drawn only while scrolling that way is
            // possible.
            int ax = ox + SG_SIDE_X + SG_SIDE_W / 2;
            for (int i = 0; i < 5; i++) {
                if (categoryOffset > 0) {
                    Rasterizer2D.drawHorizontalLine(ax - i, oy + SG_SIDE_Y + 16 + i, 2 * i + 1, 0x593518);
                }
                if (categoryOffset < maxOffset) {
                    Rasterizer2D.drawHorizontalLine(ax - i, oy + SG_SIDE_Y + 167 - i, 2 * i + 1, 0x593518);
                }
            }
        }
    }

    /** Sets both the current and the original bounds of a widget. */
    private static void bounds(Widget w, int x, int y, int width, int height) {
        // Writing both sets keeps the current and original bounds equal after the override.
        w.x = w.originalX = x;
        w.y = w.originalY = y;
        w.width = (w.originalWidth = width) * -377938373;
        w.height = (w.originalHeight = height) * 84798839;
    }

    /** Replace the cache-authored coordinates with the reference layout. */
    static void layoutGuideWidget(Widget w) {
        // Children 6 and 10 share x 79 and width 210, so their centre is 184, matching
        // SG_TITLE_CENTER. Child 6 sits at y 18 with height 21, and child 10 at y 39 with height
        // 14.
        switch (w.interfaceHash & 0xFFFF) {
            case 6:
            case 10:
                boolean title = (w.interfaceHash & 0xFFFF) == 6;
                bounds(w, 79, 16 + (title ? 2 : 23), 210, title ? 21 : 14);
                w.fontVerticalAlignment = w.fontHorizontalAlignment = 1;
                break;
            case 7:
                // Child 7 is placed at the view rectangle 36, 80, 276x206. Child 8 keeps its own
                // height and fills the view width from its top-left. Child 9 takes the scrollbar
                // column at x 316 over the same span.
                bounds(w, SG_MAIN_VIEW_X, SG_MAIN_VIEW_TOP, SG_MAIN_VIEW_W, SG_MAIN_VIEW_H);
                break;
            case 8:
                bounds(w, 0, 0, SG_MAIN_VIEW_W, w.height * -2010186681);
                break;
            case 9:
                bounds(w, SG_SCROLL_X, SG_MAIN_VIEW_TOP, SG_SCROLL_W, SG_MAIN_VIEW_H);
                break;
            case 25:
                int buttonWidth = SG_CLOSE == null ? 23 : SG_CLOSE.width;
                int buttonHeight = SG_CLOSE == null ? 23 : SG_CLOSE.height;
                // Right-aligned inside the border and inset, at its sprite's natural size; the
                // 23x23 fallback applies only when the close sprite failed to load.
                bounds(w, SG_FRAME_W - SG_BORDER_X - SG_INSET - buttonWidth, SG_INSET,
                    buttonWidth, buttonHeight);
                break;
        }
    }

    /**
     * Only children 6 to 10 and 25 receive fixed bounds. Children 11 to 24 are treated as category
     * rows and scrolled within the side panel.
     */
    private static void applySkillGuideLayout(Widget[] w) {
        for (int i = 6; i <= 10 && i < w.length; i++) {
            if (w[i] != null) {
                layoutGuideWidget(w[i]);
            }
        }
        if (w.length > 25 && w[25] != null) {
            layoutGuideWidget(w[25]);
        }
        if (w.length > 7 && w[7] != null) {
            Widget v = w[7];
            // Clamped after the bounds change so the new 206 height is used. For example,
            // scrollHeight 500 allows scrollY 0 to 294. When content is shorter than the view, the
            // upper bound goes negative and Math.max forces 0.
            v.scrollY = Math.max(0, Math.min(v.scrollY * -1332801903, v.scrollHeight * 1343437837 - v.originalHeight)) * -1585548687;
        }

        int count = 0;
        for (int i = 11; i <= 24 && i < w.length; i++) {
            if (category(w[i])) {
                count++;
            }
        }
        if (count != lastCount) {
            categoryOffset = 0;
        }
        lastCount = count;
        // For example, 11 categories in 8 rows gives maxOffset 3. Fewer than 9 categories gives 0,
        // which disables scrolling and hides the arrows.
        maxOffset = Math.max(0, count - CATEGORY_ROWS);
        categoryOffset = Math.min(maxOffset, Math.max(0, categoryOffset));
        // Starting negative skips the first categoryOffset categories. With offset 2, the third
        // category gets idx 0 and lands at y = 68 + 24 = 92, and the eighth visible row lands at
        // 92 + 7 * 17 = 211.
        int idx = -categoryOffset;
        for (int i = 11; i <= 24 && i < w.length; i++) {
            Widget c = w[i];
            if (c == null) {
                continue;
            }
            // Moved off-screen unless it is one of the visible category rows.
            c.y = c.originalY = -1_000;
            if (!category(c)) {
                continue;
            }
            if (idx >= 0 && idx < CATEGORY_ROWS) {
                c.x = c.originalX = SG_SIDE_X + 9;
                c.y = c.originalY = SG_SIDE_Y + 24 + idx * 17;
                c.width = (c.originalWidth = 122) * -377938373;
                c.height = (c.originalHeight = 17) * 84798839;
                c.fontHorizontalAlignment = c.fontVerticalAlignment = 1;
            }
            idx++;
        }
        guideDrawTime = System.nanoTime();
    }

    /**
     * Hidden children and children with null or empty text are not counted as categories and are
     * never placed.
     */
    private static boolean category(Widget w) {
        return w != null && !w.hidden && w.componentString != null && !w.componentString.isEmpty();
    }

    /**
     * Returns true when the input was used for category scrolling. It returns false when no
     * scrolling is possible, when the layout is more than 250 ms old, when either named interface
     * is open, or when the pointer lies outside the 140x182 side panel.
     */
    static boolean scrollCategories(int x, int y, int delta) {
        if (maxOffset == 0 || System.nanoTime() - guideDrawTime > 250_000_000L
            || SkinToneInterface.isOpen() || CollectionLogInterface.isOpen()) {
            return false;
        }
        int sx = x - lastSgOx - SG_SIDE_X;
        int sy = y - lastSgOy - SG_SIDE_Y;
        if (sx < 0 || sx >= SG_SIDE_W || sy < 0 || sy >= SG_SIDE_H) {
            return false;
        }
        // A click (no wheel delta) scrolls only on the arrow areas at the top and bottom.
        if (delta == 0) {
            // Rows occupy 24 to 159, since 8 * 17 = 136. A click there is passed on, a click above
            // scrolls up one step, and a click from 160 down scrolls down one step.
            if (sy >= 24 && sy < 160) {
                return false;
            }
            delta = sy < 24 ? -1 : 1;
        }
        // Wheel deltas are applied as given and then clamped. At offset 3 with maxOffset 3, a
        // delta of +1 leaves the offset at 3 but still reports the input as used.
        categoryOffset = Math.max(0, Math.min(maxOffset, categoryOffset + delta));
        return true;
    }
    /** Draw the parchment scroll with its divider and badge. */
    static void drawScroll(int x, int y, int width, int height) {
        SCROLL.drawScaled(x - 21, y - 6, width + 43, height + 12);
        if (SG_DIVIDER_GOLD != null) {
            SG_DIVIDER_GOLD.drawScaled(x + 25, y + 38, width - 50, 7);
        } else {
            Rasterizer2D.drawHorizontalLine(x + 25, y + 41, width - 50, 0xA96D36);
        }
        if (SG_BADGE != null) {
            SG_BADGE.drawScaled(x + (width - 68) / 2, y + height - 12, 68, 20);
        }
    }

    /** Themed widgets of interface 275 and the skill guide, which are drawn on parchment. */
    static boolean parchment(Widget w) {
        int g = w.interfaceHash >>> 16;
        return (g == 275 || g == 214) && themed(w);
    }

    /**
     * String.replace is literal and case-sensitive, so lower- and upper-case forms of each tag are
     * listed separately. The replacement colours are darker, and 0x702818 and 0x362014 match what
     * ink returns for group 275.
     */
    static String scrollText(String s) {
        return s.replace("<col=00ff00>", "<col=20552a>").replace("<col=00FF00>", "<col=20552a>")
            .replace("<col=ff0000>", "<col=842d20>").replace("<col=FF0000>", "<col=842d20>")
            .replace("<col=D37E2A>", "<col=702818>")
            .replace("<col=ffffff>", "<col=362014>").replace("<col=FFFFFF>", "<col=362014>");
    }

    /** Interfaces that get the themed art. */
    static boolean themed(Widget w) {
        switch (w.interfaceHash >>> 16) {
            case 100:
            case 178:
            case 214:
            case 426:
            case 300:
            case 583:
            case 370:
            case 259:
            case 324:
                return true;
            case 275:
                if (SCROLL == null) {
                    return false;
                }
                Widget title = Widget.get(275, 2);
                String t;
                if (title == null || title.componentString == null) {
                    return false;
                }
                t = title.componentString.toLowerCase();
                return t.startsWith("quest complete:")
                    || !(t.contains("quest") || t.contains("lore")
                         || t.contains("cook's assistant"));
            default:
                return false;
        }
    }

    /** Return true for plain solid child fills that are not labels. */
    static boolean backdrop(Widget w) {
        int group = w.interfaceHash >>> 16;
        int child = w.interfaceHash & 0xFFFF;
        if (w.itemId * 679339815 != -1) {
            return false;
        }
        if (group == 300) {
            return child <= 15 && w.regularOptions == null
                && (w.componentString == null || w.componentString.isEmpty());
        }
        if (group == 324) {
            return child < 88;
        }
        if (group == 214) {
            if (w.parentHash == -1 && w.itemId * 679339815 == -1) {
                return w.itemId * 679339815 == -1 && w.regularOptions == null && (child <= 5 || isCloseButton(w));
            }
            return false;
        }
        if (group == 426) {
            return child <= 10 && w.regularOptions == null
                && (w.componentString == null || w.componentString.isEmpty());
        }
        if (group == 583) {
            return child >= 1 && child <= 12;
        }
        if (group == 100 && child == 1 && w.regularOptions == null
            && w.spriteId * 1134481283 >= 820 && w.spriteId * 1134481283 <= 830) {
            return true;
        }
        return (group == 100 || group == 178) && w.regularOptions == null
            && (w.spriteId * 1134481283 == 297
                || (w.originalWidth >= 145 && w.originalHeight >= 90));
    }

    /** Paint supported sprite-only interface chrome sized to its layout. */
    static void paintSprite(Widget w, int x, int y) {
        int group = w.interfaceHash >>> 16;
        int child = w.interfaceHash & 0xFFFF;
        if (group == 324) {
            if (child == 0) {
                draw(x, y, 488, 300);
                for (int slot = 0; slot < 8; slot++) {
                    int left = x + 28 + (slot % 4) * 112;
                    int top = y + 36 + (slot / 4) * 128;
                    Rasterizer2D.fillRect(left, top, 96, 122, PANEL);
                    Rasterizer2D.drawHorizontalLine(left, top, 96, EDGE);
                }
            }
            return;
        }
        if (group == 214) {
            if (isCloseButton(w)) {
                drawCloseButton(x, y, w.originalWidth, w.originalHeight, w.spriteId * 1134481283 == 542);
            }
            return;
        }
        if (group == 583 && child > 1) {
            return;
        }
        if (group == 100 && child == 1 && w.spriteId * 1134481283 >= 820 && w.spriteId * 1134481283 <= 830) {
            return;
        }
        draw(x, y, w.originalWidth, w.originalHeight);
    }

    /**
     * Width is capped at 126 and height at the sprite's height (19 if that is 0), and the result
     * is centred in the box. For example, a 140x17 box with a 19-tall sprite draws 126x17 at x +
     * 7, y.
     */
    static void drawSkillGuideCategoryHighlight(int x, int y, int w, int h) {
        if (SG_CAT_SELECTED == null || w <= 0 || h <= 0) {
            return;
        }
        int cw = Math.min(w, 126);
        int ch = Math.min(h, SG_CAT_SELECTED.height > 0 ? SG_CAT_SELECTED.height : 19);
        SG_CAT_SELECTED.drawScaled(x + (w - cw) / 2, y + (h - ch) / 2, cw, ch);
    }

    /**
     * A true result means this method dealt with the rectangle. 14024704 is 214 << 16, which is
     * child 0. 14024713 is child 9, the scrollbar column placed by layoutGuideWidget.
     */
    static boolean paintSkillGuideRect(Widget w, int x, int y) {
        if (w.interfaceHash >>> 16 != 214) {
            return false;
        }
        if (w.interfaceHash == 14024704) {
            // The root rectangle is covered by the drawn background, so it is skipped.
            return true;
        }
        if (w.parentHash == 14024713 && w.originalWidth >= 10 && w.originalWidth <= 18) {
            // Narrow rectangles in the scrollbar container: the track, or a coloured thumb.
            int trackH = 174;
            // A rectangle counts as the track when it is the first child or at least 174 tall; the
            // track is drawn 13 wide at x + 1. The thumb must be coloured and at least 6 tall, and
            // is drawn 7 wide at x + 4. Anything else returns false.
            if ((w.childId == 0 || w.originalHeight >= trackH) && SG_SCROLL_TRACK != null) {
                SG_SCROLL_TRACK.drawScaled(x + 1, y, 13, w.originalHeight);
                return true;
            }
            if (w.color != 0 && w.originalHeight >= 6 && SG_SCROLL_THUMB != null) {
                SG_SCROLL_THUMB.drawScaled(x + 4, y, 7, w.originalHeight);
                return true;
            }
        }
        return false;
    }

    /**
     * In group 214, only 14024729 (child 25) qualifies. Elsewhere, the widget needs a close action
     * (option type 3, or "Close" as its action or a menu option). A type-4 widget must also read
     * "X". A type-5 widget must be at most 36x36 and is then accepted by its position in group
     * 275, by the close action, or by one of the listed sprite ids.
     */
    static boolean isCloseButton(Widget w) {
        if (w == null || w.itemId * 679339815 != -1) {
            return false;
        }
        if (w.interfaceHash >>> 16 == 214) {
            return w.interfaceHash == 14024729;
        }
        boolean isClof = w.optionType == 3 || "Close".equalsIgnoreCase(w.actionString);
        if (!isClof && w.regularOptions != null) {
            for (int i = 0; i < w.regularOptions.length; i++) {
                if ("Close".equalsIgnoreCase(w.regularOptions[i])) {
                    isClof = true;
                    break;
                }
            }
        }
        if (w.widgetType == 4) {
            return isClof && "X".equalsIgnoreCase(w.componentString);
        }
        if (w.widgetType != 5) {
            return false;
        }
        if (w.originalWidth <= 0 || w.originalWidth > 36 || w.originalHeight <= 0
            || w.originalHeight > 36) {
            return false;
        }
        // A small sprite near the top right of interface 275 is taken as its close button.
        int group = w.interfaceHash >>> 16;
        if (group == 275 && w.x >= 350 && w.y <= 50
            && w.originalWidth >= 14 && w.originalHeight >= 14) {
            return true;
        }
        return isClof
            || w.spriteId * 1134481283 == 535 || w.spriteId * 1134481283 == 536 || w.spriteId * 1134481283 == 537
            || w.spriteId * 1134481283 == 538 || w.spriteId * 1134481283 == 539 || w.spriteId * 1134481283 == 540
            || w.spriteId * 1134481283 == 831 || w.spriteId * 1134481283 == 832
            || w.spriteId * 1134481283 == 1074 || w.spriteId * 1134481283 == 1075;
    }

    /**
     * Falls back to the normal sprite when no hover art exists. The sprite keeps its natural size
     * and is centred in the box, or anchored at x or y when that dimension is 0 or less.
     */
    static void drawCloseButton(int x, int y, int w, int h, boolean hovered) {
        Sprite close = hovered && SG_CLOSE_HOVER != null ? SG_CLOSE_HOVER : SG_CLOSE;
        if (close == null) {
            return;
        }
        int cw = close.width > 0 ? close.width : 23;
        int ch = close.height > 0 ? close.height : 23;
        int dx = w > 0 ? x + (w - cw) / 2 : x;
        int dy = h > 0 ? y + (h - ch) / 2 : y;
        close.drawScaled(dx, dy, cw, ch);
    }

    /**
     * Skipped when the bar is 32 or shorter, or when the content fits; the second guard also keeps
     * scrollHeight - height above 0 for the offset division. The arrows take 16 px at each end.
     */
    static void drawGreyScrollbar(int x, int y, int height, int scrollY, int scrollHeight) {
        if (height <= 32 || scrollHeight <= height) {
            return;
        }
        if (ScrollbarArt.arrows != null && ScrollbarArt.arrows.length >= 2) {
            if (ScrollbarArt.arrows[0] != null) {
                ScrollbarArt.arrows[0].draw(x, y);
            }
            if (ScrollbarArt.arrows[1] != null) {
                ScrollbarArt.arrows[1].draw(x, y + height - 16);
            }
        }

        Rasterizer2D.fillRect(x, y + 16, 16, height - 32, GameClient.scrollTrackColor);
        // The thumb is proportional to the visible fraction of the track, at least 8 px. For
        // example, height 206 and scrollHeight 500 give 206 * 174 / 500 = 71.
        int thumbHeight = height * (height - 32) / scrollHeight;
        if (thumbHeight < 8) {
            thumbHeight = 8;
        }
        // Maps scrollY onto the free track. In the example above, scrollY 294 gives 294 * 103 /
        // 294 = 103, so the thumb ends at 16 + 103 + 71 = 190, which is height - 16.
        int thumbOffset = scrollY * (height - 32 - thumbHeight) / (scrollHeight - height);
        Rasterizer2D.fillRect(x, y + thumbOffset + 16, 16, thumbHeight, GameClient.scrollThumbColor);
        // A bevel: two dark lines on the left and top edges and two light lines on the right and
        // bottom edges.
        Rasterizer2D.drawVerticalLine(x, y + thumbOffset + 16, thumbHeight, GameClient.scrollThumbDarkEdge);
        Rasterizer2D.drawVerticalLine(x + 1, y + thumbOffset + 16, thumbHeight, GameClient.scrollThumbDarkEdge);
        Rasterizer2D.drawHorizontalLine(x, y + thumbOffset + 16, 16, GameClient.scrollThumbDarkEdge);
        Rasterizer2D.drawHorizontalLine(x, y + thumbOffset + 17, 16, GameClient.scrollThumbDarkEdge);
        Rasterizer2D.drawVerticalLine(x + 15, y + thumbOffset + 16, thumbHeight, GameClient.scrollThumbLightEdge);
        Rasterizer2D.drawVerticalLine(x + 14, y + thumbOffset + 17, thumbHeight - 1, GameClient.scrollThumbLightEdge);
        Rasterizer2D.drawHorizontalLine(x, y + thumbOffset + thumbHeight + 15, 16, GameClient.scrollThumbLightEdge);
        Rasterizer2D.drawHorizontalLine(x + 1, y + thumbOffset + thumbHeight + 14, 15, GameClient.scrollThumbLightEdge);
    }

    /** Text colour for widgets on themed interfaces. */
    static int ink(Widget w, int color) {
        if (!themed(w)) {
            return color;
        }
        int group = w.interfaceHash >>> 16;
        if (group == 275) {
            return (w.interfaceHash & 0xFFFF) == 2 ? 0x702818 : 0x362014;
        }
        if (group == 214) {
            return w == WidgetFocus.activeWidget ? 0xF7E8C8 : 0x2B190E;
        }
        if (w.interfaceHash == 38207548) {
            return 0xFFFFFF;
        }
        if (w.interfaceHash == 21233752
            || w.interfaceHash == 38207502 || (w.interfaceHash & 0xFFFF) <= 2
            || color == 0xFF981F || color == 0xFFB83F) {
            return GOLD;
        }
        // Black, dark red, navy and white text becomes the light theme text colour.
        if (color == 0 || color == 0x800000 || color == 0x80 || color == 0xFFFFFF) {
            return TEXT;
        }
        return color;
    }

    /**
     * Fills with BASE, outlines the box with a 1-pixel EDGE border, and adds two RED rows just
     * inside the top edge.
     */
    static void draw(int x, int y, int w, int h) {
        Rasterizer2D.fillRect(x, y, w, h, BASE);
        Rasterizer2D.drawHorizontalLine(x, y, w, EDGE);
        Rasterizer2D.drawHorizontalLine(x, y + h - 1, w, EDGE);
        Rasterizer2D.drawVerticalLine(x, y, h, EDGE);
        Rasterizer2D.drawVerticalLine(x + w - 1, y, h, EDGE);
        Rasterizer2D.drawHorizontalLine(x + 1, y + 1, w - 2, RED);
        Rasterizer2D.drawHorizontalLine(x + 1, y + 2, w - 2, RED);
    }
}
