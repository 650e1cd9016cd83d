// Stand-in for NeoForge's PayloadRegistrar (stubs/, no part of the mod). It keeps the codec and the
// handler of each client-to-server payload; receive() is the server's side of a send: the payload
// crosses as bytes and its handler runs for the sending player.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, ToServer<?>> TO_SERVER = new ConcurrentHashMap<>();

    private record ToServer<T extends CustomPacketPayload>(StreamCodec<? super FriendlyByteBuf, T> codec,
                                                           IPayloadHandler<T> handler) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type, new ToServer<>(codec, handler));
        return this;
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload, Player sender) {
        ToServer<T> registered = (ToServer<T>) TO_SERVER.get(payload.type());
        if (registered == null) throw new IllegalStateException("No handler registered for " + payload.type());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registered.codec().encode(buf, payload);
        registered.handler().handle(registered.codec().decode(buf), () -> sender);
    }
}
