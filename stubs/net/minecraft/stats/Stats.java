// Stand-in for Minecraft's Stats (stubs/, no part of the mod).
package net.minecraft.stats;

import net.minecraft.world.level.block.Block;

public final class Stats {
    public static final StatType<Block> BLOCK_MINED = new StatType<>("mined");

    private Stats() {}
}
