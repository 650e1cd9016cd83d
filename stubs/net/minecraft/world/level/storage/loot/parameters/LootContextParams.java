// Stand-in for Minecraft's LootContextParams (stubs/, no part of the mod).
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Each key here is an empty marker with no name, unlike Minecraft's, whose keys carry an
 * identifier.
 */
public final class LootContextParams {
    public static final Param<Vec3> ORIGIN = new Param<>();
    public static final Param<ItemStack> TOOL = new Param<>();
    public static final Param<Entity> THIS_ENTITY = new Param<>();
    public static final Param<BlockEntity> BLOCK_ENTITY = new Param<>();

    private LootContextParams() {}

    public static final class Param<T> {}
}
