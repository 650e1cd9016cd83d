/*
 * Checks the two ways to change the mining mode, the cycle key and a scroll with the modifier
 * held. Each must step once, save the change, send it to the server and show the new mode's name.
 */
package com.dorledor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import net.minecraft.client.KeyMapping;

import org.junit.jupiter.api.Test;

class ModeTest extends GameTest {

    @Test
    void cycleKeyStepsOncePerPressSavesSendsAndSaysSo() throws Exception {
        // Press, release and press again before a single tick still make one step, from VEIN to
        // TUNNEL.
        KeyMapping.set(CYCLE_MODE_KEY, true);
        KeyMapping.set(CYCLE_MODE_KEY, false);
        KeyMapping.set(CYCLE_MODE_KEY, true);
        CLIENT.tick();
        assertEquals(MiningMode.TUNNEL.ordinal(), DorleDorConfig.get().miningMode);
        assertEquals(MiningMode.TUNNEL.ordinal(), DorleDorConfig.fromJson(Files.readString(CONFIG)).miningMode);
        assertEquals("Mining Mode: Tunnel", CLIENT.player.overlayMessage().getString());
        assertEquals(MiningMode.TUNNEL, VeinMineKeyTracker.getMode(player));
    }

    @Test
    void scrollCyclesOnlyWhileTheModifierIsHeldAndIsThenCancelled() {
        // scrollsHandled counts the scrolls the game itself received, so a rise of one means the
        // mod let that scroll through.
        int handled = CLIENT.mouseHandler.scrollsHandled;
        CLIENT.mouseHandler.onScroll(0, 0, 1);
        assertEquals(MiningMode.VEIN.ordinal(), DorleDorConfig.get().miningMode);
        assertEquals(handled + 1, CLIENT.mouseHandler.scrollsHandled);

        scrollModifier().setKey(MODIFIER_KEY);
        KeyMapping.set(MODIFIER_KEY, true);
        // With the modifier held, one downward scroll of -3 steps back once, from VEIN to LAYER,
        // and the game never sees it.
        CLIENT.mouseHandler.onScroll(0, 0, -3);
        assertEquals(MiningMode.LAYER.ordinal(), DorleDorConfig.get().miningMode);
        assertEquals("Mining Mode: Layer", CLIENT.player.overlayMessage().getString());
        assertEquals(handled + 1, CLIENT.mouseHandler.scrollsHandled);

        // A scroll along x alone, and a scroll after scrollCycleEnabled is turned off, both pass
        // through and leave the mode as it was, raising the count to handled + 3.
        CLIENT.mouseHandler.onScroll(0, 2, 0);
        DorleDorConfig.get().scrollCycleEnabled = false;
        CLIENT.mouseHandler.onScroll(0, 0, 1);
        assertEquals(MiningMode.LAYER.ordinal(), DorleDorConfig.get().miningMode);
        assertEquals(handled + 3, CLIENT.mouseHandler.scrollsHandled);
    }
}
