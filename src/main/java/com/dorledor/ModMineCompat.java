package com.dorledor;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

public final class ModMineCompat {
    private ModMineCompat() {}

    // Fires a synthetic BlockDropsEvent so other mods' listeners see secondary multi-mode breaks.
    public static void fireBlockMined(ServerLevel level, Player player, BlockPos pos, BlockState state, ItemStack tool) {
        try {
            BlockDropsEvent event = new BlockDropsEvent(level, pos, state, null, new ArrayList<>(), player, tool);
            NeoForge.EVENT_BUS.post(event);
        } catch (Throwable ignored) {
            // Any failure in a listener is swallowed so it can't break the mining path.
        }
    }
}
