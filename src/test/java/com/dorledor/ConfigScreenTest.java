/*
 * Drives the settings screen as a player would. The config key opens it, a drawn frame tells where
 * each label lies, and then clicks and drags change the settings, which are read back from memory
 * and from the saved file. Each click aims at a label found in the last drawn frame, so look must
 * run again whenever the screen's text may have changed.
 */
package com.dorledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;

import org.junit.jupiter.api.Test;

class ConfigScreenTest extends GameTest {
    private Screen screen;
    private GuiGraphicsExtractor frame;

    /** Draws a frame, as the player sees it. */
    private void look() {
        frame = new GuiGraphicsExtractor();
        screen.extractRenderState(frame, 0, 0, 0);
    }

    /**
     * Throws when no drawn text matches exactly, so a renamed label fails the test here rather
     * than sending a click somewhere else.
     */
    private GuiGraphicsExtractor.Drawn find(String text) {
        return frame.drawn.stream().filter(d -> d.what().equals(text)).findFirst().orElseThrow();
    }

    private boolean click(String text, int button) {
        GuiGraphicsExtractor.Drawn drawn = find(text);
        // Aims one step right of and below the label's drawn position, so the click falls on the
        // label itself.
        return screen.mouseClicked(new MouseButtonEvent(drawn.x() + 1, drawn.y() + 1, button), false);
    }

    @Test
    void leftClicksChangeTheSettingsAndDoneSavesAndCloses() throws Exception {
        KeyMapping.set(CONFIG_KEY, true);
        CLIENT.tick();
        screen = CLIENT.gui.screen();
        assertInstanceOf(DorleDorConfigScreen.class, screen);
        Thread.sleep(250); // it fades in
        look();
        DorleDorConfig config = DorleDorConfig.get();

        // Button 1, the right button, must not be taken and must leave the default magnet setting
        // on. Button 0, the left button, toggles it and reports the click as handled.
        assertFalse(click("Magnet", 1));
        assertTrue(config.magnetModeEnabled);
        assertTrue(click("Magnet", 0));
        assertFalse(config.magnetModeEnabled);
        click("Coal", 0);
        assertFalse(config.veinMineCoal);

        // Presses on the slider's label, drags far right to push it to its top, releases, then
        // drags far left. The value stays at 256, so a drag after the release must no longer move
        // the slider.
        GuiGraphicsExtractor.Drawn limit = find("64 blocks");
        screen.mouseClicked(new MouseButtonEvent(limit.x(), limit.y(), 0), false);
        screen.mouseDragged(new MouseButtonEvent(10_000, limit.y(), 0), 10_000, 0);
        screen.mouseReleased(new MouseButtonEvent(10_000, limit.y(), 0));
        screen.mouseDragged(new MouseButtonEvent(0, limit.y(), 0), -10_000, 0);
        assertEquals(256, config.maxVeinSize);

        // From VEIN, the back arrow wraps round to LAYER and the forward arrow returns to VEIN, so
        // the mode list wraps at both ends.
        click("<", 0);
        assertEquals(MiningMode.LAYER.ordinal(), config.miningMode);
        // Redrawn because the shown mode changed, so find sees the LAYER view's text.
        look();
        find("Area: 17x17");
        click(">", 0);
        assertEquals(MiningMode.VEIN.ordinal(), config.miningMode);

        look();
        // DONE must close the screen and write the file. Reading the file back, rather than the
        // in-memory settings, shows that the save happened.
        click("DONE", 0);
        assertNull(CLIENT.gui.screen());
        DorleDorConfig saved = DorleDorConfig.fromJson(Files.readString(CONFIG));
        assertFalse(saved.magnetModeEnabled || saved.veinMineCoal);
        assertEquals(256, saved.maxVeinSize);
    }
}
