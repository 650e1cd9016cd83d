// Stand-in for Minecraft's Blocks (stubs/, no part of the mod): the blocks the mod names, air and stone.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Items;

public final class Blocks {
    public static final Block AIR = new Block("air", 0f, null, 0, 0);
    /**
     * Drops stone itself, unlike Minecraft, where stone mined without Silk Touch drops
     * cobblestone.
     */
    public static final Block STONE = new Block("stone", 1.5f, null, 1, 1);
    /**
     * These ores drop alike with any tool or none and never gain from Fortune, unlike Minecraft's
     * tier-gated, Fortune-boosted ore loot.
     */
    public static final Block IRON_ORE = new Block("iron_ore", 3f, Items.RAW_IRON, 1, 1);
    public static final Block DEEPSLATE_IRON_ORE = new Block("deepslate_iron_ore", 4.5f, Items.RAW_IRON, 1, 1);
    public static final Block GOLD_ORE = new Block("gold_ore", 3f, Items.RAW_GOLD, 1, 1);
    public static final Block DEEPSLATE_GOLD_ORE = new Block("deepslate_gold_ore", 4.5f, Items.RAW_GOLD, 1, 1);
    public static final Block NETHER_GOLD_ORE = new Block("nether_gold_ore", 3f, Items.GOLD_NUGGET, 2, 6);
    public static final Block COPPER_ORE = new Block("copper_ore", 3f, Items.RAW_COPPER, 2, 5);
    public static final Block DEEPSLATE_COPPER_ORE = new Block("deepslate_copper_ore", 4.5f, Items.RAW_COPPER, 2, 5);
    public static final Block ANCIENT_DEBRIS = new Block("ancient_debris", 30f, null, 1, 1);
    public static final Block COAL_ORE = new Block("coal_ore", 3f, Items.COAL, 1, 1);
    public static final Block DEEPSLATE_COAL_ORE = new Block("deepslate_coal_ore", 4.5f, Items.COAL, 1, 1);
    public static final Block DIAMOND_ORE = new Block("diamond_ore", 3f, Items.DIAMOND, 1, 1);
    public static final Block DEEPSLATE_DIAMOND_ORE = new Block("deepslate_diamond_ore", 4.5f, Items.DIAMOND, 1, 1);
    public static final Block EMERALD_ORE = new Block("emerald_ore", 3f, Items.EMERALD, 1, 1);
    public static final Block DEEPSLATE_EMERALD_ORE = new Block("deepslate_emerald_ore", 4.5f, Items.EMERALD, 1, 1);
    public static final Block LAPIS_ORE = new Block("lapis_ore", 3f, Items.LAPIS_LAZULI, 4, 9);
    public static final Block DEEPSLATE_LAPIS_ORE = new Block("deepslate_lapis_ore", 4.5f, Items.LAPIS_LAZULI, 4, 9);
    public static final Block REDSTONE_ORE = new Block("redstone_ore", 3f, Items.REDSTONE, 4, 5);
    public static final Block DEEPSLATE_REDSTONE_ORE = new Block("deepslate_redstone_ore", 4.5f, Items.REDSTONE, 4, 5);
    public static final Block NETHER_QUARTZ_ORE = new Block("nether_quartz_ore", 3f, Items.QUARTZ, 1, 1);
    public static final Block HAY_BLOCK = new Block("hay_block", 0.5f, null, 1, 1);
    public static final Block CLAY = new Block("clay", 0.6f, Items.CLAY_BALL, 4, 4);
    public static final Block OBSIDIAN = new Block("obsidian", 50f, null, 1, 1);
    public static final Block CRYING_OBSIDIAN = new Block("crying_obsidian", 50f, null, 1, 1);

    private Blocks() {}
}
