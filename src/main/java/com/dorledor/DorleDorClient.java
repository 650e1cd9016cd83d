package com.dorledor;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;

// Kept out of DorleDor (common-side) so the server JVM never imports net.minecraft.client.*.
public final class DorleDorClient {
    // Custom key-mapping category for the mod's keys.
    private static final KeyMapping.Category CATEGORY =
        new KeyMapping.Category(Identifier.fromNamespaceAndPath(DorleDor.MOD_ID, "main"));

    private static KeyMapping veinMineKey;
    private static KeyMapping configKey;
    private static KeyMapping cycleModeKey;
    private static KeyMapping scrollModifierKey;

    private static boolean lastSentPressed = false;
    private static int lastSentMode = -1;

    private DorleDorClient() {}

    public static void init(IEventBus modEventBus) {
        DorleDor.LOGGER.info("Molten Veins client initialized!");
        DorleDorConfig.load();

        modEventBus.addListener(DorleDorClient::onRegisterKeyMappings);
        NeoForge.EVENT_BUS.addListener(DorleDorClient::onClientTick);
        // Reset the sent state on logout so the next session re-sends key state and config.
        NeoForge.EVENT_BUS.addListener(DorleDorClient::onLoggingOut);
    }

    private static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.registerCategory(CATEGORY);

        veinMineKey = new KeyMapping("key.dorledor.veinmine", InputConstants.Type.KEYBOARD, InputConstants.KEY_LALT, CATEGORY);
        configKey = new KeyMapping("key.dorledor.config", InputConstants.Type.KEYBOARD, InputConstants.KEY_Z, CATEGORY);
        cycleModeKey = new KeyMapping("key.dorledor.cyclemode", InputConstants.Type.KEYBOARD, InputConstants.KEY_V, CATEGORY);
        // Unbound by default.
        scrollModifierKey = new KeyMapping("key.dorledor.scrollmodifier", InputConstants.Type.KEYBOARD, InputConstants.UNKNOWN.getValue(), CATEGORY);

        event.register(veinMineKey);
        event.register(configKey);
        event.register(cycleModeKey);
        event.register(scrollModifierKey);
    }

    private static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        lastSentPressed = false;
        lastSentMode = -1;
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        Minecraft client = Minecraft.getInstance();

        if (configKey != null && configKey.consumeClick()) {
            if (client.gui.screen() == null) {
                client.gui.setScreen(new DorleDorConfigScreen(null));
            }
        }

        // Cycle mode: drain queued clicks. Stacked key presses cycle multiple times.
        if (cycleModeKey != null) {
            while (cycleModeKey.consumeClick()) {
                cycleMode(1);
            }
        }

        // Skip key-state network sends when not in-game.
        if (client.player == null || client.getConnection() == null) return;

        boolean isPressed = veinMineKey != null && veinMineKey.isDown();
        int modeOrdinal = DorleDorConfig.get().miningMode;

        // Mirror the config to the server only on the first send (lastSent uninitialized) or when
        // the config was marked dirty.
        boolean firstSend = lastSentMode < 0;
        boolean sendConfig = DorleDorConfig.consumeDirtyForSync() || firstSend;

        if (!(isPressed != lastSentPressed || modeOrdinal != lastSentMode || sendConfig)) return;

        lastSentPressed = isPressed;
        lastSentMode = modeOrdinal;

        try {
            // Empty configJson is sent when the config hasn't changed.
            ClientPacketDistributor.sendToServer(new VeinMineKeyPayload(
                isPressed, modeOrdinal, sendConfig ? DorleDorConfig.toJson() : ""));
        } catch (Exception ignored) {
            // Re-arm the dirty flag so a pending config change is sent again, and force a resend
            // on the next tick.
            if (sendConfig) DorleDorConfig.markDirtyForSync();
            lastSentMode = -1;
        }
    }

    public static boolean isVeinMineKeyPressed() {
        return veinMineKey != null && veinMineKey.isDown();
    }

    public static boolean isActivationKeyHeld() {
        return veinMineKey != null && veinMineKey.isDown();
    }

    public static boolean isScrollCycleActive() {
        if (scrollModifierKey == null) return false;
        if (!DorleDorConfig.get().scrollCycleEnabled) return false;
        return scrollModifierKey.isDown();
    }

    // dir >= 0 = forward, dir < 0 = reverse.
    public static void cycleMode(int dir) {
        DorleDorConfig config = DorleDorConfig.get();
        MiningMode current = MiningMode.byOrdinal(config.miningMode);
        MiningMode next = dir >= 0 ? current.next() : current.prev();
        config.miningMode = next.ordinal();
        DorleDorConfig.save();
        showModeMessage(next);
    }

    private static void showModeMessage(MiningMode mode) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null) {
            mc.player.sendOverlayMessage(
                net.minecraft.network.chat.Component.literal("Mining Mode: " + mode.displayName));
        }
    }
}
