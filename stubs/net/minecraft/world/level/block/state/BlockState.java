// Stand-in for Minecraft's BlockState (stubs/, no part of the mod): one state a block.
package net.minecraft.world.level.block.state;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    /**
     * Only Blocks.AIR counts, unlike Minecraft, where cave air and void air are air too.
     */
    public boolean isAir() { return block == Blocks.AIR; }

    /** Below zero for an unbreakable block. */
    public float getDestroySpeed(LevelAccessor level, BlockPos pos) {
        return block.defaultDestroyTime();
    }

    public List<ItemStack> getDrops(LootParams.Builder params) {
        return block.rollLoot(params.getLevel(), params.getParameter(LootContextParams.TOOL));
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
