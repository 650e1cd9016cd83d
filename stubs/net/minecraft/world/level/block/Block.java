// Stand-in for Minecraft's Block (stubs/, no part of the mod). A block has an id, a destroy time (below
// zero: unbreakable), tags, its own item and its loot: one drop item with a count range, or the block
// itself with Silk Touch. A run may make blocks of its own, such as another mod's ore.
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.Mixins;

public class Block implements ItemLike {
    private final Identifier id;
    private final float destroyTime;
    private final Item item;
    private final Item drop;
    private final int minDrops, maxDrops;
    private final BlockState defaultState = new BlockState(this);
    private final Holder<Block> holder;

    /** A drop of null drops the block's own item. */
    @SafeVarargs
    public Block(String id, float destroyTime, Item drop, int minDrops, int maxDrops, TagKey<Block>... tags) {
        this.id = Identifier.parse(id);
        this.destroyTime = destroyTime;
        this.item = new Item(id, 0);
        this.drop = drop != null ? drop : item;
        this.minDrops = minDrops;
        this.maxDrops = maxDrops;
        this.holder = new Holder<>(this, Set.of(tags));
    }

    public BlockState defaultBlockState() { return defaultState; }
    public float defaultDestroyTime() { return destroyTime; }
    public Holder<Block> builtInRegistryHolder() { return holder; }
    public String getDescriptionId() { return "block." + id.namespace() + "." + id.path(); }

    @Override
    public Item asItem() { return item; }

    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        return state.getBlock().rollLoot(level, tool);
    }

    public List<ItemStack> rollLoot(ServerLevel level, ItemStack tool) {
        var silkTouch = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SILK_TOUCH);
        if (tool != null && EnchantmentHelper.getItemEnchantmentLevel(silkTouch, tool) > 0) return List.of(new ItemStack(this));
        if (maxDrops <= 0) return List.of();
        return List.of(new ItemStack(drop, level.getRandom().nextIntBetweenInclusive(minDrops, maxDrops)));
    }

    /** The mixins' HEAD handlers run first; unless one cancels, the stat, exhaustion and drops. */
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity,
                              ItemStack tool) {
        if (Mixins.inject(Block.class, "playerDestroy", level, player, pos, state, blockEntity, tool)) return;
        player.awardStat(Stats.BLOCK_MINED.get(this));
        player.causeFoodExhaustion(0.005f);
        for (ItemStack stack : getDrops(state, (ServerLevel) level, pos, blockEntity, player, tool)) {
            popResource(level, pos, stack);
        }
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (stack.isEmpty()) return;
        ItemEntity entity = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack);
        entity.setDefaultPickUpDelay();
        level.addFreshEntity(entity);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
