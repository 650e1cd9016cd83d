/*
 * Checks the payload that carries the vein-mine key, the mode and the settings JSON from client to
 * server. Most tests send payloads directly to probe the server's handling. The server clamps the
 * settings to its own, keeps the last good copy when the JSON is bad, and the codec refuses an
 * over-long string both when writing and when reading.
 */
package com.dorledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.buffer.Unpooled;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.FriendlyByteBuf;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

class SyncTest extends GameTest {

    /**
     * Always sends the key as pressed, so only the mode and the JSON vary.
     */
    private void send(int mode, String configJson) {
        ClientPacketDistributor.sendToServer(new VeinMineKeyPayload(true, mode, configJson));
    }

    @Test
    void tickWithKeyDownSendsStateModeAndSettingsClampedToTheServers() {
        DorleDorConfig.get().miningMode = MiningMode.HAMMER.ordinal();
        KeyMapping.set(VEIN_MINE_KEY, true);
        CLIENT.tick();
        assertTrue(VeinMineKeyTracker.isActive(player));
        assertEquals(MiningMode.HAMMER, VeinMineKeyTracker.getMode(player));

        DorleDorConfig server = DorleDorConfig.get();
        // The server turns the magnet off and caps veins at 16, and the client's requests are
        // lowered to match. The magnet stays off, 200 becomes 16 and the blocked list is the
        // server's own object, yet the client may still turn tool protection off.
        server.magnetModeEnabled = false;
        server.maxVeinSize = 16;
        send(9, "{\"magnetModeEnabled\": true, \"maxVeinSize\": 200, \"blockedBlocks\": [], \"protectToolEnabled\": false}");
        DorleDorConfig stored = PlayerSettings.forPlayer(player.getUUID());
        assertFalse(stored.magnetModeEnabled);
        assertEquals(16, stored.maxVeinSize);
        assertSame(server.blockedBlocks, stored.blockedBlocks);
        assertFalse(stored.protectToolEnabled);
        // The unknown mode 9 falls back to VEIN.
        assertEquals(MiningMode.VEIN, VeinMineKeyTracker.getMode(player));

        // Nothing changed on the client: nothing is sent, so the server keeps what it has.
        VeinMineKeyTracker.setState(player.getUUID(), false, MiningMode.VEIN);
        CLIENT.tick();
        assertFalse(VeinMineKeyTracker.isActive(player));
    }

    @Test
    void emptyOrMalformedSettingsKeepTheLastGoodCopy() {
        // An empty string leaves the player on the shared server settings.
        send(0, "");
        assertSame(DorleDorConfig.get(), PlayerSettings.forPlayer(player.getUUID()));
        send(0, "{\"maxVeinSize\": 5}");
        // Truncated JSON, a JSON array and a later empty string all keep the last good copy, with
        // maxVeinSize 5.
        send(0, "{\"maxVeinSize\": ");
        send(0, "[1, 2]");
        send(0, "");
        assertEquals(5, PlayerSettings.forPlayer(player.getUUID()).maxVeinSize);
    }

    @Test
    void payloadCodecRoundTripsAndRefusesAnOverLongConfig() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        VeinMineKeyPayload payload = new VeinMineKeyPayload(true, 300, "{\"miningMode\": 2}");
        // Two payloads share one buffer and are decoded in order. A null config is written and
        // read back as the empty string.
        VeinMineKeyPayload.CODEC.encode(buf, payload);
        VeinMineKeyPayload.CODEC.encode(buf, new VeinMineKeyPayload(false, 1, null));
        assertEquals(payload, VeinMineKeyPayload.CODEC.decode(buf));
        assertEquals(new VeinMineKeyPayload(false, 1, ""), VeinMineKeyPayload.CODEC.decode(buf));

        // 8193 characters is more than the codec allows on either side.
        String tooLong = "x".repeat(8193);
        assertThrows(IllegalArgumentException.class,
            () -> VeinMineKeyPayload.CODEC.encode(buf, new VeinMineKeyPayload(true, 0, tooLong)));
        // Written by hand with writeUtf's larger cap of 9000, so the bytes exist, and decoding
        // must still refuse them.
        FriendlyByteBuf forged = new FriendlyByteBuf(Unpooled.buffer()).writeBoolean(true).writeVarInt(0).writeUtf(tooLong, 9000);
        assertThrows(IllegalStateException.class, () -> VeinMineKeyPayload.CODEC.decode(forged));
    }
}
