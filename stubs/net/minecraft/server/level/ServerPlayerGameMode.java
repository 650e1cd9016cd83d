// Stand-in for Minecraft's ServerPlayerGameMode (stubs/, no part of the mod): a player breaking a block.
// BreakBlockEvent goes first and may cancel. A creative player's break only removes the block; a
// survival player's held tool takes one point of wear (breaking at its last), the block is removed and
// Block.playerDestroy runs with the tool as it was before the break.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state, player)).isCanceled()) {
            return false;
        }
        if (player.isCreative()) {
            level.removeBlock(pos, false);
            return true;
        }
        ItemStack tool = player.getMainHandItem();
        ItemStack toolBefore = tool.copy();
        if (tool.isDamageableItem()) {
            tool.setDamageValue(tool.getDamageValue() + 1);
            if (tool.getDamageValue() >= tool.getMaxDamage()) tool.shrink(1);
        }
        level.removeBlock(pos, false);
        state.getBlock().playerDestroy(level, player, pos, state, null, toolBefore);
        return true;
    }
}
