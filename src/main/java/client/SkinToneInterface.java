/*
 * Runs a modal skin-tone picker. openFromPayload parses a tone id, paints it onto the local
 * player's appearance and raises the open flag. render is called every frame: it redraws the panel
 * and stores the swatch and confirm rectangles in static fields. handleMousePressed hit-tests
 * against those stored rectangles, so clicks land on what the last render drew. Swatch clicks
 * change selectedSkin and send a preview request, while confirm clears the flag and sends the
 * final id. The public entry points are synchronized on the class, so drawing and click handling
 * do not interleave.
 */
package client;

import unnamed.FontRenderer;
import unnamed.FrameCopy;
import unnamed.Rasterizer2D;
import unnamed.Widget;

/**
 * Skin-tone picker drawn on top of the character design panel. It shows a
 * live preview of the local player model next to eight skin-tone swatches and
 * a confirm button. Swatch clicks and the final confirmation are sent through
 * {@link PluginManager#communityRequest(String)}.
 */
public final class SkinToneInterface {

    /**
     * Private so the class is used only through its static members.
     */
    private SkinToneInterface() {}

    /** One selectable skin-tone swatch. {@code id} is the value sent to the server. */
    private static final class Tone {
        /**
         * Value written into appearance colour slot 4 and sent in requests. It is not the array
         * position: TONES[0] carries id 7.
         */
        final int id;
        final String name;
        /**
         * Used only to fill the swatch chip; the model's colour comes from id.
         */
        final int rgb; // 0xRRGGBB, fully opaque

        Tone(final int id, final String name, final int rgb) {
            this.id = id;
            this.name = name;
            this.rgb = rgb;
        }
    }

    /**
     * The 8 skin-tone swatches, ordered light &rarr; dark.
     */
    private static final Tone[] TONES = {
        new Tone(7, "Very Fair", 0xF2DFCE),
        new Tone(0, "Fair", 0xE3B996),
        new Tone(1, "Light Tan", 0xD19B6E),
        new Tone(2, "Tan", 0xBA7E4D),
        new Tone(3, "Med. Brown", 0x9C6236),
        new Tone(4, "Brown", 0x7B4925),
        new Tone(5, "Dark Brown", 0x593218),
        new Tone(6, "Deep Brown", 0x391F0F),
    };

    /** True while the picker is up (set by the open payload, cleared on confirm/close). */
    private static volatile boolean open = false;

    /**
     * The tone id currently applied (preview) — defaults to 0 (Fair). Updated
     * live as the user clicks swatches and finally sent to the server on confirm.
     */
    private static volatile int selectedSkin = 0;

    /** Cached screen rects, recomputed each frame (used for hit-testing). */
    private static int winX, winY, winW, winH;
    /**
     * Top-left of the swatch grid. render writes it and handleMousePressed reads it, so both
     * derive the same swatch rectangles from the same loop formula.
     */
    private static int swatchStartX, swatchStartY;
    /**
     * Confirm button rectangle, set only by render.
     */
    private static int confirmX, confirmY, confirmW, confirmH;

    /**
     * Swatch size and spacing shared by render and handleMousePressed. Width 114 plus gap 12 puts
     * the second column 126 px right of the first, and height 38 plus gap 10 puts each row 48 px
     * below the one above.
     */
    private static final int SWATCH_W = 114;
    private static final int SWATCH_H = 38;
    private static final int SWATCH_GAP_X = 12;
    private static final int SWATCH_GAP_Y = 10;

    /**
     * True while the tutorial character design is active, i.e. while the
     * tutorial stage value is between 1 and 999.
     */
    public static boolean isTutorialCharDesign() {
        // Reads stage slot 281 only when the array exists and is long enough; otherwise the stage
        // counts as 0, so a missing or short array reports no tutorial.
        final int stage = TutorialState.stages != null && TutorialState.stages.length > 281
            ? TutorialState.stages[281] : 0;
        // Example: 500 gives true, while 0 and 1000 both give false.
        return (stage > 0 && stage < 1000);
    }

    /** Returns true if the picker is currently showing. */
    public static boolean isOpen() {
        // The flag alone is not enough: the picker counts as showing only while the game state is
        // 30. In any other state render and click handling go inert without the flag being
        // cleared.
        return open && GameClient.gameState == 30;
    }

    /**
     * Closes the picker.
     */
    public static void close() {
        // Only clears the flag; selectedSkin and the skin already painted on the local player keep
        // the last previewed tone.
        open = false;
    }

    /** The currently-previewed tone id (what the model is wearing right now). */
    public static int getSelectedSkin() {
        return selectedSkin;
    }

    /**
     * Opens the picker from a payload of the form {@code skintone\t<id>},
     * pre-selecting and applying the given tone.
     *
     * @param payload the raw payload
     */
    public static synchronized void openFromPayload(final String payload) {
        // Payloads without this exact tab-separated prefix, including null, leave every field
        // unchanged.
        if (payload != null && payload.startsWith("skintone\t")) {
            int id = 0;
            try {
                // Text after the prefix is trimmed before parsing, so a payload ending in " 3 "
                // yields 3.
                id = Integer.parseInt(payload.substring("skintone\t".length()).trim());
            } catch (final NumberFormatException ignored) {
                // fall back to a valid default below
            }
            // Ids outside 0 to 7, such as 12 or -1, fall back to 0, the same value a non-numeric
            // payload leaves.
            if (id < 0 || id > 7) {
                id = 0;
            }
            // The tone is stored and painted before open is raised, so the first frame drawn
            // already shows it.
            selectedSkin = id;
            applySkinLocally(id);
            open = true;
            return;
        }
    }

    /**
     * Writes the tone id into the skin slot (index 4) of the local player's
     * appearance colours and of the stored local appearance, so the preview
     * model picks up the new skin.
     *
     * @param skinId the raw tone id to paint (0-7)
     */
    private static void applySkinLocally(final int skinId) {
        // The two appearance copies are guarded separately: the player model needs a colour array
        // with a slot 4, while the stored appearance below is updated even when the player is
        // absent.
        if (GameClient.localPlayer != null && GameClient.localPlayer.colors != null
            && GameClient.localPlayer.colors.length > 4) {
            // With a stored appearance, re-apply it with the skin slot replaced;
            // otherwise write the skin slot directly.
            if (LocalPlayers.localState != null
                && LocalPlayers.localState.appearance != null
                && LocalPlayers.localState.appearance.equipmentIds != null) {
                // Clones the stored equipment and colours, so only the copies passed to
                // applyAppearance carry the new skin here; the stored colours are updated in the
                // block below.
                final int[] eq = LocalPlayers.localState.appearance.equipmentIds.clone();
                // Without stored colours a five-slot array is used, so index 4 exists and the
                // other slots are 0.
                final int[] col = LocalPlayers.localState.appearance.colors != null
                    ? LocalPlayers.localState.appearance.colors.clone() : new int[5];
                col[4] = skinId;
                GameClient.localPlayer.applyAppearance(eq, col,
                    LocalPlayers.localState.appearance.extra, -1, 1119812304);
            } else {
                GameClient.localPlayer.colors[4] = skinId;
                // Mark dirty so the preview model picks up the new skin slot.
                GameClient.localPlayer.markDirty(1868947460);
            }
        }
        // Keeps the stored appearance in step with the player model, so later re-applications,
        // including the clone path above, start from the new skin.
        if (LocalPlayers.localState != null && LocalPlayers.localState.appearance != null
            && LocalPlayers.localState.appearance.colors != null
            && LocalPlayers.localState.appearance.colors.length > 4) {
            LocalPlayers.localState.appearance.colors[4] = skinId;
            LocalPlayers.localState.appearance.markDirty(1868947460);
        }
    }

    /**
     * Draws the picker overlay. No-op unless {@link #isOpen()}.
     *
     * @param canvasW canvas width in pixels
     * @param canvasH canvas height in pixels
     */
    public static synchronized void render(final int canvasW, final int canvasH) {
        if (!isOpen()) {
            return;
        }
        final FontRenderer bold = BoldFontHolder.font;
        // Small text falls back to the bold font. Without a bold font nothing is drawn and the
        // geometry is not updated, so the hit rectangles keep their previous values.
        final FontRenderer small = SmallFontHolder.font != null ? SmallFontHolder.font : bold;
        if (bold == null) {
            return;
        }

        // Panel geometry — centred.
        winW = 468;
        winH = 292;
        // Centring example: on a 765 by 503 canvas the panel sits at x 148, y 105, because integer
        // division drops the half pixel.
        winX = (canvasW - winW) / 2;
        winY = (canvasH - winH) / 2;

        // Shared GrimTheme panel backdrop.
        GrimTheme.draw(winX, winY, winW, winH);

        // Title + subtitle.
        final String title = "Choose Your Skin Tone";
        final int tw = bold.measureWidth(title);
        bold.drawString(title, winX + (winW - tw) / 2, winY + 25,
            0xC7A13E, 0);

        final String sub = "Select a skin tone to preview it on your character, then click Confirm.";
        small.drawString(sub, winX + (winW - small.measureWidth(sub)) / 2, winY + 42,
            0xD8CBB3, 0);

        Rasterizer2D.drawHorizontalLine(winX + 14, winY + 50, winW - 28, 0x82704E);

        // Character preview panel — left side, drawn from the local player
        // model so the chosen skin shows on the actual body.
        final int prevX = winX + 16;
        final int prevY = winY + 60;
        final int prevW = 160;
        final int prevH = 212;
        Rasterizer2D.fillAlphaRect(prevX, prevY, prevW, prevH, 0x24211C, 235);
        Rasterizer2D.drawRect(prevX, prevY, prevW, prevH, 0x82704E);
        // Any failure while building or drawing the model is swallowed. The swatches and confirm
        // button still draw and refresh their hit rectangles.
        try {
            if (GameClient.localPlayer != null) {
                // If the model's skin slot differs from selectedSkin, the tone is re-applied
                // before the preview is built, so the body matches the highlighted swatch.
                if (GameClient.localPlayer.colors != null && GameClient.localPlayer.colors.length > 4
                    && GameClient.localPlayer.colors[4] != selectedSkin) {
                    applySkinLocally(selectedSkin);
                }
                final FrameCopy previewModel =
                    GameClient.localPlayer.buildPreview(null, -1, null, -1, 960437328);
                if (previewModel != null) {
                    drawPreview(previewModel, prevX, prevY, prevW, prevH);
                }
            }
        } catch (final Throwable ignored) {
        }

        // Swatch grid — 2 columns x 4 rows.
        swatchStartX = prevX + prevW + 18;
        // The grid starts 18 px right of the 160 px preview, which is 194 px from the panel's left
        // edge and 62 px below its top.
        swatchStartY = winY + 62;

        final int mx = MouseState.mouseX;
        final int my = MouseState.mouseY;
        for (int i = 0; i < TONES.length; i++) {
            // Indices map row by row into two columns. For example, i 5 gives column 1, row 2, so
            // its swatch sits at swatchStartX + 126, swatchStartY + 96.
            final int col = i % 2;
            final int row = i / 2;
            final int sx = swatchStartX + col * (SWATCH_W + SWATCH_GAP_X);
            final int sy = swatchStartY + row * (SWATCH_H + SWATCH_GAP_Y);
            final Tone t = TONES[i];
            // Selection compares the tone id, not the index, so with selectedSkin 0 the second
            // swatch, Fair, is highlighted.
            final boolean selected = t.id == selectedSkin;
            // Edges are inclusive, so the hover box is one pixel wider and taller than the filled
            // swatch; handleMousePressed uses the same bounds.
            final boolean hovered = mx >= sx && mx <= sx + SWATCH_W
                && my >= sy && my <= sy + SWATCH_H;

            // Swatch frame — highlighted when selected or hovered.
            final int fillBg = selected ? 0x4E391F : hovered ? 0x352B20 : 0x3E3428;
            final int border = selected ? 0xC7A13E : hovered ? 0xE6C665 : 0x82704E;
            Rasterizer2D.fillAlphaRect(sx, sy, SWATCH_W, SWATCH_H, fillBg, 238);
            Rasterizer2D.drawRect(sx, sy, SWATCH_W, SWATCH_H, border);
            if (selected) {
                Rasterizer2D.drawRect(sx + 1, sy + 1, SWATCH_W - 2, SWATCH_H - 2, 0xC7A13E);
            }

            // Color preview block — the actual skin colour.
            final int chipX = sx + 8;
            final int chipY = sy + 8;
            Rasterizer2D.fillRect(chipX, chipY, 22, 22, t.rgb);
            Rasterizer2D.drawRect(chipX, chipY, 22, 22, 0x1A140E);

            // Tone name.
            small.drawString(t.name, sx + 36, sy + 23,
                selected ? 0xFFFFFF : 0xD8CBB3, 0);
        }

        // Confirm button — centred under the two swatch columns.
        confirmW = 148;
        confirmH = 26;
        // Centres the button across both columns: (2 × 114 + 12 − 148) / 2 = 46, so it starts 46
        // px into the grid.
        confirmX = swatchStartX + (2 * SWATCH_W + SWATCH_GAP_X - confirmW) / 2;
        // Sits 252 px below the panel top, clear of the fourth swatch row, which ends at 62 + 3 ×
        // 48 + 38 = 244.
        confirmY = winY + winH - 40;
        final boolean confHover = mx >= confirmX && mx <= confirmX + confirmW
            && my >= confirmY && my <= confirmY + confirmH;
        Rasterizer2D.fillAlphaRect(confirmX, confirmY, confirmW, confirmH,
            confHover ? 0x4E8A32 : 0x386B22, 240);
        Rasterizer2D.drawRect(confirmX, confirmY, confirmW, confirmH, 0xC7A13E);
        final String confLabel = "Confirm Skin Tone";
        final int cw = bold.measureWidth(confLabel);
        bold.drawString(confLabel, confirmX + (confirmW - cw) / 2, confirmY + 18,
            0xFFFFFF, 0);
    }

    /**
     * Draws the model centred and scaled to fit the given screen rect at a
     * fixed pitch. Rasterizer clip and projection state are saved and restored
     * so the surrounding game render is unaffected.
     */
    static void drawPreview(final FrameCopy model, final int x, final int y,
                            final int w, final int h) {
        // With no vertices the bounds would stay at their sentinel values, so the model is
        // skipped.
        if (model.vertexCount == 0) {
            return;
        }
        final int pitch = 110;
        final int rotation = 0;
        // Both factors come from the tables at the fixed pitch 110 and are scaled by 65536, hence
        // the >> 16 below.
        final int si = ModelProjection.sine[pitch];
        final int co = ModelProjection.cosine[pitch];

        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int i = 0; i < model.vertexCount; i++) {
            final int rx = model.vertexX[i];
            // X is used as-is because rotation is 0; Y is the vertex tilted by the same pitch the
            // model is rendered with.
            final int ry = (model.vertexY[i] * co - model.vertexZ[i] * si) >> 16;
            minX = Math.min(minX, rx);
            maxX = Math.max(maxX, rx);
            minY = Math.min(minY, ry);
            maxY = Math.max(maxY, ry);
        }
        final int s = ModelProjection.zoom;
        final int bboxW = maxX - minX;
        final int bboxH = maxY - minY;
        final int pad = 8;
        final int availW = w - pad * 2;
        final int availH = h - pad * 2;
        // The larger ratio wins, so the tighter axis fits. Example: a box 100 wide and 392 tall in
        // the 144 by 196 area gives about 0.69 and 2.0, so denom is 2.0.
        final double denom = Math.max(bboxW / (double) availW, bboxH / (double) availH);
        // Zoom is the projection scale times that ratio, rounded up and at least 1. If scale were
        // 512 with denom 2.0, zoom would be 1024; a zero-extent box gives zoom 1.
        final int zoom = Math.max(1, (int) Math.ceil(s * denom));

        final int cxOnPanel = x + w / 2;
        final int cyOnPanel = y + h / 2;
        // Shifts the origin so the box midpoint, projected at scale over zoom, lands on the panel
        // centre.
        final int centerX = cxOnPanel - ((minX + maxX) * s) / (2 * zoom);
        final int centerY = cyOnPanel - ((minY + maxY) * s) / (2 * zoom);

        final int savedClipLeft = Rasterizer2D.clipLeft;
        final int savedClipTop = Rasterizer2D.clipTop;
        final int savedClipRight = Rasterizer2D.clipRight;
        final int savedClipBottom = Rasterizer2D.clipBottom;
        final int bufWidth = Rasterizer2D.width;
        // The projection origin is kept as a flat buffer index, so x and y are recovered by modulo
        // and division by the buffer width.
        final int originX = ModelProjection.originIndex[0] % bufWidth;
        final int originY = ModelProjection.originIndex[0] / bufWidth;
        final int savedW = ModelProjection.viewWidth;
        final int savedH = ModelProjection.viewHeight;
        final int savedCenterX = ModelProjection.centerX;
        final int savedCenterY = ModelProjection.centerY;
        final int savedAlpha = ModelProjection.alpha;
        final boolean savedDepth = ModelProjection.clipped;

        final int clipPad = 2;
        final int clipLeft = Math.max(savedClipLeft, x + clipPad);
        final int clipTop = Math.max(savedClipTop, y + clipPad);
        final int clipRight = Math.min(savedClipRight, x + w - clipPad);
        final int clipBottom = Math.min(savedClipBottom, y + h - clipPad);
        // When the panel lies fully outside the current clip, nothing is drawn. This return comes
        // before any state changes, so nothing needs restoring.
        if (clipLeft >= clipRight || clipTop >= clipBottom) {
            return;
        }
        // The finally block restores the clip, projection viewport, origin, alpha and clipped flag
        // even if model.render throws. render's catch swallows such errors, so without this the
        // game render would inherit the panel's state.
        try {
            Rasterizer2D.setClip(clipLeft, clipTop, clipRight, clipBottom);
            ModelProjection.resetClip();
            ModelProjection.setCenter(centerX, centerY);
            model.drawOrtho(0, 0, 0, pitch, rotation, 0, 0, zoom);
        } finally {
            Rasterizer2D.setClip(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
            ModelProjection.setClip(originX, originY,
                originX + savedW, originY + savedH);
            ModelProjection.setCenter(originX + savedCenterX, originY + savedCenterY);
            ModelProjection.alpha = savedAlpha;
            ModelProjection.clipped = savedDepth;
        }
    }

    /**
     * Mouse-press handler. Consumes the click when the picker is open so it does
     * not reach the game world underneath.
     *
     * @return true if the click was consumed by the picker.
     */
    public static synchronized boolean handleMousePressed(final int mx, final int my) {
        // A closed picker, or any game state other than 30, lets the click through.
        if (!isOpen()) {
            return false;
        }
        // Swatch click — live-preview the chosen tone on the player model.
        for (int i = 0; i < TONES.length; i++) {
            final int col = i % 2;
            final int row = i / 2;
            final int sx = swatchStartX + col * (SWATCH_W + SWATCH_GAP_X);
            final int sy = swatchStartY + row * (SWATCH_H + SWATCH_GAP_Y);
            // Uses the geometry saved by the last render and the same inclusive bounds as the
            // hover test, so a click hits the swatch drawn as hovered.
            if (mx >= sx && mx <= sx + SWATCH_W && my >= sy && my <= sy + SWATCH_H) {
                // Stores the tone's id, not its index: clicking the first swatch sets 7.
                selectedSkin = TONES[i].id;
                applySkinLocally(selectedSkin);
                // Sends for example "skintone|preview|7" and leaves the picker open.
                PluginManager.communityRequest("skintone|preview|" + selectedSkin);
                return true;
            }
        }
        // Confirm — close the picker and send the chosen tone to the server.
        if (mx >= confirmX && mx <= confirmX + confirmW
            && my >= confirmY && my <= confirmY + confirmH) {
            open = false;
            // Carries the current selection, which is still the payload's tone if no swatch was
            // clicked.
            PluginManager.communityRequest("skintone|confirm|" + selectedSkin);
            return true;
        }
        // Any other click while open is consumed so it doesn't leak to the world.
        return true;
    }

    /**
     * Adjusts a character design widget for the tutorial layout. Widgets with
     * interact type 322 or 323 are reported as hidden during the tutorial;
     * child 132 gets its tab labels (without "Skin" during the tutorial), and
     * child 132, the tab buttons (interact types 314..321) and child 128 get
     * their tutorial vertical offset.
     *
     * @return whether the widget should be shown
     */
    static boolean prepareDesignWidget(final Widget widget) {
        final boolean tutorial = isTutorialCharDesign();
        final int action = widget.interactType;
        if (action == 322 || action == 323) return !tutorial;
        // The child id is the low 16 bits of the interface hash.
        final int child = widget.interfaceHash & 0xFFFF;
        if (child == 132) {
            widget.componentString = tutorial
                ? "Hair<br>Torso<br>Legs<br>Feet"
                : "Hair<br>Torso<br>Legs<br>Feet<br>Skin";
        }
        if (child == 132 || (action >= 314 && action <= 321)) {
            // designY is rebuilt from y on every call, so repeated calls do not stack the offset;
            // outside the tutorial the offset is 0.
            widget.designY = widget.y + (tutorial ? 17 : 0);
        } else if (child == 128) {
            widget.designY = widget.y + (tutorial ? 8 : 0);
        }
        return true;
    }
}
