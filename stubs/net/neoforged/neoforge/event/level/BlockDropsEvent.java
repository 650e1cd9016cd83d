// Stand-in for NeoForge's BlockDropsEvent (stubs/, no part of the mod): the drops of a broken block.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;

public class BlockDropsEvent extends Event {
    private final BlockState state;
    private final Entity breaker;

    /**
     * This stub keeps only the state and breaker, dropping the other arguments, unlike NeoForge,
     * whose event also exposes the drops list.
     */
    public BlockDropsEvent(ServerLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity,
                           List<ItemEntity> drops, Entity breaker, ItemStack tool) {
        this.state = state;
        this.breaker = breaker;
    }

    public BlockState getState() { return state; }
    public Entity getBreaker() { return breaker; }
}
