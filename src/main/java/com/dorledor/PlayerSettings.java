package com.dorledor;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server-side store of each player's validated DorleDor config.
 *
 * <p>A client-sent config is clamped against the server config via
 * {@link DorleDorConfig#clampTo} before it is stored, so it can never enable
 * anything the server disables. The copy is kept until {@link #remove(UUID)}.
 */
public final class PlayerSettings {

    private PlayerSettings() {}

    /**
     * ConcurrentHashMap rejects null keys, hence the playerId checks.
     */
    private static final Map<UUID, DorleDorConfig> BY_PLAYER = new ConcurrentHashMap<>();

    /**
     * Validate a client-supplied config (as JSON) against the server config and
     * store the clamped result. No-op on null/empty/malformed input (the caller
     * then falls back to the server config via {@link #forPlayer}).
     */
    public static void accept(UUID playerId, String json) {
        if (playerId == null || json == null || json.isEmpty()) return;
        DorleDorConfig incoming = DorleDorConfig.fromJson(json);
        // Invalid input leaves any copy stored earlier in place.
        if (incoming == null) return;
        // Clamping uses the server config as it is at this call; forPlayer clamps the stored copy
        // again, so a later load() narrows it too.
        incoming.clampTo(DorleDorConfig.get());
        BY_PLAYER.put(playerId, incoming);
    }

    /**
     * The validated config for a player, or the server config if the player has
     * not sent one (or is unknown).
     */
    public static DorleDorConfig forPlayer(UUID playerId) {
        if (playerId == null) return DorleDorConfig.get();
        DorleDorConfig c = BY_PLAYER.get(playerId);
        if (c == null) return DorleDorConfig.get();
        c.clampTo(DorleDorConfig.get());
        return c;
    }

    /** Forget a player's validated config. */
    public static void remove(UUID playerId) {
        BY_PLAYER.remove(playerId);
    }
}
