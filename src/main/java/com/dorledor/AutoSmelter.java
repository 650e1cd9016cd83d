/*
 * Converts the drops of a broken block into smelted items and delivers them. dropSmeltedOre
 * handles a fixed set of vanilla blocks. Iron and gold ores become items from OreSmeltingRegistry,
 * scaled by the tool's Fortune level, and other registry-known blocks get a per-block base count.
 * dropSmeltedModdedOre instead computes the block's real loot drops, runs each through the
 * server's smelting or blasting recipes, and returns the accumulated XP. Every output stack goes
 * through spawnItemEntity, which fills the player's inventory in magnet mode and otherwise spawns
 * the stack at the block centre.
 */
package com.dorledor;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class AutoSmelter {

    public static void dropSmeltedOre(ServerLevel world, BlockPos pos, BlockState state, Player player) {
        Block block = state.getBlock();
        ItemStack tool = player.getMainHandItem();
        // The Fortune level is read from the main-hand item, with the enchantment resolved through
        // the level's registry access.
        int fortuneLevel = EnchantmentHelper.getItemEnchantmentLevel(
            world.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FORTUNE), tool);

        // Iron and gold ores: map the expected raw ore to its ingot.
        int baseCount = 1;
        // getExpectedRawOre yields null for every block except the four iron and gold ores, so
        // this branch runs only when the registry maps that argument to an item.
        Item smeltedItem = OreSmeltingRegistry.getIngotFromRaw(getExpectedRawOre(block));
        if (smeltedItem != null) {
            // With a base of 1 the count is just the Fortune multiplier, so Fortune III gives 1 to
            // 4 items.
            int count = applyFortune(baseCount, fortuneLevel, world.getRandom());
            ItemStack smeltedDrop = new ItemStack(smeltedItem, count);
            spawnItemEntity(world, pos, smeltedDrop, player);
            // Returning here keeps the fallback below from producing a second stack for the same
            // block.
            return;
        }

        // Fallback for blocks with non-ore drop semantics.
        Item blockSmeltResult = OreSmeltingRegistry.getSmeltedItem(block);
        if (blockSmeltResult != null) {
            // Copper ore with Fortune II can give a base of 2 to 5 times a multiplier of 1 to 3,
            // so 2 to 15 items, while clay stays at exactly 4 because it skips Fortune.
            int blockBaseCount = getBaseDropCount(block, world.getRandom());
            int count = block == Blocks.CLAY ? blockBaseCount : applyFortune(blockBaseCount, fortuneLevel, world.getRandom());
            ItemStack smeltedDrop = new ItemStack(blockSmeltResult, count);
            spawnItemEntity(world, pos, smeltedDrop, player);
        }
    }

    // Returns the total XP contributed by recipe smelting of the block's drops.
    public static int dropSmeltedModdedOre(ServerLevel world, BlockPos pos, BlockState state, Player player,
            ItemStack tool) {
        int xp = 0;
        // The drops come from the block's loot with the given tool and no block entity, so the
        // tool's own enchantments already shape the stacks.
        List<ItemStack> drops = Block.getDrops(state, world, pos, null, player, tool);
        MinecraftServer server = world.getServer();
        // Without a server there is no recipe manager, so the raw drops are delivered unchanged
        // and no XP is reported.
        if (server == null) {
            for (ItemStack drop : drops) spawnItemEntity(world, pos, drop, player);
            return 0;
        }
        RecipeManager recipes = server.getRecipeManager();
        for (ItemStack drop : drops) {
            ItemStack smelted = smeltViaRecipe(world, recipes, drop);
            if (smelted != null) {
                spawnItemEntity(world, pos, smelted, player);
                // Per-drop XP x stack count, at least 1 per smelted drop.
                xp += Math.max(1, recipeXp(world, recipes, drop, smelted));
            } else {
                // A drop with no smelting or blasting recipe is passed through as is and adds no
                // XP.
                spawnItemEntity(world, pos, drop, player);
            }
        }
        return xp;
    }

    /**
     * A smelting recipe is preferred and blasting is only tried when none matches. An empty input
     * or no match returns null, which the caller treats as unsmeltable.
     */
    private static ItemStack smeltViaRecipe(ServerLevel world, RecipeManager recipes, ItemStack input) {
        if (input.isEmpty()) return null;
        SingleRecipeInput recipeInput = new SingleRecipeInput(input);
        Optional<RecipeHolder<SmeltingRecipe>> smelting = recipes.getRecipeFor(
            RecipeType.SMELTING, recipeInput, world);
        if (smelting.isPresent()) {
            return assembleResult(smelting.get().value(), recipeInput, world, input.getCount());
        }
        Optional<RecipeHolder<BlastingRecipe>> blasting = recipes.getRecipeFor(
            RecipeType.BLASTING, recipeInput, world);
        if (blasting.isPresent()) {
            return assembleResult(blasting.get().value(), recipeInput, world, input.getCount());
        }
        return null;
    }

    private static int recipeXp(ServerLevel world, RecipeManager recipes, ItemStack input, ItemStack smelted) {
        // Reruns the same recipe lookup to fetch the .experience() float and multiplies by the
        // stack count. Defensive: any unexpected lookup miss yields zero, never a crash.
        try {
            SingleRecipeInput recipeInput = new SingleRecipeInput(input);
            Optional<RecipeHolder<SmeltingRecipe>> smelting = recipes.getRecipeFor(
                RecipeType.SMELTING, recipeInput, world);
            float each = smelting.isPresent() ? smelting.get().value().experience() : 0f;
            if (each <= 0f) {
                Optional<RecipeHolder<BlastingRecipe>> blasting = recipes.getRecipeFor(
                    RecipeType.BLASTING, recipeInput, world);
                each = blasting.isPresent() ? blasting.get().value().experience() : 0f;
            }
            // The cast truncates, so 0.7 XP for a stack of 3 gives 2, and a stack of 1 gives 0,
            // which the caller raises to 1. A smelting recipe with zero experience also falls
            // through to the blasting lookup.
            return (int) (each * Math.max(1, input.getCount()));
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * The recipe's output count is multiplied by the whole input stack's count, so a drop of 3 raw
     * items with a one-item recipe yields 3. An empty recipe result returns null so the original
     * drop is kept.
     */
    private static ItemStack assembleResult(AbstractCookingRecipe recipe, SingleRecipeInput recipeInput,
                                            ServerLevel world, int inputCount) {
        ItemStack result = recipe.assemble(recipeInput);
        if (result.isEmpty()) return null;
        ItemStack out = result.copy();
        out.setCount(result.getCount() * inputCount);
        return out;
    }

    /**
     * This method returns null for every block other than the four listed ores.
     */
    private static Item getExpectedRawOre(Block block) {
        if (block == Blocks.IRON_ORE || block == Blocks.DEEPSLATE_IRON_ORE) {
            return Items.RAW_IRON;
        }
        if (block == Blocks.GOLD_ORE || block == Blocks.DEEPSLATE_GOLD_ORE) {
            return Items.RAW_GOLD;
        }
        return null;
    }

    /**
     * nextInt(n) gives 0 to n-1, so nether gold ore yields 2 to 6 and copper ore 2 to 5. Clay is
     * fixed at 4 and any other block at 1.
     */
    private static int getBaseDropCount(Block block, RandomSource random) {
        if (block == Blocks.NETHER_GOLD_ORE) {
            return 2 + random.nextInt(5);
        }
        if (block == Blocks.COPPER_ORE || block == Blocks.DEEPSLATE_COPPER_ORE) {
            return 2 + random.nextInt(4);
        }
        if (block == Blocks.CLAY) {
            return 4;
        }
        return 1;
    }

    /**
     * Fortune level 2 calls nextInt(3), which gives a multiplier of 1 to 3. A level of zero or
     * below returns the base untouched and draws no random number.
     */
    private static int applyFortune(int baseCount, int fortuneLevel, RandomSource random) {
        if (fortuneLevel <= 0) return baseCount;
        // Fortune: drops = base * (1..level+1)
        int multiplier = 1 + random.nextInt(fortuneLevel + 1);
        return baseCount * multiplier;
    }

    /**
     * Empty stacks are ignored. In magnet mode the stack goes to the player's inventory and is
     * spawned at the block only when the add reports failure. A null player always gets a world
     * drop.
     */
    public static void spawnItemEntity(ServerLevel world, BlockPos pos, ItemStack stack, Player player) {
        if (stack.isEmpty()) return;
        if (DorleDorConfig.active().magnetModeEnabled && player != null) {
            if (!player.getInventory().add(stack)) {
                // Inventory full: drop at block position
                dropItemEntity(world, pos, stack);
            }
            return;
        }
        dropItemEntity(world, pos, stack);
    }

    /**
     * Adding 0.5 on each axis centres the item in the block, and the default pickup delay stops it
     * being collected on the same tick.
     */
    private static void dropItemEntity(ServerLevel world, BlockPos pos, ItemStack stack) {
        double x = pos.getX() + 0.5;
        double y = pos.getY() + 0.5;
        double z = pos.getZ() + 0.5;

        ItemEntity itemEntity = new ItemEntity(world, x, y, z, stack);
        itemEntity.setDefaultPickUpDelay();
        world.addFreshEntity(itemEntity);
    }
}
