package com.dorledor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

/**
 * Players with no entry read as not pressed and in VEIN mode.
 */
public class VeinMineKeyTracker {
    private static final Map<UUID, Boolean> pressedStates = new ConcurrentHashMap<>();
    private static final Map<UUID, MiningMode> playerModes = new ConcurrentHashMap<>();

    public static void setState(UUID playerId, boolean pressed, MiningMode mode) {
        pressedStates.put(playerId, pressed);
        playerModes.put(playerId, mode);
    }

    public static boolean isActive(Player player) {
        return pressedStates.getOrDefault(player.getUUID(), false);
    }

    public static MiningMode getMode(Player player) {
        return playerModes.getOrDefault(player.getUUID(), MiningMode.VEIN);
    }

    // Validates the sent config into the per-player store, then records key state and mode. The config is clamped against the server's, so the per-player copy can never enable anything the server disables.
    public static void setState(UUID playerId, boolean pressed, MiningMode mode, String configJson) {
        // The config is stored before the key state, so a new pressed state is never recorded
        // ahead of the settings sent with it.
        PlayerSettings.accept(playerId, configJson);
        setState(playerId, pressed, mode);
    }

    /**
     * After this, the player reads as unpressed, in VEIN mode and on the server config until new
     * state arrives.
     */
    public static void removePlayer(UUID playerId) {
        pressedStates.remove(playerId);
        playerModes.remove(playerId);
        PlayerSettings.remove(playerId);
        VeinMiner.clearPlayer(playerId);
    }
}
