package com.dorledor;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

// Key state, the client's current mining mode and its config as JSON.
public record VeinMineKeyPayload(boolean pressed, int mode, String configJson) implements CustomPacketPayload {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("dorledor", "veinmine_key");
    public static final CustomPacketPayload.Type<VeinMineKeyPayload> TYPE = new CustomPacketPayload.Type<>(ID);

    // Bounded so a client can't blow up the server with a giant config blob.
    private static final int MAX_CONFIG_JSON = 8192;

    /**
     * The writer and reader must keep the same field order: boolean, varint, then string. Strings
     * longer than MAX_CONFIG_JSON fail when encoding and are rejected when decoding.
     */
    public static final StreamCodec<FriendlyByteBuf, VeinMineKeyPayload> CODEC = StreamCodec.of(
            (buf, p) -> {
                buf.writeBoolean(p.pressed());
                buf.writeVarInt(p.mode());
                // A null config is sent as an empty string.
                buf.writeUtf(p.configJson() == null ? "" : p.configJson(), MAX_CONFIG_JSON);
            },
            buf -> new VeinMineKeyPayload(buf.readBoolean(), buf.readVarInt(), buf.readUtf(MAX_CONFIG_JSON))
    );

    /** A packet without a config: empty configJson. */
    public static VeinMineKeyPayload keyOnly(boolean pressed, int mode) {
        // An empty configJson makes PlayerSettings.accept a no-op, so the player's previously
        // stored config stays in effect.
        return new VeinMineKeyPayload(pressed, mode, "");
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
