// Stand-in for Minecraft's ClientPacketListener (stubs/, no part of the mod): the client's connection,
// here straight to its player on the server.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer player) {}
