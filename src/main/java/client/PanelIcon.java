/*
 * Supplies 16x16 icons for controls and plugin headers. loadOrFallback looks up a classpath PNG by
 * name and size, and uses a PanelIcon when that PNG is absent or unreadable. A PanelIcon paints a
 * built-in 8x8 bitmap at double scale. Results are cached per resource path in a shared concurrent
 * map, so later requests for the same path reuse the first result.
 */
package client;

import java.awt.Component;
import java.awt.Graphics;

/** 16x16 sprite loader for bundled plugin/control icons, with a bitmap fallback. */
final class PanelIcon implements javax.swing.Icon {
    enum Glyph {
        SETTINGS("...##.../.#.##.#./.######./###..###/###..###/.######./.#.##.#./...##..."),
        STATS("......##/......##/...##.##/...##.##/##.##.##/##.##.##/##.##.##/........"),
        TIMER("########/.#....#./.####.#./..####../...##.../..#..#../.#.##.#./########"),
        SLAYER("..####../.######./########/#..##..#/#..##..#/.######./..#..#../..####.."),
        EVENTS(".#..#.../########/#......#/#.####.#/#..##..#/#......#/########/........"),
        STAR("...##.../...##.../########/.######./..####../.##..##./.#....#./........"),
        SHIELD("########/########/#.####.#/#.####.#/#..##..#/.#.##.#./..####../...##...");

        final String pixels;

        Glyph(String p) {
            // Each pattern is eight rows of eight characters joined by '/'. Stripping the
            // separators leaves 64 characters in row order, where '#' marks a filled cell.
            pixels = p.replace("/", "");
        }
    }

    /**
     * Keyed by full resource path, so the same name at different sizes gets separate entries.
     * Fallback icons are cached too, so a missing file is not probed again and a later call's
     * fallback glyph is ignored.
     */
    private static final java.util.Map<String, javax.swing.Icon> CACHE = new java.util.concurrent.ConcurrentHashMap<>();

    private final Glyph glyph;

    PanelIcon(Glyph glyph) {
        this.glyph = glyph;
    }

    @Override
    public int getIconWidth() {
        return 16;
    }

    @Override
    public int getIconHeight() {
        return 16;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Paints twice: first in GamePanelStyle.DARK one pixel lower as a shadow, then in the
        // component's foreground on top.
        for (int shadow = 1; shadow >= 0; shadow--) {
            g.setColor(shadow == 1 ? GamePanelStyle.DARK : c.getForeground());
            for (int i = 0; i < 64; i++) {
                if (glyph.pixels.charAt(i) == '#') {
                    // Cell i maps to column i % 8 and row i / 8, and each cell is 2 pixels square;
                    // for example, cell 10 lands at x+4, y+2.
                    g.fillRect(x + 2 * (i % 8), y + 2 * (i / 8) + shadow, 2, 2);
                }
            }
        }
    }

    /** Bundled icon for a control name at the given pixel size; the fallback glyph otherwise. */
    static javax.swing.Icon forControl(String name, int size, Glyph fallback) {
        return loadOrFallback("/plugins/controls/" + size + "x" + size + "/control_" + name + ".png", fallback);
    }

    /** Bundled icon for a plugin header at the given pixel size; the fallback glyph otherwise. */
    static javax.swing.Icon forPlugin(String pluginId, int size, Glyph fallback) {
        return loadOrFallback("/plugins/plugins/" + size + "x" + size + "/plugin_" + pluginId + ".png", fallback);
    }

    private static javax.swing.Icon loadOrFallback(String resourcePath, Glyph fallback) {
        javax.swing.Icon cached = CACHE.get(resourcePath);
        if (cached != null) {
            return cached;
        }
        // A null fallback becomes SETTINGS, and this bitmap icon is kept unless a readable image
        // replaces it.
        javax.swing.Icon loaded = new PanelIcon(fallback != null ? fallback : Glyph.SETTINGS);
        try (java.io.InputStream in = PanelIcon.class.getResourceAsStream(resourcePath)) {
            if (in != null) {
                java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(in);
                if (img != null) {
                    loaded = new javax.swing.ImageIcon(img);
                }
            }
        } catch (Exception ignored) {
            // Missing or unreadable art: keep the bitmap fallback.
        }
        CACHE.put(resourcePath, loaded);
        return loaded;
    }
}
