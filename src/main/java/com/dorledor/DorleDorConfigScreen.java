/*
 * Draws a custom settings panel for the mod's config and edits the object returned by
 * DorleDorConfig.get() in place as the user clicks. init records the open time and calls layout,
 * which runs place twice: once to measure the content height, then again after centring the panel,
 * building widget objects at fixed coordinates. Each frame extractRenderState re-runs layout if
 * the mining mode changed, then draws the overlay, panel, title and widgets, faded by the time
 * since opening. Mouse handlers send left clicks to the first widget under the pointer and drags
 * to sliders whose dragging flag is set, and both close paths save the config before returning to
 * the parent screen.
 */
package com.dorledor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/**
 * Config screen drawn through extractRenderState / GuiGraphicsExtractor.
 */
public class DorleDorConfigScreen extends Screen {

    /**
     * Screen that startClose and onClose hand control back to.
     */
    private final Screen parent;
    /**
     * Set in init; getAlpha and the title timing both measure from it, so each call to init
     * restarts the fade-in.
     */
    private long openTime;
    /**
     * Starts at -1, which no ordinal equals; layout overwrites it with the ordinal of the mode it
     * just built for.
     */
    private int     lastBuiltMode = -1;  // track mode changes to rebuild widgets

    /**
     * Milliseconds for the whole panel to fade from 0 to 1; at 100 ms getAlpha returns 0.5.
     */
    private static final int FADE_DURATION   = 200;
    /**
     * The title stays hidden for the first 600 ms, then fades in over TITLE_FADE, so at 800 ms its
     * own alpha is 0.5.
     */
    private static final int TITLE_DELAY     = 600;
    private static final int TITLE_FADE      = 400;

    /**
     * Rebuilt from empty on every place pass; toggles also holds the tunnel 3x3 toggle, so clicks
     * and rendering treat it like the feature toggles.
     */
    private final List<Toggle>         toggles      = new ArrayList<>();
    private final List<BlockToggle>    blockToggles = new ArrayList<>();
    private final List<GenericSlider>  modeSliders  = new ArrayList<>();
    /**
     * Single widgets are not cleared like the lists; each place call simply replaces them.
     */
    private ModeSelector               modeSelector;
    private Slider                     slider;
    private DoneButton                 doneButton;

    // Layout
    private int px, py, pw, ph;
    /**
     * Written by place and read by extractRenderState, so the labels move together with the
     * widgets on every re-layout.
     */
    private int featLabelY;
    private int modeLabelY;
    private int limitLabelY;
    private int blockLabelY;

    /**
     * Vertical step after each section label, and also part of the slider row height in place.
     */
    private static final int LABEL_H       = 13;
    private static final int SECTION_GAP   = 10;

    // Colors
    private static final int COL_ORANGE        = 0xFFFF6600;
    private static final int COL_ORANGE_DIM    = 0xFFCC5500;
    private static final int COL_GREEN         = 0xFF44CC44;
    private static final int COL_RED           = 0xFFCC4444;
    /**
     * Its 0xCC alpha byte is masked off at draw time and replaced by alpha * 204, which equals
     * 0xCC once the fade is complete.
     */
    private static final int COL_PANEL_BG      = 0xCC1a1a2e;
    private static final int COL_PANEL_BORDER  = 0xFFFF6600;
    private static final int COL_TEXT          = 0xFFDDDDDD;
    private static final int COL_TEXT_DIM      = 0xFF999999;

    public DorleDorConfigScreen(Screen parent) {
        super(Component.literal("Molten Veins"));
        this.parent = parent;
    }

    // ========= init / layout =========

    @Override
    protected void init() {
        // The fade clock starts here, before layout, so the first frame already has a valid start
        // time.
        openTime = System.currentTimeMillis();
        layout();
    }

    private void layout() {
        // place only appends, so the lists must be empty first or each widget would be added
        // twice.
        toggles.clear();
        blockToggles.clear();
        modeSliders.clear();
        var config = DorleDorConfig.get();
        MiningMode mode = MiningMode.byOrdinal(config.miningMode);
        // Recording the mode that was built is what keeps extractRenderState from re-laying out on
        // every frame.
        lastBuiltMode = config.miningMode;

        int cx = width / 2;
        // Panel is 320 wide unless the window is narrow, keeping at least 20 px on each side; a
        // 300-wide window gives pw 260 and px 20.
        pw = Math.min(320, width - 40);
        px = cx - pw / 2;
        py = 0; // temp, will be recalculated below once we know the content height

        // We'll compute everything relative to py, then adjust py so the panel
        // is vertically centred.  Two-pass: first pass measures, second places.

        // Pass 1 – measure total content height
        int contentBottom = place(config, mode, cx); // uses py=0

        // Panel height is the content plus 12 px padding, capped at the window height minus 20;
        // content of 330 in a 480-high window gives ph 342.
        ph = Math.min(contentBottom + 12, height - 20);
        // Centres the panel but keeps it at least 10 px from the top; with ph 342 and height 480,
        // py is 69.
        py = Math.max(10, (height - ph) / 2);

        // Pass 2 – place everything with correct py
        toggles.clear();
        // Discards the widgets from the measuring pass; the single widgets are replaced by the
        // second place call.
        blockToggles.clear();
        modeSliders.clear();
        place(config, mode, cx);
    }

    /** Places all UI elements and returns the content height below py. */
    private int place(DorleDorConfig config, MiningMode mode, int cx) {
        // 12 px inner margins; with pw 320 the content is 296 wide, halfW is 144 and the right
        // column starts at contentLeft + 152.
        int contentLeft  = px + 12;
        int contentRight = px + pw - 12;
        int contentWidth = contentRight - contentLeft;
        int halfW        = (contentWidth - 8) / 2;
        // y walks down the panel; starting 22 px below py leaves room for the title drawn at py +
        // 8.
        int y            = py + 22; // below title

        // ---- Features ----
        featLabelY = y; y += LABEL_H;

        // The lambdas read and write the config object returned by DorleDorConfig.get(). Each
        // click changes it at once, and it is written to disk only in startClose or onClose.
        toggles.add(new Toggle(contentLeft, y, halfW, "Auto-Smelt",
            () -> config.autoSmeltEnabled, v -> config.autoSmeltEnabled = v));
        toggles.add(new Toggle(contentLeft + halfW + 8, y, halfW, "Vein Mine",
            () -> config.veinMineEnabled, v -> config.veinMineEnabled = v));
        // Rows are 20 apart while a Toggle's hit box is 16 tall, so hit boxes in neighbouring rows
        // never overlap.
        y += 20;

        toggles.add(new Toggle(contentLeft, y, halfW, "XP Bonus",
            () -> config.xpMultiplierEnabled, v -> config.xpMultiplierEnabled = v));
        toggles.add(new Toggle(contentLeft + halfW + 8, y, halfW, "Magnet",
            () -> config.magnetModeEnabled, v -> config.magnetModeEnabled = v));
        y += 26;

        // ---- Mining Mode ----
        modeLabelY = y; y += LABEL_H;
        // The selector gets the config itself instead of lambdas because it reads and writes
        // miningMode directly.
        modeSelector = new ModeSelector(contentLeft, y, contentWidth, config);
        y += 28;

        // Mode-specific options
        if (mode == MiningMode.TUNNEL) {
            toggles.add(new Toggle(contentLeft, y, contentWidth, "Wide Tunnel (3x3)",
                () -> config.tunnel3x3, v -> config.tunnel3x3 = v));
            y += 26;
            modeSliders.add(new GenericSlider(contentLeft, y, contentWidth, 2, 32,
                () -> config.tunnelLength, v -> config.tunnelLength = v,
                n -> "Length: " + n + " blocks"));
            y += 28;
        } else if (mode == MiningMode.LAYER) {
            // The label shows the full square side, 2r+1; radius 3 reads "Area: 7x7".
            modeSliders.add(new GenericSlider(contentLeft, y, contentWidth, 1, 16,
                () -> config.layerRadius, v -> config.layerRadius = v,
                r -> "Area: " + (2*r+1) + "x" + (2*r+1)));
            y += 28;
        }

        // ---- Mining Limit ----
        limitLabelY = y; y += LABEL_H;
        // Mining limit slider is bound to maxVeinSize via the config passed in.
        slider = new Slider(contentLeft, y, contentWidth, config);
        // Leaves 33 px for the slider row, more than its 24 px hit box, so its value text at y +
        // 14 stays clear of the next label.
        y += LABEL_H + SECTION_GAP + 10;

        // ---- Block Toggles ----
        blockLabelY = y; y += LABEL_H;
        // Three equal columns with 4 px gaps; content 296 wide gives colW 96 and columns at
        // offsets 0, 100 and 200.
        int colW  = (contentWidth - 8) / 3;
        int col0  = contentLeft;
        int col1  = contentLeft + colW + 4;
        int col2  = contentLeft + (colW + 4) * 2;

        blockToggles.add(new BlockToggle(col0, y, colW, "Coal", new ItemStack(Items.COAL), () -> config.veinMineCoal, v -> config.veinMineCoal = v));
        blockToggles.add(new BlockToggle(col1, y, colW, "Diamond", new ItemStack(Items.DIAMOND), () -> config.veinMineDiamond, v -> config.veinMineDiamond = v));
        blockToggles.add(new BlockToggle(col2, y, colW, "Iron", new ItemStack(Items.RAW_IRON), () -> config.veinMineIron, v -> config.veinMineIron = v));
        y += 20;

        blockToggles.add(new BlockToggle(col0, y, colW, "Gold", new ItemStack(Items.RAW_GOLD), () -> config.veinMineGold, v -> config.veinMineGold = v));
        blockToggles.add(new BlockToggle(col1, y, colW, "Copper", new ItemStack(Items.RAW_COPPER), () -> config.veinMineCopper, v -> config.veinMineCopper = v));
        blockToggles.add(new BlockToggle(col2, y, colW, "Emerald", new ItemStack(Items.EMERALD), () -> config.veinMineEmerald, v -> config.veinMineEmerald = v));
        y += 20;

        blockToggles.add(new BlockToggle(col0, y, colW, "Lapis", new ItemStack(Items.LAPIS_LAZULI), () -> config.veinMineLapis, v -> config.veinMineLapis = v));
        blockToggles.add(new BlockToggle(col1, y, colW, "Redstone", new ItemStack(Items.REDSTONE), () -> config.veinMineRedstone, v -> config.veinMineRedstone = v));
        blockToggles.add(new BlockToggle(col2, y, colW, "Quartz", new ItemStack(Items.QUARTZ), () -> config.veinMineQuartz, v -> config.veinMineQuartz = v));
        y += 20;

        blockToggles.add(new BlockToggle(col0, y, colW, "Debris", new ItemStack(Blocks.ANCIENT_DEBRIS), () -> config.veinMineAncientDebris, v -> config.veinMineAncientDebris = v));
        blockToggles.add(new BlockToggle(col1, y, colW, "Hay Bale", new ItemStack(Blocks.HAY_BLOCK), () -> config.veinMineHayBale, v -> config.veinMineHayBale = v));
        blockToggles.add(new BlockToggle(col2, y, colW, "Clay", new ItemStack(Blocks.CLAY), () -> config.veinMineClay, v -> config.veinMineClay = v));
        y += 20;

        blockToggles.add(new BlockToggle(col0, y, colW, "Obsidian", new ItemStack(Blocks.OBSIDIAN), () -> config.veinMineObsidian, v -> config.veinMineObsidian = v));
        blockToggles.add(new BlockToggle(col1, y, colW, "Crying", new ItemStack(Blocks.CRYING_OBSIDIAN), () -> config.veinMineCryingObsidian, v -> config.veinMineCryingObsidian = v));
        // The last grid cell writes autoSmeltClay rather than a vein-mine flag, though it is drawn
        // like the block entries.
        blockToggles.add(new BlockToggle(col2, y, colW, "Smelt Clay", new ItemStack(Items.BRICK), () -> config.autoSmeltClay, v -> config.autoSmeltClay = v));
        y += 28;

        // ---- Done ----
        int doneW = 80;
        // Centred on the window's horizontal centre, which is also the panel centre.
        doneButton = new DoneButton(cx - doneW / 2, y, doneW, 20);
        y += 20;

        // Every y was derived from py, so this height is the same on both passes and the first
        // pass can use it for sizing.
        return y - py; // total content height
    }

    //
    // RENDERING
    //

    @Override
    public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
        // Rebuild widgets if mining mode changed
        if (DorleDorConfig.get().miningMode != lastBuiltMode) {
            // A ModeSelector click changes config.miningMode during input handling; the new rows
            // appear from the next frame drawn.
            layout();
        }

        // Alpha is 0 only at the instant of opening; returning here skips drawing anything.
        float alpha = getAlpha();
        if (alpha <= 0) return;

        // ---- Dim overlay ----
        int overlayAlpha = (int)(alpha * 0.6f * 255) << 24;
        // Full fade gives an overlay alpha of 153 (0.6 of 255); the float is cast to int before
        // the shift, so fractions are dropped first.
        gfx.fill(0, 0, width, height, overlayAlpha);

        // ---- Panel background ----
        int panelAlpha = (int)(alpha * 204.0f) << 24;
        // Keeps the panel's RGB and substitutes the faded alpha.
        gfx.fill(px, py, px + pw, py + ph, panelAlpha | (COL_PANEL_BG & 0x00FFFFFF));

        // ---- Panel border ----
        int borderAlpha = (int)(alpha * 255) << 24;
        int borderColor = borderAlpha | (COL_PANEL_BORDER & 0x00FFFFFF);
        // Four 1 px strips along the top, bottom, left and right edges form the border.
        gfx.fill(px,          py,          px + pw,           py + 1,           borderColor);
        gfx.fill(px,          py + ph - 1, px + pw,           py + ph,          borderColor);
        gfx.fill(px,          py,          px + 1,            py + ph,          borderColor);
        gfx.fill(px + pw - 1, py,          px + pw,           py + ph,          borderColor);

        // ---- Title ----
        long elapsed = System.currentTimeMillis() - openTime;
        float titleAlpha = 0;
        if (elapsed > TITLE_DELAY) {
            // Linear ramp from 0 at TITLE_DELAY to 1 at TITLE_DELAY + TITLE_FADE.
            titleAlpha = Math.min(1f, (elapsed - TITLE_DELAY) / (float)TITLE_FADE);
        }
        if (titleAlpha > 0) {
            // Multiplying by the panel alpha keeps the title no more opaque than the panel behind
            // it.
            int ta = (int)(titleAlpha * alpha * 255) << 24;
            int titleColor = ta | (COL_ORANGE & 0x00FFFFFF);
            String title = "MOLTEN VEINS";
            int titleW = font.width(title);
            gfx.text(font, title, px + pw / 2 - titleW / 2, py + 8, titleColor, false);
        }

        // ---- Features section ----
        drawSectionLabel(gfx, "Features", featLabelY, alpha);
        // Also draws the mode-specific tunnel toggle, since it lives in the same list.
        for (Toggle t : toggles) t.render(gfx, mouseX, mouseY, alpha);

        // ---- Mode section ----
        drawSectionLabel(gfx, "Mode", modeLabelY, alpha);
        modeSelector.render(gfx, mouseX, mouseY, alpha);
        for (GenericSlider ms : modeSliders) ms.render(gfx, mouseX, mouseY, alpha);

        // ---- Mining Limit ----
        drawSectionLabel(gfx, "Mining Limit", limitLabelY, alpha);
        slider.render(gfx, mouseX, mouseY, alpha);

        // ---- Block Toggles ----
        drawSectionLabel(gfx, "Block Toggles  (modded ores work too!)", blockLabelY, alpha);
        for (BlockToggle bt : blockToggles) bt.render(gfx, mouseX, mouseY, alpha);

        // ---- Done button ----
        if (doneButton != null) doneButton.render(gfx, mouseX, mouseY, alpha);
    }

    /**
     * Labels use alpha 180 at full fade, so they stay slightly translucent, and sit at the panel's
     * left content margin.
     */
    private void drawSectionLabel(GuiGraphicsExtractor gfx, String text, int y, float alpha) {
        int a = (int)(alpha * 180.0f) << 24;
        int color = a | (COL_TEXT_DIM & 0x00FFFFFF);
        gfx.text(font, text, px + 12, y, color, false);
    }

    private float getAlpha() {
        long elapsed = System.currentTimeMillis() - openTime;
        // Float division gives a smooth ramp; the min clamps it to 1 after FADE_DURATION.
        return Math.min(1f, elapsed / (float)FADE_DURATION);
    }

    //
    // INPUT
    //

    @Override
    public void extractBackground(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float delta) {
        // Custom rendering - no blur
    }

    /**
     * Hit tests run in a fixed order and the first widget hit consumes the click, so only one
     * widget reacts to it.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Only button 0 (the left button) is handled by the widgets; every other button goes straight to Screen.
        if (event.button() != 0) return super.mouseClicked(event, doubleClick);

        // The event coordinates are doubles; casting truncates them to match the integer widget
        // bounds.
        int mx = (int) event.x(), my = (int) event.y();

        for (Toggle t : toggles) {
            if (t.isHovered(mx, my)) { t.toggle(); return true; }
        }
        for (BlockToggle bt : blockToggles) {
            if (bt.isHovered(mx, my)) { bt.toggle(); return true; }
        }
        // handleClick does its own hit test and returns whether it cycled the mode.
        if (modeSelector != null && modeSelector.handleClick(mx, my)) return true;
        for (GenericSlider ms : modeSliders) {
            // click also sets the slider's dragging flag, so later drag events keep moving it.
            if (ms.isHovered(mx, my)) { ms.click(mx); return true; }
        }
        if (slider != null && slider.isHovered(mx, my)) { slider.click(mx); return true; }
        // Done uses the same save-and-return path as onClose.
        if (doneButton != null && doneButton.isHovered(mx, my)) { startClose(); return true; }

        return super.mouseClicked(event, doubleClick);
    }

    /**
     * Only sliders flagged by an earlier click move, and the pointer is not hit-tested again, so a
     * drag keeps working outside the track and the value clamps at its ends.
     */
    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (event.button() == 0) {
            boolean handled = false;
            for (GenericSlider ms : modeSliders) {
                if (ms.dragging) { ms.drag((int) event.x()); handled = true; }
            }
            if (slider != null && slider.dragging) { slider.drag((int) event.x()); handled = true; }
            if (handled) return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    /**
     * Release clears every slider's flag whether or not it was dragging, then still passes the
     * event on to Screen.
     */
    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0) {
            if (slider != null) slider.dragging = false;
            for (GenericSlider ms : modeSliders) ms.dragging = false;
        }
        return super.mouseReleased(event);
    }

    /**
     * Saves before switching screens, so every change made through the lambdas reaches disk.
     */
    private void startClose() {
        DorleDorConfig.save();
        minecraft.gui.setScreen(parent);
    }

    /**
     * Screen's close hook; it saves and returns exactly like the Done button.
     */
    @Override
    public void onClose() {
        DorleDorConfig.save();
        minecraft.gui.setScreen(parent);
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    //
    // MODE SELECTOR  (< Mode Name > cycle widget)
    //

    private class ModeSelector {
        final int x, y, w;
        final DorleDorConfig config;

        /**
         * Fixed 18 px strip; the arrow zones are 18 px wide at each end.
         */
        private static final int H = 18;
        private static final int ARROW_W = 18;

        ModeSelector(int x, int y, int w, DorleDorConfig config) {
            this.x = x; this.y = y; this.w = w; this.config = config;
        }

        void render(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float alpha) {
            // alpha is 0 to 1, so a is 0 to 255 and fits the top byte after shifting.
            int a = (int)(alpha * 0xFF);
            if (a <= 0) return;

            // Background
            gfx.fill(x, y, x + w, y + H, (int)(alpha * 80.0f) << 24 | 0x222233);

            // Left arrow
            boolean leftHover = inLeftArrow(mouseX, mouseY);
            // Java precedence applies the shift, then the & mask, then the |, so the chosen
            // color's RGB is kept and the alpha put on top.
            int leftCol = a << 24 | (leftHover ? COL_ORANGE : COL_TEXT_DIM) & 0x00FFFFFF;
            gfx.text(font, "<", x + 6, y + 5, leftCol, false);

            // Right arrow
            boolean rightHover = inRightArrow(mouseX, mouseY);
            int rightCol = a << 24 | (rightHover ? COL_ORANGE : COL_TEXT_DIM) & 0x00FFFFFF;
            gfx.text(font, ">", x + w - 12, y + 5, rightCol, false);

            // Center label
            MiningMode mode = MiningMode.byOrdinal(config.miningMode);
            String name = mode.displayName;
            int nameW = font.width(name);
            int textColor = a << 24 | COL_ORANGE & 0x00FFFFFF;
            gfx.text(font, name, x + w / 2 - nameW / 2, y + 5, textColor, false);
        }

        boolean inLeftArrow(int mx, int my) {
            // Bounds are inclusive on both ends, so the pixel at x + ARROW_W still counts as the
            // left arrow.
            return mx >= x && mx <= x + ARROW_W && my >= y && my <= y + H;
        }

        boolean inRightArrow(int mx, int my) {
            return mx >= x + w - ARROW_W && mx <= x + w && my >= y && my <= y + H;
        }

        boolean handleClick(int mx, int my) {
            // The arrow zones are checked before the fallback, so clicks in them go backward or
            // forward as shown.
            if (inLeftArrow(mx, my)) { cycle(-1); return true; }
            if (inRightArrow(mx, my)) { cycle(1); return true; }
            // Click anywhere else also cycles forward
            if (mx >= x && mx <= x + w && my >= y && my <= y + H) { cycle(1); return true; }
            return false;
        }

        /**
         * Only the sign of dir matters; the result is written back as an ordinal, which the next
         * frame detects as a mode change.
         */
        void cycle(int dir) {
            MiningMode current = MiningMode.byOrdinal(config.miningMode);
            MiningMode next = dir >= 0 ? current.next() : current.prev();
            config.miningMode = next.ordinal();
        }
    }

    //
    // GENERIC SLIDER  (arbitrary range, for tunnel length / layer radius)
    //

    private class GenericSlider {
        final int x, y, w;
        final int min, max;
        /**
         * Getter and setter bind to one config field, so this class serves both tunnel length and
         * layer radius.
         */
        final Supplier<Integer> getter;
        final Consumer<Integer> setter;
        final IntFunction<String> labelFn;
        /**
         * Set by click and cleared by mouseReleased on the screen.
         */
        boolean dragging = false;

        private static final int H = 14;

        GenericSlider(int x, int y, int w, int min, int max,
                       Supplier<Integer> getter,
                       Consumer<Integer> setter,
                       IntFunction<String> labelFn) {
            this.x = x; this.y = y; this.w = w; this.min = min; this.max = max;
            this.getter = getter; this.setter = setter; this.labelFn = labelFn;
        }

        void render(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float alpha) {
            int a = (int)(alpha * 0xFF);
            if (a <= 0) return;
            int trackY = y + 4, trackH = 6;
            // The full track is drawn first in grey; the orange fill is drawn over it up to the
            // current value.
            gfx.fill(x, trackY, x + w, trackY + trackH, (int)(alpha * 210.0f) << 24 | 0x514f5e);
            float pct = getPercent();
            // fillW is truncated to whole pixels; the 6 px knob is centred on its end by the
            // offset of 3.
            int fillW = (int)(w * pct);
            gfx.fill(x, trackY, x + fillW, trackY + trackH, a << 24 | COL_ORANGE & 0x00FFFFFF);
            int knobX = x + fillW - 3;
            gfx.fill(knobX, trackY - 1, knobX + 6, trackY + trackH + 1, a << 24 | 0xFFFFFF);
            String val = labelFn.apply(getter.get());
            int valW = font.width(val);
            gfx.text(font, val, x + w / 2 - valW / 2, y + 14, a << 24 | 0xDDDDDD, false);
        }

        float getPercent() {
            // Tunnel length 17 within 2..32 gives (17 - 2) / 30 = 0.5.
            return (float)(getter.get() - min) / (max - min);
        }

        void click(int mx) { dragging = true; updateValue(mx); }
        void drag(int mx)  { updateValue(mx); }

        void updateValue(int mx) {
            // The pointer position is clamped to the track; on a 296 px track a click at x + 148
            // gives 0.5, so tunnel length becomes 2 + round(15) = 17.
            float pct = Math.max(0f, Math.min(1f, (mx - x) / (float) w));
            int val = min + Math.round(pct * (max - min));
            setter.accept(val);
        }

        boolean isHovered(int mx, int my) {
            // The hit box is 20 px tall, covering the track and the top of the value text.
            return mx >= x && mx <= x + w && my >= y && my <= y + H + 6;
        }
    }

    //
    // TOGGLE
    //

    private class Toggle {
        final int x, y, w;
        final String label;
        final Supplier<Boolean> getter;
        final Consumer<Boolean> setter;

        private static final int H = 16;
        private static final int PILL_W = 24, PILL_H = 12;

        Toggle(int x, int y, int w, String label,
               Supplier<Boolean> getter,
               Consumer<Boolean> setter) {
            this.x = x; this.y = y; this.w = w;
            this.label = label;
            this.getter = getter;
            this.setter = setter;
        }

        void render(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float alpha) {
            int a = (int)(alpha * 0xFF);
            if (a <= 0) return;
            boolean on = getter.get();
            boolean hovered = isHovered(mouseX, mouseY);

            gfx.text(font, label, x, y + 3, a << 24 | COL_TEXT & 0x00FFFFFF, false);

            // Pill is right-aligned within the toggle's width, leaving the left part for the
            // label.
            int pillX = x + w - PILL_W;
            int pillY = y + 2;
            int bgColor = on ? COL_GREEN : COL_RED;
            // Hover lightens the current state color instead of switching it.
            if (hovered) bgColor = brighten(bgColor, 30);
            gfx.fill(pillX, pillY, pillX + PILL_W, pillY + PILL_H, a << 24 | bgColor & 0x00FFFFFF);

            // The white knob sits at the right end of the pill when on and the left end when off.
            int knobSize = 10, knobX = on ? pillX + PILL_W - knobSize - 1 : pillX + 1;
            gfx.fill(knobX, pillY + 1, knobX + knobSize, pillY + 1 + knobSize,
                a << 24 | 0xFFFFFF);
        }

        boolean isHovered(int mx, int my) {
            return mx >= x && mx <= x + w && my >= y && my <= y + H;
        }

        /**
         * Flips the value through the getter and setter, so the change lands straight in the
         * config object.
         */
        void toggle() { setter.accept(!getter.get()); }
    }

    //
    // BLOCK TOGGLE
    //

    private class BlockToggle {
        final int x, y, w;
        final String label;
        final ItemStack icon;
        final Supplier<Boolean> getter;
        final Consumer<Boolean> setter;

        private static final int H = 16;
        private static final int CHECK_SIZE = 10;
        private static final int ICON_W = 16;

        BlockToggle(int x, int y, int w, String label, ItemStack icon,
                     Supplier<Boolean> getter,
                     Consumer<Boolean> setter) {
            this.x = x; this.y = y; this.w = w;
            this.label = label;
            this.icon = icon;
            this.getter = getter;
            this.setter = setter;
        }

        void render(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float alpha) {
            int a = (int)(alpha * 0xFF);
            if (a <= 0) return;
            boolean on = getter.get();
            boolean hovered = isHovered(mouseX, mouseY);

            if (hovered) {
                // A faint white wash (alpha 40 at full fade) marks the hovered cell.
                gfx.fill(x, y, x + w, y + H, (int)(alpha * 40.0f) << 24 | 0xFFFFFF);
            }

            // The 16 px item icon occupies the left edge; the label starts after ICON_W plus a 4
            // px gap.
            gfx.item(icon, x, y);

            gfx.text(font, label, x + ICON_W + 4, y + 4, a << 24 | COL_TEXT & 0x00FFFFFF, false);

            int cbX = x + w - CHECK_SIZE - 2;
            int cbY = y + 3;
            // Three nested fills: grey outline, dark inner square, and a green centre only when
            // enabled.
            gfx.fill(cbX,         cbY,         cbX + CHECK_SIZE, cbY + CHECK_SIZE, a << 24 | 0x999999);
            gfx.fill(cbX + 1,     cbY + 1,     cbX + CHECK_SIZE - 1, cbY + CHECK_SIZE - 1, a << 24 | 0x111111);
            if (on) {
                gfx.fill(cbX + 2, cbY + 2, cbX + CHECK_SIZE - 2, cbY + CHECK_SIZE - 2, a << 24 | 0x44CC44);
            }
        }

        boolean isHovered(int mx, int my) {
            return mx >= x && mx <= x + w && my >= y && my <= y + H;
        }

        void toggle() { setter.accept(!getter.get()); }
    }

    //
    // SLIDER
    //

    private class Slider {
        final int x, y, w;
        final DorleDorConfig config;
        boolean dragging = false;

        private static final int H = 14;
        /**
         * maxVeinSize spans 1..256 inclusive.
         */
        private static final int MIN = 1, MAX = 256;

        Slider(int x, int y, int w, DorleDorConfig config) {
            this.x = x; this.y = y; this.w = w;
            this.config = config;
        }

        void render(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float alpha) {
            int a = (int)(alpha * 0xFF);
            if (a <= 0) return;

            int trackY = y + 4, trackH = 6;
            gfx.fill(x, trackY, x + w, trackY + trackH, (int)(alpha * 210.0f) << 24 | 0x514f5e);

            float pct = getPercent();
            int fillW = (int)(w * pct);
            gfx.fill(x, trackY, x + fillW, trackY + trackH, a << 24 | COL_ORANGE & 0x00FFFFFF);

            int knobX = x + fillW - 3;
            gfx.fill(knobX, trackY - 1, knobX + 6, trackY + trackH + 1, a << 24 | 0xFFFFFF);

            String val = config.maxVeinSize + " blocks";
            int valW = font.width(val);
            gfx.text(font, val, x + w / 2 - valW / 2, y + 14, a << 24 | 0xDDDDDD, false);
        }

        float getPercent() {
            // maxVeinSize 128 gives 127 / 255, about 0.498.
            return (config.maxVeinSize - MIN) / (float)(MAX - MIN);
        }

        void click(int mx) { dragging = true; updateValue(mx); }
        void drag(int mx)  { updateValue(mx); }

        void updateValue(int mx) {
            float pct = Math.max(0f, Math.min(1f, (mx - x) / (float) w));
            // Writes straight into the config; a click at x gives 1 and a click at x + w gives 1 +
            // 255 = 256.
            config.maxVeinSize = MIN + Math.round(pct * (MAX - MIN));
        }

        boolean isHovered(int mx, int my) {
            // The hit box is 24 px tall, taller than the generic slider's 20.
            return mx >= x && mx <= x + w && my >= y && my <= y + H + 10;
        }
    }

    //
    // DONE BUTTON
    //

    private class DoneButton {
        final int x, y, w, h;

        DoneButton(int x, int y, int w, int h) {
            this.x = x; this.y = y; this.w = w; this.h = h;
        }

        void render(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float alpha) {
            int a = (int)(alpha * 0xFF);
            if (a <= 0) return;
            boolean hovered = isHovered(mouseX, mouseY);

            // Hover switches the fill from the dim orange to the full orange.
            int bg = a << 24 | (hovered ? COL_ORANGE : COL_ORANGE_DIM) & 0x00FFFFFF;
            gfx.fill(x, y, x + w, y + h, bg);

            // The border uses alpha 200 at full fade, so it stays a little translucent over the
            // fill.
            int borderA = (int)(alpha * 200.0f) << 24;
            int border = borderA | COL_ORANGE & 0x00FFFFFF;
            gfx.fill(x, y, x + w, y + 1, border);
            gfx.fill(x, y + h - 1, x + w, y + h, border);
            gfx.fill(x, y, x + 1, y + h, border);
            gfx.fill(x + w - 1, y, x + w, y + h, border);

            String text = "DONE";
            int textW = font.width(text);
            // The text is offset by (h - 8) / 2, which is 6 px for the 20 px button.
            gfx.text(font, text, x + w / 2 - textW / 2, y + (h - 8) / 2,
                a << 24 | 0xFFFFFF, false);
        }

        boolean isHovered(int mx, int my) {
            return mx >= x && mx <= x + w && my >= y && my <= y + h;
        }
    }

    //
    // COLOR HELPER
    //

    private static int brighten(int color, int amount) {
        // Each channel is raised and clamped at 255; COL_GREEN 0x44CC44 plus 30 becomes 0x62EA62.
        int r = Math.min(255, ((color >> 16) & 0xFF) + amount);
        int g = Math.min(255, ((color >> 8) & 0xFF) + amount);
        int b = Math.min(255, (color & 0xFF) + amount);
        // The alpha byte is passed through unchanged; only the RGB channels are brightened.
        return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
    }
}
