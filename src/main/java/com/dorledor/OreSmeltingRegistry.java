/*
 * Answers which blocks are vein-mined or auto-smelted and what they smelt into. Fixed tables map
 * built-in ore blocks to smelted items and raw items to ingots, and list every built-in
 * vein-mineable block. Config-dependent checks read DorleDorConfig.active(), so a thread that
 * called beginActive gets that player's answers and any other thread gets the server's. The extras
 * and deny lists become sets of translation keys matched against getDescriptionId, cached per list
 * object, and the deny list is checked before the extras list and the flags in isVeinMineable and
 * isModdedOre.
 */
package com.dorledor;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The built-in tables are filled only in the static block and are only read afterwards.
 * Config-dependent answers use DorleDorConfig.active() on the calling thread.
 */
public class OreSmeltingRegistry {

    /**
     * Every key here is also in VEIN_MINEABLE_ORES, because registerOre fills both.
     */
    private static final Map<Block, Item> ORE_TO_SMELTED = new HashMap<>();
    private static final Map<Item, Item> RAW_TO_INGOT = new HashMap<>();
    /**
     * Membership alone does not allow vein-mining: isVeinMineable then checks the block's own
     * config flag.
     */
    private static final Set<Block> VEIN_MINEABLE_ORES = new HashSet<>();

    /**
     * The common "c:ores" block tag, used by isModdedOre for blocks outside the built-in tables.
     */
    public static final TagKey<Block> COMMON_ORES =
            TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("c", "ores"));

    /**
     * Extras/deny-list as lowercased translation keys (e.g. {@code block.minecraft.silver_ore}),
     * compared against {@link Block#getDescriptionId()} and rebuilt only when the config's
     * source list changes (never per-block).
     */
    private static List<String> cachedExtraSource;
    /**
     * Each key set is paired with the list object it was built from, so extraKeys and blockedKeys
     * can tell when the config's list has been replaced.
     */
    private static Set<String> cachedExtraKeys;
    private static List<String> cachedBlockedSource;
    private static Set<String> cachedBlockedKeys;

    static {
        registerOre(Blocks.IRON_ORE, Items.IRON_INGOT);
        registerOre(Blocks.DEEPSLATE_IRON_ORE, Items.IRON_INGOT);
        registerRawOre(Items.RAW_IRON, Items.IRON_INGOT);

        registerOre(Blocks.GOLD_ORE, Items.GOLD_INGOT);
        registerOre(Blocks.DEEPSLATE_GOLD_ORE, Items.GOLD_INGOT);
        // Nether gold ore yields a nugget, not an ingot.
        registerOre(Blocks.NETHER_GOLD_ORE, Items.GOLD_NUGGET);
        registerRawOre(Items.RAW_GOLD, Items.GOLD_INGOT);

        registerOre(Blocks.COPPER_ORE, Items.COPPER_INGOT);
        registerOre(Blocks.DEEPSLATE_COPPER_ORE, Items.COPPER_INGOT);
        registerRawOre(Items.RAW_COPPER, Items.COPPER_INGOT);

        registerOre(Blocks.ANCIENT_DEBRIS, Items.NETHERITE_SCRAP);

        registerVeinMineableOnly(Blocks.COAL_ORE);
        registerVeinMineableOnly(Blocks.DEEPSLATE_COAL_ORE);
        registerVeinMineableOnly(Blocks.DIAMOND_ORE);
        registerVeinMineableOnly(Blocks.DEEPSLATE_DIAMOND_ORE);
        registerVeinMineableOnly(Blocks.EMERALD_ORE);
        registerVeinMineableOnly(Blocks.DEEPSLATE_EMERALD_ORE);
        registerVeinMineableOnly(Blocks.LAPIS_ORE);
        registerVeinMineableOnly(Blocks.DEEPSLATE_LAPIS_ORE);
        registerVeinMineableOnly(Blocks.REDSTONE_ORE);
        registerVeinMineableOnly(Blocks.DEEPSLATE_REDSTONE_ORE);
        registerVeinMineableOnly(Blocks.NETHER_QUARTZ_ORE);
        registerVeinMineableOnly(Blocks.HAY_BLOCK);
        // Clay is registered as an ore so it gets a brick result and is vein-mineable;
        // isSmeltableOre still gates its smelting on autoSmeltClay.
        registerOre(Blocks.CLAY, Items.BRICK);
        registerVeinMineableOnly(Blocks.OBSIDIAN);
        registerVeinMineableOnly(Blocks.CRYING_OBSIDIAN);
        // Empty sets until the first extraKeys or blockedKeys call, whose null cached source never
        // matches the config's list and so forces a build.
        cachedExtraKeys = Collections.emptySet();
        cachedBlockedKeys = Collections.emptySet();
    }

    private static void registerOre(Block ore, Item smeltedResult) {
        ORE_TO_SMELTED.put(ore, smeltedResult);
        VEIN_MINEABLE_ORES.add(ore);
    }

    private static void registerRawOre(Item rawOre, Item ingot) {
        RAW_TO_INGOT.put(rawOre, ingot);
    }

    private static void registerVeinMineableOnly(Block ore) {
        VEIN_MINEABLE_ORES.add(ore);
    }

    /**
     * Returns null for any block not passed to registerOre and ignores the config; isSmeltableOre
     * is the check that applies the deny list and the clay flag.
     */
    public static Item getSmeltedItem(Block ore) {
        return ORE_TO_SMELTED.get(ore);
    }

    public static Item getIngotFromRaw(Item rawOre) {
        return RAW_TO_INGOT.get(rawOre);
    }

    /**
     * The deny list overrides the table, and clay alone also depends on the active config's
     * autoSmeltClay.
     */
    public static boolean isSmeltableOre(Block block) {
        if (!ORE_TO_SMELTED.containsKey(block)) {
            return false;
        }
        if (isBlockedById(block)) {
            return false;
        }
        if (block == Blocks.CLAY) {
            return DorleDorConfig.active().autoSmeltClay;
        }
        return true;
    }

    public static boolean isRawOre(Item item) {
        return RAW_TO_INGOT.containsKey(item);
    }

    /**
     * Checks run in order: built-in blocks are never modded, then deny list, then extras. For
     * example, "block.othermod.tin_ore" is not in the minecraft namespace and ends in "_ore", so
     * it counts even without the tag.
     */
    public static boolean isModdedOre(Block block) {
        if (VEIN_MINEABLE_ORES.contains(block)) return false;
        if (isBlockedById(block)) return false;

        // The user's extras list wins over the tag and name heuristics below.
        if (isAllowedById(block)) return true;

        String descId = block.getDescriptionId();
        if (descId.startsWith("block.minecraft.")) return false;

        try {
            // Any failure of the tag lookup is treated as not tagged, so the name suffix check
            // still runs.
            if (block.builtInRegistryHolder().is(COMMON_ORES)) return true;
        } catch (Throwable ignored) {}

        return descId.endsWith("_ore") || descId.endsWith("_ores");
    }

    /**
     * True for built-in blocks whatever their flags, and for blocks isModdedOre accepts.
     */
    public static boolean isManagedBlock(Block block) {
        return VEIN_MINEABLE_ORES.contains(block) || isModdedOre(block);
    }

    /**
     * The deny list is checked first, so it beats both the per-block flags and the extras list.
     */
    public static boolean isVeinMineable(Block block) {
        // Active config: the thread's override if set, else the server's.
        DorleDorConfig config = DorleDorConfig.active();
        if (isBlockedById(block)) return false;
        if (VEIN_MINEABLE_ORES.contains(block)) {
            if (block == Blocks.COAL_ORE || block == Blocks.DEEPSLATE_COAL_ORE) return config.veinMineCoal;
            if (block == Blocks.DIAMOND_ORE || block == Blocks.DEEPSLATE_DIAMOND_ORE) return config.veinMineDiamond;
            if (block == Blocks.EMERALD_ORE || block == Blocks.DEEPSLATE_EMERALD_ORE) return config.veinMineEmerald;
            if (block == Blocks.IRON_ORE || block == Blocks.DEEPSLATE_IRON_ORE) return config.veinMineIron;
            if (block == Blocks.GOLD_ORE || block == Blocks.DEEPSLATE_GOLD_ORE || block == Blocks.NETHER_GOLD_ORE) return config.veinMineGold;
            if (block == Blocks.COPPER_ORE || block == Blocks.DEEPSLATE_COPPER_ORE) return config.veinMineCopper;
            if (block == Blocks.LAPIS_ORE || block == Blocks.DEEPSLATE_LAPIS_ORE) return config.veinMineLapis;
            if (block == Blocks.REDSTONE_ORE || block == Blocks.DEEPSLATE_REDSTONE_ORE) return config.veinMineRedstone;
            if (block == Blocks.NETHER_QUARTZ_ORE) return config.veinMineQuartz;
            if (block == Blocks.ANCIENT_DEBRIS) return config.veinMineAncientDebris;
            if (block == Blocks.HAY_BLOCK) return config.veinMineHayBale;
            if (block == Blocks.CLAY) return config.veinMineClay;
            if (block == Blocks.OBSIDIAN) return config.veinMineObsidian;
            if (block == Blocks.CRYING_OBSIDIAN) return config.veinMineCryingObsidian;
            // Reached only by a registered block that has no flag branch above.
            return true;
        }
        // Extras are allowed even when veinMineModdedOres is off.
        if (isAllowedById(block)) return true;
        if (config.veinMineModdedOres && isModdedOre(block)) return true;
        return false;
    }

    /**
     * Converts a user-entered block id (e.g. {@code "minecraft:silver_ore"}) to its lowercased translation key, or {@code null} when it isn't a valid id.
     */
    private static String toDescriptionKey(String rawId) {
        if (rawId == null) return null;
        // Trimmed and lowercased, so " Minecraft:Silver_Ore " becomes
        // "block.minecraft.silver_ore", and "tin_ore" with no colon becomes
        // "block.minecraft.tin_ore".
        String id = rawId.trim().toLowerCase(Locale.ROOT);
        if (id.isEmpty() || id.startsWith("#")) return null; // tags not supported
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = colon < 0 ? id : id.substring(colon + 1);
        // An id such as ":x" or "x:" gives an empty part and is rejected.
        if (namespace.isEmpty() || path.isEmpty()) return null;
        return "block." + namespace + "." + path;
    }

    /**
     * Invalid entries are dropped without notice, and duplicates collapse into one key.
     */
    private static Set<String> toKeySet(List<String> ids) {
        if (ids == null || ids.isEmpty()) return Collections.emptySet();
        Set<String> keys = new HashSet<>();
        for (String id : ids) {
            String key = toDescriptionKey(id);
            if (key != null) keys.add(key);
        }
        return keys;
    }

    /**
     * Extras key set, rebuilt only when the active config's list object changes.
     */
    private static synchronized Set<String> extraKeys() {
        List<String> source = DorleDorConfig.active().extraBlocks;
        // Compared by reference: a list edited in place keeps its old keys, while a newly assigned
        // list, such as after load() or clampTo, triggers a rebuild.
        if (source != cachedExtraSource) {
            // Synchronized because these cache fields are shared by every thread, whichever config
            // each one has active.
            cachedExtraSource = source;
            cachedExtraKeys = toKeySet(source);
        }
        return cachedExtraKeys;
    }

    private static synchronized Set<String> blockedKeys() {
        List<String> source = DorleDorConfig.active().blockedBlocks;
        if (source != cachedBlockedSource) {
            cachedBlockedSource = source;
            cachedBlockedKeys = toKeySet(source);
        }
        return cachedBlockedKeys;
    }

    /** A block in the user's deny list — rejected by both veinmine and smelting. */
    public static boolean isBlockedById(Block block) {
        Set<String> keys = blockedKeys();
        // An empty deny list answers false without calling getDescriptionId.
        return !keys.isEmpty() && keys.contains(block.getDescriptionId());
    }

    /** A block the user explicitly added to the extras list. */
    public static boolean isAllowedById(Block block) {
        Set<String> keys = extraKeys();
        // Matches the block's full translation key, so an entry must name the exact namespace and
        // path.
        return !keys.isEmpty() && keys.contains(block.getDescriptionId());
    }
}
