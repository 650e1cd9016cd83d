/*
 * Checks start-up and the player's lifecycle. It covers the defaults written at boot, the key
 * category and the four mappings in order, delivery of key state to the server through the
 * payload, clamping and recovery of the settings file, and the loss of per-player state on
 * disconnect.
 */
package com.dorledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

class LoadingTest extends GameTest {

    @Test
    void startWritesDefaultsRegistersThePayloadAndTheKeys() {
        // Parsed from the text captured before any test ran, so it shows the mod's own defaults
        // rather than the current file.
        DorleDorConfig atBoot = DorleDorConfig.fromJson(CONFIG_AT_BOOT);
        assertEquals(64, atBoot.maxVeinSize);
        assertTrue(atBoot.magnetModeEnabled && atBoot.autoSmeltEnabled && atBoot.protectToolEnabled);

        Identifier category = Identifier.fromNamespaceAndPath("dorledor", "main");
        assertEquals(List.of(new KeyMapping.Category(category)), KEYS.categories);
        assertEquals(List.of("key.dorledor.veinmine", "key.dorledor.config", "key.dorledor.cyclemode", "key.dorledor.scrollmodifier"),
            KEYS.mappings.stream().map(KeyMapping::getName).toList());
        assertTrue(KEYS.mappings.stream().allMatch(key -> key.getCategory().id().equals(category)));

        // Sent straight through the distributor without a client tick, so the server seeing the
        // state shows the payload handler is registered.
        ClientPacketDistributor.sendToServer(VeinMineKeyPayload.keyOnly(true, MiningMode.TUNNEL.ordinal()));
        assertTrue(VeinMineKeyTracker.isActive(player));
        assertEquals(MiningMode.TUNNEL, VeinMineKeyTracker.getMode(player));
    }

    @Test
    void configFileIsClampedOnLoadRewrittenWhenCorruptAndSaved() throws Exception {
        // Out-of-range values are pulled back to a bound: 500 to 256, a tunnel of 1 up to 2, a
        // radius of 40 down to 16, and a reserve of 0 up to 1. The unknown mode 9 becomes 0, and
        // the null list is replaced.
        Files.writeString(CONFIG, "{\"maxVeinSize\": 500, \"tunnelLength\": 1, \"layerRadius\": 40, \"miningMode\": 9,"
            + " \"toolDurabilityReserve\": 0, \"extraBlocks\": null}");
        DorleDorConfig.load();
        DorleDorConfig loaded = DorleDorConfig.get();
        assertEquals(List.of(256, 2, 16, 0, 1), List.of(loaded.maxVeinSize, loaded.tunnelLength, loaded.layerRadius,
            loaded.miningMode, loaded.toolDurabilityReserve));
        assertNotNull(loaded.extraBlocks);

        // A truncated file: load falls back to the defaults and also rewrites the file, as the
        // second read shows.
        Files.writeString(CONFIG, "{\"maxVeinSize\": [");
        DorleDorConfig.load();
        assertEquals(64, DorleDorConfig.get().maxVeinSize);
        assertEquals(64, DorleDorConfig.fromJson(Files.readString(CONFIG)).maxVeinSize);

        // save writes the in-memory settings, which are changed directly here.
        DorleDorConfig.get().maxVeinSize = 12;
        DorleDorConfig.save();
        assertEquals(12, DorleDorConfig.fromJson(Files.readString(CONFIG)).maxVeinSize);
    }

    @Test
    void logoutForgetsKeyStateModeAndSettings() {
        DorleDorConfig.get().miningMode = MiningMode.LAYER.ordinal();
        KeyMapping.set(VEIN_MINE_KEY, true);
        // After one tick with the key held, the server keeps a separate copy of this player's
        // settings instead of the shared server object.
        CLIENT.tick();
        assertTrue(VeinMineKeyTracker.isActive(player));
        assertEquals(MiningMode.LAYER, VeinMineKeyTracker.getMode(player));
        assertNotSame(DorleDorConfig.get(), PlayerSettings.forPlayer(player.getUUID()));

        // Disconnecting releases the key, resets the mode to VEIN and sends the player's settings
        // back to the server's own object.
        CLIENT.disconnect();
        assertFalse(VeinMineKeyTracker.isActive(player));
        assertEquals(MiningMode.VEIN, VeinMineKeyTracker.getMode(player));
        assertSame(DorleDorConfig.get(), PlayerSettings.forPlayer(player.getUUID()));
    }
}
