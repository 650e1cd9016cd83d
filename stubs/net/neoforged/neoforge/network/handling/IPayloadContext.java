// Stand-in for NeoForge's IPayloadContext (stubs/, no part of the mod): who sent a payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
