// Stand-in for Minecraft's ServerPlayer (stubs/, no part of the mod).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level, boolean creative) {
        super(level, creative);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
}
