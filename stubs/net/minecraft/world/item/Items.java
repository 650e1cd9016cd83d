// Stand-in for Minecraft's Items (stubs/, no part of the mod): the items the mod names, clay balls and a pickaxe.
package net.minecraft.world.item;

/**
 * Only these items exist in this stub, each built directly and never registered, unlike
 * Minecraft's Items, which registers every vanilla item in the item registry.
 */
public final class Items {
    public static final Item RAW_IRON = new Item("raw_iron", 0);
    public static final Item RAW_GOLD = new Item("raw_gold", 0);
    public static final Item RAW_COPPER = new Item("raw_copper", 0);
    public static final Item IRON_INGOT = new Item("iron_ingot", 0);
    public static final Item GOLD_INGOT = new Item("gold_ingot", 0);
    public static final Item GOLD_NUGGET = new Item("gold_nugget", 0);
    public static final Item COPPER_INGOT = new Item("copper_ingot", 0);
    public static final Item NETHERITE_SCRAP = new Item("netherite_scrap", 0);
    public static final Item BRICK = new Item("brick", 0);
    public static final Item CLAY_BALL = new Item("clay_ball", 0);
    public static final Item COAL = new Item("coal", 0);
    public static final Item DIAMOND = new Item("diamond", 0);
    public static final Item EMERALD = new Item("emerald", 0);
    public static final Item LAPIS_LAZULI = new Item("lapis_lazuli", 0);
    public static final Item REDSTONE = new Item("redstone", 0);
    public static final Item QUARTZ = new Item("quartz", 0);
    public static final Item IRON_PICKAXE = new Item("iron_pickaxe", 250);

    private Items() {}
}
