/*
 * Breaks single blocks with no key held and checks what each one yields: smelted ingots and
 * bricks, XP orbs, Fortune's extra drops, and Silk Touch keeping the block itself. It also checks
 * the magnet pickup and its overflow onto the ground when the inventory is full. Three made-up
 * blocks test how modded ores are recognised, smelted by recipe and reported through
 * BlockDropsEvent, and how the deny list and the extra list rank against the tag and name checks.
 */
package com.dorledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.junit.jupiter.api.Test;

class DropsTest extends GameTest {
    /**
     * The raw tin and tin ingot items pair with the blasting recipe added in the modded ores test.
     */
    private static final Item RAW_TIN = new Item("tinmod:raw_tin", 0);
    private static final Item TIN_INGOT = new Item("tinmod:tin_ingot", 0);
    /**
     * Only this block is given the COMMON_ORES tag argument. The silver ore's id ends in _ore
     * without it, and the bricks have neither, so the three blocks separate the tag check from the
     * name check.
     */
    private static final Block TIN_ORE = new Block("tinmod:tin_ore", 3f, RAW_TIN, 1, 1, OreSmeltingRegistry.COMMON_ORES);
    private static final Block SILVER_ORE = new Block("tinmod:silver_ore", 3f, null, 1, 1);
    private static final Block TIN_BRICKS = new Block("tinmod:tin_bricks", 1f, null, 1, 1);

    /**
     * Goes up by one with each mine call, so every block a test breaks sits in a fresh position
     * along one row.
     */
    private int x;

    /** Breaks one block of its own, with no key held. */
    private void mine(Block block) {
        BlockPos pos = new BlockPos(x++, 0, 0);
        set(block, pos);
        // No key is held, so only this block breaks, and its drops show the single-break path.
        player.gameMode.destroyBlock(pos);
    }

    private void enchant(ItemStack tool, ResourceKey<Enchantment> key, int levels) {
        tool.enchant(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key), levels);
    }

    @Test
    void singleBreakSmeltsIronWithXpAndFortune() {
        mine(Blocks.IRON_ORE);
        assertEquals(1, player.getInventory().countItem(Items.IRON_INGOT));
        assertEquals(2, experience());

        enchant(pickaxe, Enchantments.FORTUNE, 3);
        // Forty more breaks with Fortune III. Once the first ingot is taken away, more than 40
        // ingots means Fortune added some, and at most 160 is 4 per ore, the top of the range the
        // message names.
        for (int i = 0; i < 40; i++) mine(Blocks.IRON_ORE);
        int ingots = player.getInventory().countItem(Items.IRON_INGOT) - 1;
        assertTrue(ingots > 40 && ingots <= 160, "Fortune III gives 1 to 4 ingots an ore: " + ingots);
    }

    @Test
    void clayTurnsToBricksOnlyWithItsOwnSwitch() {
        mine(Blocks.CLAY);
        // With clay smelting on, one clay block yields four bricks and 2 XP.
        assertEquals(4, player.getInventory().countItem(Items.BRICK));
        assertEquals(2, experience());

        // Only the clay switch is turned off, so auto-smelting as a whole stays on. The brick
        // count stays at 4 and four clay balls appear instead.
        DorleDorConfig.get().autoSmeltClay = false;
        mine(Blocks.CLAY);
        assertEquals(4, player.getInventory().countItem(Items.BRICK));
        assertEquals(4, player.getInventory().countItem(Items.CLAY_BALL));
    }

    @Test
    void moddedOresAreFoundByTagOrNameSmeltedByRecipeAndReported() {
        List<BlockDropsEvent> reported = new ArrayList<>();
        // Records every BlockDropsEvent posted on the game bus, so the test can check which breaks
        // are reported and which player broke the block.
        NeoForge.EVENT_BUS.addListener(BlockDropsEvent.class, reported::add);
        // Gives raw tin a blasting recipe to tin ingots, so the smelted form of the modded ore
        // comes from a recipe lookup.
        level.getServer().getRecipeManager().add(RecipeType.BLASTING, new BlastingRecipe(RAW_TIN, new ItemStack(TIN_INGOT), 0.7f));

        mine(TIN_ORE);
        assertEquals(1, player.getInventory().countItem(TIN_INGOT));
        assertEquals(2, experience());
        mine(SILVER_ORE);
        // Silver ore has no recipe here, so its own block item comes back unsmelted, still picked
        // up.
        assertEquals(1, player.getInventory().countItem(SILVER_ORE.asItem()));
        // Only the two ores are reported, in the order they were broken.
        assertEquals(List.of(TIN_ORE, SILVER_ORE), reported.stream().map(e -> e.getState().getBlock()).toList());
        assertSame(player, reported.get(0).getBreaker());

        // The bricks are not an ore. Their drop stays on the ground, outside the magnet, and adds
        // no report, so the count stays at 2.
        mine(TIN_BRICKS);
        assertEquals(1, onGround(TIN_BRICKS.asItem()));
        assertEquals(2, reported.size());
    }

    @Test
    void denyListBeatsExtrasWhichBeatTheTagAndNameChecks() {
        DorleDorConfig config = DorleDorConfig.get();
        // The padded, mixed-case entry still makes the bricks count, so extra ids are trimmed and
        // matched without regard to case. Stone and tin ore are both refused even though stone is
        // also an extra and #c:ores is listed, so the deny list outranks the extras and the tag.
        config.extraBlocks = List.of(" TinMod:Tin_Bricks ", "minecraft:stone", "#c:ores");
        config.blockedBlocks = List.of("tinmod:tin_ore", "minecraft:stone");
        assertTrue(OreSmeltingRegistry.isModdedOre(TIN_BRICKS));
        assertFalse(OreSmeltingRegistry.isModdedOre(TIN_ORE));
        assertFalse(OreSmeltingRegistry.isVeinMineable(Blocks.STONE));
        assertTrue(OreSmeltingRegistry.isModdedOre(SILVER_ORE));
        // Copper ore, a vanilla block, is not counted as modded even with #c:ores among the
        // extras.
        assertFalse(OreSmeltingRegistry.isModdedOre(Blocks.COPPER_ORE));

        // With modded ores switched off, silver, found only by its name, stops being vein-mineable
        // while the listed extras stay mineable. Copper on the deny list is also kept out of
        // smelting.
        config.veinMineModdedOres = false;
        config.blockedBlocks = List.of("minecraft:copper_ore");
        assertFalse(OreSmeltingRegistry.isVeinMineable(SILVER_ORE));
        assertTrue(OreSmeltingRegistry.isVeinMineable(TIN_BRICKS) && OreSmeltingRegistry.isVeinMineable(Blocks.STONE));
        assertFalse(OreSmeltingRegistry.isSmeltableOre(Blocks.COPPER_ORE));
    }

    @Test
    void magnetFillsTheInventoryKeepsSilkTouchDropsAndLeavesTheRestWhenFull() {
        // The magnet is on by default, so the coal lands in the inventory and none lies on the
        // ground.
        mine(Blocks.COAL_ORE);
        assertEquals(1, player.getInventory().countItem(Items.COAL));
        assertEquals(0, onGround(Items.COAL));

        ItemStack silkPickaxe = new ItemStack(Items.IRON_PICKAXE);
        enchant(silkPickaxe, Enchantments.SILK_TOUCH, 1);
        player.getInventory().setItem(0, silkPickaxe);
        // The XP total before the Silk Touch break. Silk Touch keeps the ore block itself, so no
        // ingot appears and no new XP is added.
        int xp = experience();
        mine(Blocks.IRON_ORE);
        assertEquals(1, player.getInventory().countItem(Blocks.IRON_ORE.asItem()));
        assertEquals(0, player.getInventory().countItem(Items.IRON_INGOT));
        assertEquals(xp, experience());

        // Fills slots 1 to 35 with full quartz stacks, leaving room only in slot 0's tool slot.
        // The next two breaks, with and then without Silk Touch, each leave their single drop on
        // the ground.
        for (int slot = 1; slot < 36; slot++) player.getInventory().setItem(slot, new ItemStack(Items.QUARTZ, 64));
        mine(Blocks.IRON_ORE);
        player.getInventory().setItem(0, pickaxe);
        mine(Blocks.IRON_ORE);
        assertEquals(1, onGround(Blocks.IRON_ORE.asItem()));
        assertEquals(1, onGround(Items.IRON_INGOT));
    }
}
