// Stand-in for NeoForge's IPayloadHandler (stubs/, no part of the mod).
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
