/*
 * Draws a per-frame HUD overlay with three parts: a queue of notification banners that slide in
 * one at a time, countdowns over ground-item tiles, and a row of square status badges with
 * tooltips built from plugin toggles and PluginHudState. Wire strings reach the banner queue
 * through queueBannerFromWire. syncCrops parses tab-separated farming rows into a snapshot that
 * the crop badge and cropSummary read, and it can queue banners itself. render saves each drawn
 * badge's bounds in fixed arrays, and handleHudClick and isPointOverHud read those arrays, so
 * hit-testing always reflects the last frame drawn. HUD icons are loaded once from classpath PNGs
 * and cached, failures included.
 */
package client;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;

import unnamed.FontRenderer;
import unnamed.Rasterizer2D;
import unnamed.Sprite;

public final class StatusOverlayRenderer {
    /**
     * Maps an icon key to its sprite. A failed load is stored as MISSING_ICON because
     * ConcurrentHashMap cannot hold null values; caching the miss also stops the resource from
     * being looked up again every frame.
     */
    private static final Map<String, Sprite> ICON_CACHE = new ConcurrentHashMap<String, Sprite>();
    /**
     * Sentinel that is only compared by identity and never drawn; loadHudIcon turns it into null
     * for callers.
     */
    private static final Sprite MISSING_ICON = new Sprite(new int[0], 0, 0);
    private StatusOverlayRenderer() {}

    /**
     * Immutable banner payload; kind picks the colours and icon in renderBanner and is matched
     * case-insensitively.
     */
    private static final class Banner {
        final String kind;
        final String title;
        final String subtitle;

        Banner(String kind, String title, String subtitle) {
            this.kind = kind;
            this.title = title;
            this.subtitle = subtitle;
        }
    }

    /**
     * FIFO of banners waiting to be shown; it is a concurrent queue, so any thread may offer to it
     * while the render thread polls.
     */
    private static final Queue<Banner> BANNER_QUEUE = new ConcurrentLinkedQueue<>();
    /**
     * Banner currently on screen, or null when idle. render also reads it to push the badges down
     * below the banner.
     */
    private static volatile Banner activeBanner;
    /**
     * Time the active banner started, in epoch milliseconds; the slide animation is timed from it.
     */
    private static volatile long activeBannerStartMs;
    /**
     * Latch so the idle-logout beep sounds once per idle stretch; render clears it whenever the
     * logout badge is not shown.
     */
    private static volatile boolean logoutSoundPlayed;

    public static void queueBannerFromWire(String wire) {
        if (wire == null || !wire.startsWith("[GW_BANNER]|")) return;
        // The split limit of 4 keeps any further pipes inside the subtitle. For example
        // "[GW_BANNER]|CLOG|New|A|B" gives kind CLOG, title "New" and subtitle "A|B". Input with
        // fewer than four fields is dropped without a sound.
        String[] parts = wire.split("\\|", 4);
        if (parts.length < 4) return;
        BANNER_QUEUE.offer(new Banner(parts[1], parts[2], parts[3]));
    }

    /**
     * Shows one banner at a time, each for 4440 ms in total: 320 ms sliding in, 3800 ms held, 320
     * ms sliding out. With no bold font it returns before polling, so queued banners wait rather
     * than being lost.
     */
    private static void renderBanner(int canvasW, int canvasH) {
        if (BoldFontHolder.font == null) return;
        long now = System.currentTimeMillis();
        if (activeBanner == null) {
            activeBanner = BANNER_QUEUE.poll();
            if (activeBanner == null) return;
            activeBannerStartMs = now;
        }
        long elapsed = now - activeBannerStartMs;
        long slideInMs = 320, holdMs = 3800, slideOutMs = 320;
        long totalMs = slideInMs + holdMs + slideOutMs;
        // A finished banner is replaced in the same frame and the next one starts at elapsed 0. If
        // the queue is empty, activeBanner becomes null and nothing is drawn.
        if (elapsed >= totalMs) {
            activeBanner = BANNER_QUEUE.poll();
            if (activeBanner == null) return;
            activeBannerStartMs = now;
            elapsed = 0;
        }
        // Ease out while sliding in, hold, then ease in while sliding back out.
        double progress;
        // Example: at elapsed 160 ms, u = 0.5 and progress = 1 - 0.25 = 0.75, so most of the slide
        // happens early.
        if (elapsed < slideInMs) {
            double u = (double) elapsed / (double) slideInMs;
            progress = 1.0 - (1.0 - u) * (1.0 - u);
        } else if (elapsed < slideInMs + holdMs) {
            progress = 1.0;
        } else {
            // Example: at elapsed 4280 ms, u = 0.5 and progress = 0.75; clamping to 0 covers the
            // last frame before the total is reached.
            double u = (double) (elapsed - slideInMs - holdMs) / (double) slideOutMs;
            progress = Math.max(0.0, 1.0 - u * u);
        }

        // These defaults apply to every kind that is not ACHIEVEMENT or CLOG, including the
        // FARMING banners queued by syncCrops.
        int accent = 0xC7A13E;
        int titleColor = 0xFFD24D;
        String rawIconName = "hud_quests";
        if ("ACHIEVEMENT".equalsIgnoreCase(activeBanner.kind)) {
            accent = 0x709C38;
            titleColor = 0xA6E25B;
            rawIconName = "hud_slayer";
        } else if ("CLOG".equalsIgnoreCase(activeBanner.kind)) {
            accent = 0xD4882A;
            titleColor = 0xFFB84D;
            rawIconName = "hud_world_event";
        }
        Sprite icon = loadHudIcon(rawIconName);
        int titleW = BoldFontHolder.font.stringWidth(activeBanner.title);
        int subW = BoldFontHolder.font.stringWidth(activeBanner.subtitle);
        int boxH = 44;
        int pad = 36;
        if (icon != null) pad += 22;
        // Width is the wider text line plus padding, and never less than 230. Example: a title 180
        // px wide with an icon gives 180 + 58 = 238.
        int boxW = Math.max(230, Math.max(titleW, subW) + pad);
        // The banner is centred in a 512 px area in fixed mode, or in the canvas width minus 260
        // (at least 320) when resizable, and kept at least 6 px from the left edge.
        int viewW = GameClient.resizable ? Math.max(320, canvasW - 260) : 512;
        int x = Math.max(6, (viewW - boxW) / 2);
        int targetY = 10 + 0;
        // Maps progress 0..1 to y from -44 (fully above the canvas) to 10. Example: at progress
        // 0.75, -44 + 54 * 0.75 = -3.5, which Math.round turns into -3.
        int y = (int) Math.round((-boxH) + (boxH + targetY) * progress);

        // Draw order matters: the translucent fill first, then the dark outer border, the inset
        // accent border and the accent stripe on top.
        Rasterizer2D.fillRectAlpha(x, y, boxW, boxH, 0x221B14, 236);
        Rasterizer2D.drawRect(x, y, boxW, boxH, 0x120E0A);
        Rasterizer2D.drawRect(x + 1, y + 1, boxW - 2, boxH - 2, accent);
        Rasterizer2D.fillRect(x + 2, y + 2, 4, boxH - 4, accent);
        int contentLeft = x + 10;
        if (icon != null) {
            // The icon is centred vertically but never drawn less than 2 px below the top; the
            // text area then starts 8 px right of it.
            icon.draw(x + 12, y + Math.max(2, (boxH - icon.height) / 2));
            contentLeft = x + 14 + icon.width + 8;
        }
        // Each line is centred within the space left of a 10 px right margin. Text wider than that
        // space gets a 0 offset and is left-aligned rather than shifted left.
        int availW = (x + boxW - 10) - contentLeft;
        int tx = contentLeft + Math.max(0, (availW - titleW) / 2);
        int sx = contentLeft + Math.max(0, (availW - subW) / 2);
        BoldFontHolder.font.drawString(activeBanner.title, tx, y + 18, titleColor, 0);
        BoldFontHolder.font.drawString(activeBanner.subtitle, sx, y + 34, 0xF2E6D0, 0);
    }

    /**
     * Scans every cell of the 104 by 104 grid on the current plane and times only the top item of
     * each stack, using 180000 ms from its spawnedAtMs. The plane check guards the first array
     * index, which has four entries.
     */
    static void renderGroundItemTimers(int viewOffX, int viewOffY) {
        if (!PluginManager.isEnabled("despawn_timers") || GameClient.groundItems == null || BoldFontHolder.font == null) return;
        int plane = WorldState.plane;
        if (plane < 0 || plane >= 4) return;
        final long DESPAWN_MS = 180_000L;
        long now = System.currentTimeMillis();
        for (int x = 0; x < 104; x++) {
            for (int z = 0; z < 104; z++) {
                GroundItemStack deque = GameClient.groundItems[plane][x][z];
                if (deque == null) continue;
                Item top = (Item) deque.peekTop();
                if (top == null) continue;
                // Example: an item spawned 45 s ago gives remMs 135000, frac 0.75 and remSec 135.
                // An overdue item clamps to 0 and still gets a marker.
                double remMs = Math.max(0.0, DESPAWN_MS - (now - top.spawnedAtMs));
                double frac = Math.max(0.0, Math.min(1.0, remMs / DESPAWN_MS));
                int remSec = (int) Math.ceil(remMs / 1000.0);
                // Projects the tile centre; the screen position lands in pickedScreenX/Y.
                TileHighlighter.highlightTile((x << 7) + 64, (z << 7) + 64, 0x26, 0);
                // The screen position is only valid after the highlightTile call above; a negative
                // coordinate skips the tile, and no timer is drawn for it.
                if (GameClient.pickedScreenX < 0 || GameClient.pickedScreenY < 0) continue;
                int sx = GameClient.pickedScreenX + viewOffX;
                // The marker is lifted 12 px above the projected tile centre.
                int sy = GameClient.pickedScreenY + viewOffY - 12;
                int col = lerpDespawnColor(frac);
                if (PluginManager.despawnCircleMode) {
                    // The radius grows with the size setting, for example size 2 gives 7. A 1 px
                    // dark ring, a background disc and the shrinking sector are drawn in that
                    // order.
                    int r = 3 + PluginManager.despawnTimerSize * 2;
                    drawFilledCircle(sx, sy, r + 1, 0x111111);
                    drawFilledCircle(sx, sy, r, 0x24211C);
                    drawRadialCircle(sx, sy, r, frac, col);
                } else {
                    // Times of 60 s or more show as m:ss and shorter ones as plain seconds. For
                    // example 135 gives "2:15", 61 gives "1:01" and 59 gives "59s".
                    String txt = remSec >= 60 ? (remSec / 60) + ":" + String.format("%02d", remSec % 60) : remSec + "s";
                    int tw = BoldFontHolder.font.stringWidth(txt);
                    int pad = PluginManager.despawnTimerSize >= 3 ? 3 : 1;
                    Rasterizer2D.fillRectAlpha(sx - tw / 2 - pad, sy - 11, tw + pad * 2, 13, 0x18130E, 180);
                    BoldFontHolder.font.drawString(txt, sx - tw / 2, sy - 1, col, 0);
                }
            }
        }
    }

    /**
     * Fills the disc one row at a time; each row's half-width is floor(sqrt(r*r - dy*dy)). For r =
     * 3 the rows are 1, 5, 5, 7, 5, 5, 1 pixels wide.
     */
    private static void drawFilledCircle(int cx, int cy, int r, int color) {
        for (int dy = -r; dy <= r; dy++) {
            int dx = (int) Math.sqrt(r * r - dy * dy);
            Rasterizer2D.fillRect(cx - dx, cy + dy, dx * 2 + 1, 1, color);
        }
    }

    /**
     * Draws a pie that shrinks as frac falls. Values at or below 0 draw nothing, and values from
     * 0.995 up draw the full disc so that no sliver is missing. It tests every pixel, so the cost
     * grows with r squared.
     */
    private static void drawRadialCircle(int cx, int cy, int r, double frac, int color) {
        if (frac <= 0.0) return;
        if (frac >= 0.995) { drawFilledCircle(cx, cy, r, color); return; }
        // Fills the clockwise sector from startAngle (measured from 12 o'clock) to a full turn.
        double startAngle = (1.0 - frac) * (Math.PI * 2.0);
        int rr = r * r;
        for (int dy = -r; dy <= r; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                if (dx * dx + dy * dy > rr) continue;
                // With screen y pointing down, atan2(dx, -dy) is 0 straight up and grows
                // clockwise; negative angles are moved into 0..2π. Example: frac 0.75 gives
                // startAngle 0.5π (3 o'clock), so three quarters of the disc is filled.
                double ang = Math.atan2(dx, -dy);
                if (ang < 0) ang += Math.PI * 2.0;
                if (ang >= startAngle) {
                    Rasterizer2D.fillRect(cx + dx, cy + dy, 1, 1, color);
                }
            }
        }
    }

    /**
     * Two-segment gradient: frac from 1 down to 0.5 runs green to orange, and from 0.5 down to 0
     * runs orange to red. Example: frac 0.75 gives t = 0.5 and red = (int)(255 - 187 * 0.5) = 161;
     * green comes to 195 and blue to 51.
     */
    private static int lerpDespawnColor(double frac) {
        int c1, c2; double t;
        if (frac >= 0.5) { c1 = 0xFFAA22; c2 = 0x44DD44; t = (frac - 0.5) * 2.0; }
        else             { c1 = 0xEE3333; c2 = 0xFFAA22; t = frac * 2.0; }
        int r = (int)(((c1 >> 16) & 0xFF) + ((((c2 >> 16) & 0xFF) - ((c1 >> 16) & 0xFF)) * t));
        int g = (int)(((c1 >> 8)  & 0xFF) + ((((c2 >> 8)  & 0xFF) - ((c1 >> 8)  & 0xFF)) * t));
        int b = (int)((c1 & 0xFF) + (((c2 & 0xFF) - (c1 & 0xFF)) * t));
        return (r << 16) | (g << 8) | b;
    }

    /**
     * One square HUD entry. iconKey selects the icon, marks the slayer special case, and is the
     * identity used for pinning.
     */
    private static final class Badge {
        final String iconKey;
        final String text;
        final String tooltip;
        final int accentColor;
        final int textColor;

        Badge(String iconKey, String text, String tooltip, int accentColor, int textColor) {
            this.iconKey = iconKey;
            this.text = text;
            this.tooltip = tooltip;
            this.accentColor = accentColor;
            this.textColor = textColor;
        }
    }

    /**
     * Each row holds five strings: location, crop, state, seconds, and a fifth field used as an
     * alternative label. syncCrops replaces the list as a whole, and the volatile field publishes
     * the new list to readers.
     */
    private static volatile java.util.List<String[]> crops = java.util.Collections.emptyList();

    /**
     * The location suffix picks which toggle applies: "tree" and "herbs" have their own toggles,
     * "flowers" is always tracked, and any other location counts as an allotment.
     */
    private static boolean tracking(String location) {
        if (location.endsWith("tree")) return PluginManager.timerTreesEnabled;
        if (location.endsWith("herbs")) return PluginManager.timerHerbsEnabled;
        if (location.endsWith("flowers")) return true;
        return PluginManager.timerAllotmentsEnabled;
    }

    /**
     * Growing rows show their seconds as mm:ss, and other rows show the state text. parseInt here
     * cannot fail because syncCrops drops rows whose seconds field is not a non-negative integer.
     * The list is never empty.
     */
    static java.util.List<String> cropSummary() {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (String[] row : crops) {
            if (!tracking(row[0])) continue;
            String state = "Growing".equals(row[2]) ? PluginHudState.formatMmSs(Integer.parseInt(row[3])) : row[2];
            lines.add(row[0] + " - " + row[1] + "<br>"
                + row[4] + " &nbsp; " + state);
        }
        if (lines.isEmpty()) lines.add("No active patches selected.");
        return lines;
    }

    /**
     * Keys of the form "location - crop" that were Ready at the last sync, so a banner fires only
     * when a patch first becomes Ready.
     */
    private static final java.util.Set<String> ready = new java.util.HashSet<String>();

    /**
     * Rows are split by newline and fields by tab. A row is dropped unless it has exactly five
     * fields and a non-negative integer in the seconds field. A Ready row queues a banner only if
     * its patch is tracked, was not Ready before and reminders are on. Untracked Ready patches
     * still go into current, so turning tracking on later does not fire for them.
     */
    static void syncCrops(String payload) {
        java.util.List<String[]> incoming = new java.util.ArrayList<String[]>();
        java.util.Set<String> current = new java.util.HashSet<String>();
        for (String row : payload.split("\\n")) {
            String[] fields = row.split("\\t");
            if (fields.length != 5) continue;
            try { if (Integer.parseInt(fields[3]) < 0) continue; } catch (NumberFormatException badTime) { continue; }
            incoming.add(fields);
            if ("Ready".equals(fields[2])) {
                String crop = fields[0] + " - " + fields[1];
                current.add(crop);
                if (tracking(fields[0]) && !ready.contains(crop) && PluginManager.isEnabled("harvest_reminders"))
                    queueBannerFromWire("[GW_BANNER]|FARMING|Ready to harvest|" + crop);
            }
        }
        // Replacing ready with this sync's set means a patch that leaves Ready and later returns
        // to it fires a banner again.
        crops = incoming;
        ready.clear();
        ready.addAll(current);
    }

    /**
     * Adds at most one badge, showing a single tracked patch chosen by time.
     */
    private static void addCropBadge(java.util.List<Badge> badges, boolean timers) {
        if (crops.isEmpty() || !PluginManager.isEnabled("farming_tracker")) return;
        int count = 0;
        for (String[] row : crops) if (tracking(row[0])) count++;
        if (count == 0) return;
        // Rotate through the tracked patches every five seconds.
        int index = (int) ((System.currentTimeMillis() / 5000L) % count);
        int seen = 0;
        String[] crop = null;
        for (String[] row : crops) {
            // Because of the short-circuit, seen only counts tracked rows, so index picks among
            // tracked rows only.
            if (!tracking(row[0]) || seen++ != index) continue;
            crop = row;
            break;
        }
        // crops is read again for each loop, so a list swapped in by syncCrops between the two
        // loops can leave no match; then no badge is added.
        if (crop == null) return;
        String label = crop[2];
        int color = 0x70BE4B;
        // Growing shows a timer or the fifth field, Diseased becomes "Sick" in orange, Dead keeps
        // its label in red, and any other state, such as Ready, keeps its label in the default
        // green.
        if ("Growing".equals(label)) {
            label = timers ? PluginHudState.formatBadgeTimer(Integer.parseInt(crop[3])) : crop[4];
        } else if ("Diseased".equals(label)) {
            label = "Sick";
            color = 0xFFA537;
        } else if ("Dead".equals(label)) {
            color = 0xE05040;
        }
        String tip = (index + 1) + "/" + count + " " + crop[0] + " - " + crop[1] + " " + crop[2] + " " + crop[4];
        badges.add(new Badge("hud_herb_patch", label, tip, color, 0xD7F6B0));
    }

    /**
     * Main per-frame entry. It clears the hit-test count first, so clicks find nothing whenever it
     * returns early. It draws only when gameState is 30. An open skin-tone or collection-log
     * interface replaces the whole overlay, and nothing else is drawn until PluginHudState is
     * synced.
     */
    public static void render(int canvasW, int canvasH) {
        lastHudCount = 0;
        if (GameClient.gameState != 30) return;
        if (SkinToneInterface.isOpen() || CollectionLogInterface.isOpen()) {
            if (SkinToneInterface.isOpen()) SkinToneInterface.render(canvasW, canvasH);
            else CollectionLogInterface.render(canvasW, canvasH);
            return;
        }
        if (!PluginHudState.synced) return;
        if (PluginHudState.debugEnabled() && LocalPlayers.localPlayer != null && BoldFontHolder.font != null) {
            int tileX = LocalPlayers.localPlayer.pathX[0] + MapOrigin.baseX;
            int tileZ = LocalPlayers.localPlayer.pathY[0] + GameClient.baseY;
            // Example: tile 3200,3200 gives region (50 * 256) + 50 = 12850 and chunk 400,400.
            String coords = "Tile " + tileX + "," + tileZ + "," + WorldState.plane
                + "   Region " + ((tileX >> 6) * 256 + (tileZ >> 6))
                + "   Chunk " + (tileX >> 3) + "," + (tileZ >> 3);
            BoldFontHolder.font.drawString(coords, 12, 18, 0xFFCE75, 0);
        }
        renderBanner(canvasW, canvasH);
        // The banner has already been drawn, so it shows even when status indicators are turned
        // off.
        if (!PluginManager.isEnabled("status_indicators") || BoldFontHolder.font == null) return;

        java.util.List<Badge> badges = new java.util.ArrayList<Badge>();
        boolean showTimers = PluginManager.overlayShowTimerText;
        // The flash phase changes every 450 ms, so warning colours blink only while the expiry
        // warning setting is on.
        boolean warnFlash = PluginManager.overlayExpiryWarning && (System.currentTimeMillis() / 450L) % 2 == 0;
        addCropBadge(badges, showTimers);
        if (PluginManager.isEnabled("poison_timer")) {
            // Venom takes precedence, so at most one of venom and poison gets a badge.
            if (PluginHudState.venomDamage > 0) {
                badges.add(new Badge("hud_venom", PluginHudState.venomDamage + " dmg",
                    "Venom: " + PluginHudState.venomDamage + " dmg", 0xB266FF, 0xE6CCFF));
            } else if (PluginHudState.poisonDamage > 0) {
                String txt = showTimers ? PluginHudState.formatBadgeTimer(PluginHudState.poisonSeconds) : (PluginHudState.poisonDamage + " dmg");
                badges.add(new Badge("hud_poison", txt, "Poison: " + PluginHudState.poisonDamage + " dmg", 0x55FF55, 0xCCFFCC));
            }
            if (PluginHudState.antipoisonSeconds > 0) {
                String txt = showTimers ? PluginHudState.formatBadgeTimer(PluginHudState.antipoisonSeconds) : "Anti";
                int col = (PluginHudState.antipoisonSeconds <= 15 && warnFlash) ? 0xFF4444 : 0x44DDCC;
                badges.add(new Badge("hud_antipoison", txt, "Antipoison (" + PluginHudState.formatMmSs(PluginHudState.antipoisonSeconds) + ")", col, 0xE8FFFF));
            }
        }
        if (PluginHudState.antifireSeconds > 0) {
            String txt = showTimers ? PluginHudState.formatBadgeTimer(PluginHudState.antifireSeconds) : "Fire";
            int col = (PluginHudState.antifireSeconds <= 20 && warnFlash) ? 0xFF3333 : 0xFF8833;
            badges.add(new Badge("hud_antifire", txt, "Antifire (" + PluginHudState.formatMmSs(PluginHudState.antifireSeconds) + ")", col, 0xFFE5CC));
        }
        if (PluginHudState.staminaSeconds > 0) {
            String txt = showTimers ? PluginHudState.formatBadgeTimer(PluginHudState.staminaSeconds) : "Stam";
            int col = (PluginHudState.staminaSeconds <= 15 && warnFlash) ? 0xFF4444 : 0xFFCC44;
            badges.add(new Badge("hud_stamina", txt, "Stamina (" + PluginHudState.formatMmSs(PluginHudState.staminaSeconds) + ")", col, 0xFFF3CC));
        }
        if (PluginManager.isEnabled("goodwill_fountain") && PluginHudState.goodWillSeconds > 0) {
            String txt = showTimers ? PluginHudState.formatBadgeTimer(PluginHudState.goodWillSeconds) : "+0.5%";
            badges.add(new Badge("hud_goodwill", txt, "Good-Will +0.5% XP (" + PluginHudState.formatMmSs(PluginHudState.goodWillSeconds) + ")", 0x33EE66, 0xD8FFE0));
        }
        if (PluginManager.isEnabled("active_blessings") && PluginHudState.blessingSeconds > 0
            && PluginHudState.blessingName != null && !PluginHudState.blessingName.isEmpty()
            && !"None".equalsIgnoreCase(PluginHudState.blessingName)) {
            String txt = showTimers ? PluginHudState.formatBadgeTimer(PluginHudState.blessingSeconds) : "Bless";
            badges.add(new Badge("hud_blessing", txt, PluginHudState.blessingName + " (" + PluginHudState.formatMmSs(PluginHudState.blessingSeconds) + ")", 0x66CCFF, 0xE0F4FF));
        }
        if (PluginManager.isEnabled("slayer_tracker") && PluginHudState.slayerTask != null
            && !PluginHudState.slayerTask.isEmpty() && PluginHudState.slayerRemaining > 0) {
            badges.add(new Badge("hud_slayer", Integer.toString(PluginHudState.slayerRemaining),
                "Slayer: " + PluginHudState.slayerRemaining + " " + PluginHudState.slayerTask + " left",
                0xD9534F, 0xFFD6D6));
        }
        if (PluginManager.isEnabled("world_events") && PluginHudState.worldEventText != null && !PluginHudState.worldEventText.isEmpty()) {
            String txt = (showTimers && PluginHudState.worldEventSeconds > 0) ? PluginHudState.formatBadgeTimer(PluginHudState.worldEventSeconds) : "Event";
            String iconKey = PluginHudState.worldEventText.toLowerCase().contains("star") ? "hud_shooting_star" : "hud_world_event";
            badges.add(new Badge(iconKey, txt, PluginHudState.worldEventText, 0xFFBB33, 0xFFF0CC));
        }

        // The badge appears after 60 s of inactivity and counts down toward 300. Example: 250 s
        // idle gives 50 s left, shown in amber. From 270 s on it flashes red and beeps once when
        // the sound setting is on. Inserting at index 0 puts it in the first slot.
        if (PluginManager.isEnabled("logout_timer") && PluginHudState.inactivitySeconds >= 60) {
            int remaining = Math.max(0, 300 - PluginHudState.inactivitySeconds);
            String txt = PluginHudState.formatBadgeTimer(remaining);
            int border = 0x89755A;
            int textCol = 0xFFFFFF;
            if (PluginHudState.inactivitySeconds >= 270) {
                border = warnFlash ? 0xFF3333 : 0x991111;
                textCol = 0xFF6666;
                if (PluginManager.logoutSoundEnabled && !logoutSoundPlayed) {
                    logoutSoundPlayed = true;
                    try { java.awt.Toolkit.getDefaultToolkit().beep(); } catch (Throwable ignored) {}
                }
            } else if (PluginHudState.inactivitySeconds >= 240) {
                border = 0xFFAA00;
                textCol = 0xFFD97D;
            }
            badges.add(0, new Badge("hud_logout", txt, "Idle Logout in " + PluginHudState.formatMmSs(remaining), border, textCol));
        } else {
            // Resetting the latch here, including when the plugin is off, lets the beep sound
            // again after the next idle stretch.
            logoutSoundPlayed = false;
        }

        if (badges.isEmpty()) return;

        boolean compact = PluginManager.overlayCompact;
        int sqSize = compact ? 36 : 40;
        int gap = compact ? 5 : 6;
        int alpha = PluginManager.overlayOpacity;
        // Any corner value other than "TOP_RIGHT" lays the badges out from the top left.
        boolean topLeft = !"TOP_RIGHT".equals(PluginManager.overlayCorner);
        boolean bannerUp = activeBanner != null;
        // With a banner up, the badges start at y 60, below the banner's bottom edge at 10 + 44 =
        // 54.
        int startY = bannerUp ? 60 : (topLeft ? 28 : 10);
        int viewRight = GameClient.resizable ? Math.max(240, canvasW - 390) : 382;
        // Example: a resizable 1000 px canvas gives viewRight 610. With 40 px badges and a 6 px
        // gap, that fits 602 / 46 = 13 per row from the top left, or 460 / 46 = 10 from the top
        // right.
        int maxPerRow = topLeft
            ? Math.max(3, (viewRight - 8) / (sqSize + gap))
            : Math.max(2, Math.max(1, (viewRight - 150) / (sqSize + gap)));
        int mx = MouseState.mouseX, my = MouseState.mouseY;

        String hoverTip = null;
        int tipX = 0, tipY = 0;

        for (int i = 0; i < badges.size(); i++) {
            Badge b = badges.get(i);
            int col = i % maxPerRow;
            int row = i / maxPerRow;
            int y = startY + row * (sqSize + gap);
            // Layout stops at the first row that would reach within 4 px of the canvas bottom;
            // later badges are neither drawn nor hit-testable.
            if (y + sqSize > canvasH - 4) break;
            // From the top right, column 0 ends at viewRight and each later column sits further
            // left.
            int x = topLeft ? (8 + col * (sqSize + gap)) : (viewRight - ((col + 1) * sqSize + col * gap));

            Rasterizer2D.fillRectAlpha(x, y, sqSize, sqSize, 0x211B15, alpha);
            Rasterizer2D.drawRect(x, y, sqSize, sqSize, b.accentColor);

            // Remember the badge bounds for click and hover hit-testing.
            if (lastHudCount < lastHudRects.length) {
                // Only the first 24 badges are recorded; any beyond that are drawn but cannot be
                // clicked or hovered.
                lastHudRects[lastHudCount] = new int[]{x, y, sqSize, sqSize};
                lastHudKeys[lastHudCount] = b.iconKey;
                lastHudTips[lastHudCount] = b.tooltip;
                lastHudCount++;
            }

            if ("hud_slayer".equals(b.iconKey)) {
                // The slayer badge draws an item sprite chosen from the task text, scaled to 20 by
                // 18, instead of a PNG icon.
                Sprite slayerSpr = ItemSpriteFactory.getSprite(slayerTaskItemId(PluginHudState.slayerTask), -1, 1, 0, 0, true, 0);
                if (slayerSpr != null) slayerSpr.drawScaled(x + (sqSize - 20) / 2, y + 3, 20, 18);
            } else {
                Sprite icon = loadHudIcon(b.iconKey);
                if (icon != null) icon.draw(x + (sqSize - icon.width) / 2, y + 4);
            }

            // The small font is preferred, with the bold font as the fallback.
            FontRenderer badgeFont = SmallFontHolder.font != null ? SmallFontHolder.font : BoldFontHolder.font;
            String drawText = b.text;
            int tw = badgeFont.stringWidth(drawText);
            // Characters are trimmed from the end until the text fits within sqSize - 2 px or one
            // character is left; a single character is drawn even if it overflows.
            while (tw > sqSize - 2 && drawText.length() > 1) {
                drawText = drawText.substring(0, drawText.length() - 1);
                tw = badgeFont.stringWidth(drawText);
            }
            badgeFont.drawString(drawText, x + (sqSize - tw) / 2, y + sqSize - 4, b.textColor, 0);

            // A hovered badge always sets the tooltip, even after a pinned one. The pinned badge's
            // tooltip is used only when no earlier badge has set one.
            if (mx >= x && mx <= x + sqSize && my >= y && my <= y + sqSize && b.tooltip != null) {
                hoverTip = b.tooltip; tipX = x; tipY = y + sqSize + 4;
            } else if (hoverTip == null && pinnedHudKey != null && pinnedHudKey.equals(b.iconKey) && b.tooltip != null) {
                hoverTip = b.tooltip; tipX = x; tipY = y + sqSize + 4;
            }
        }

        if (hoverTip != null) {
            int tw = BoldFontHolder.font.stringWidth(hoverTip);
            int bw = tw + 12, bh = 18;
            // The tooltip is kept 4 px inside both side edges but is only clamped at the bottom.
            int tx = Math.max(4, Math.min(canvasW - bw - 4, tipX));
            int ty = Math.min(canvasH - bh - 4, tipY);
            Rasterizer2D.fillRectAlpha(tx, ty, bw, bh, 0x24211C, 235);
            Rasterizer2D.drawRect(tx, ty, bw, bh, 0xC7A13E);
            BoldFontHolder.font.drawString(hoverTip, tx + 6, ty + 13, 0xD8CBB3, 0);
        }
    }

    /**
     * Loads /plugins/hud/16x16/<key>.png from the classpath once per key. A missing resource, an
     * unreadable or zero-sized image, or any exception caches the sentinel and returns null. An
     * empty or null key returns null without touching the cache.
     */
    private static Sprite loadHudIcon(String iconKey) {
        if (iconKey == null || iconKey.isEmpty()) return null;
        Sprite cached = ICON_CACHE.get(iconKey);
        if (cached != null) return cached == MISSING_ICON ? null : cached;
        Sprite loaded = MISSING_ICON;
        try (java.io.InputStream in = StatusOverlayRenderer.class.getResourceAsStream("/plugins/hud/16x16/" + iconKey + ".png")) {
            if (in != null) {
                BufferedImage img = ImageIO.read(in);
                if (img != null && img.getWidth() > 0 && img.getHeight() > 0) {
                    int w = img.getWidth(), h = img.getHeight();
                    int[] pixels = img.getRGB(0, 0, w, h, null, 0, w);
                    // Threshold alpha: mostly transparent pixels become 0, the rest fully opaque.
                    for (int i = 0; i < pixels.length; i++) {
                        int argb = pixels[i];
                        // A pixel with alpha 0x7F becomes 0, while alpha 0x80 becomes fully
                        // opaque. An opaque black pixel stays 0xFF000000, so it is still distinct
                        // from 0.
                        if ((argb >>> 24) < 0x80) pixels[i] = 0;
                        else pixels[i] = 0xFF000000 | (argb & 0x00FFFFFF);
                    }
                    loaded = new Sprite(pixels, w, h);
                }
            }
        } catch (Exception ignored) {
        }
        ICON_CACHE.put(iconKey, loaded);
        return loaded == MISSING_ICON ? null : loaded;
    }

    /**
     * Parallel hit-test arrays indexed alike; only entries below lastHudCount belong to the last
     * frame. render writes them and the input methods read them.
     */
    private static final int[][] lastHudRects = new int[24][4];
    private static final String[] lastHudKeys = new String[24];
    private static final String[] lastHudTips = new String[24];
    private static volatile int lastHudCount = 0;
    /**
     * Icon key of the badge whose tooltip stays shown without hovering; handleHudClick toggles it.
     * Because it matches by key, the pin follows the badge when its slot changes.
     */
    private static volatile String pinnedHudKey;

    /**
     * Draws a disc of radius r in the border colour with the fill disc of radius r - 1 on top,
     * leaving a 1 px ring. For r of 1 or less, only the border colour is drawn.
     */
    public static void drawDotBadge(int cx, int cy, int r, int fill, int border) {
        drawFilledCircle(cx, cy, r, border);
        if (r > 1) drawFilledCircle(cx, cy, r - 1, fill);
    }

    /**
     * Edges are inclusive, so each hit area is sqSize + 1 px wide. The first badge containing the
     * point toggles the pin: clicking the pinned badge again unpins it. A click outside every
     * badge clears the pin and returns false, which leaves the click to the caller.
     */
    public static boolean handleHudClick(int mx, int my) {
        int n = lastHudCount;
        for (int i = 0; i < n; i++) {
            int[] r = lastHudRects[i];
            if (mx >= r[0] && mx <= r[0] + r[2] && my >= r[1] && my <= r[1] + r[3]) {
                String key = lastHudKeys[i];
                pinnedHudKey = (key != null && key.equals(pinnedHudKey)) ? null : key;
                return true;
            }
        }
        pinnedHudKey = null;
        return false;
    }

    /**
     * Uses the same inclusive bounds test as handleHudClick but changes no state.
     */
    public static boolean isPointOverHud(int mx, int my) {
        int n = lastHudCount;
        for (int i = 0; i < n; i++) {
            int[] r = lastHudRects[i];
            if (mx >= r[0] && mx <= r[0] + r[2] && my >= r[1] && my <= r[1] + r[3]) return true;
        }
        return false;
    }

    /**
     * Matches the lower-cased task by substring, and the first match in the listed order wins; for
     * example "Abyssal demons" hits "abyssal" before any later test. A null task or one with no
     * match returns 4155.
     */
    private static int slayerTaskItemId(String task) {
        if (task == null) return 4155;
        String t = task.toLowerCase();
        if (t.contains("abyssal")) return 4151;
        if (t.contains("dragon")) return 11286;
        if (t.contains("cow")) return 1739;
        if (t.contains("goblin")) return 288;
        if (t.contains("skeleton") || t.contains("zombie")) return 526;
        if (t.contains("rat")) return 2134;
        if (t.contains("ghost") || t.contains("ankou")) return 552;
        if (t.contains("spider")) return 6291;
        if (t.contains("bat")) return 530;
        if (t.contains("hellhound")) return 13247;
        if (t.contains("gargoyle")) return 4153;
        if (t.contains("bloodveld")) return 1052;
        if (t.contains("dagannoth")) return 6737;
        if (t.contains("kalphite")) return 3122;
        if (t.contains("tzhaar")) return 6524;
        if (t.contains("dark beast")) return 11235;
        if (t.contains("kraken")) return 12006;
        if (t.contains("smoke devil")) return 12002;
        if (t.contains("cerberus")) return 13239;
        return 4155;
    }
}
