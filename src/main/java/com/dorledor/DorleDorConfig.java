package com.dorledor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Global settings, read from and written to dorledor.json. Per-player copies are separate
 * instances created by fromJson and narrowed by clampTo.
 */
public class DorleDorConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Guards INSTANCE replacement and all file access. Every path that reaches writeToDisk holds
     * it.
     */
    private static final Object IO_LOCK = new Object();

    /**
     * This is resolved when the class is initialized, so FML's config directory must already be
     * set up by then.
     */
    private static final Path CONFIG_PATH = FMLPaths.CONFIGDIR.get().resolve("dorledor.json");

    // Loaded lazily by the first get(); load() replaces it with a fresh instance,
    // so readers holding the old reference keep a consistent snapshot.
    private static volatile DorleDorConfig INSTANCE;

    public boolean autoSmeltEnabled = true;
    public boolean veinMineEnabled = true;
    public int maxVeinSize = 64;
    public boolean veinMineCoal = true;
    public boolean veinMineDiamond = true;
    public boolean veinMineEmerald = true;
    public boolean veinMineIron = true;
    public boolean veinMineGold = true;
    public boolean veinMineCopper = true;
    public boolean veinMineLapis = true;
    public boolean veinMineRedstone = true;
    public boolean veinMineQuartz = true;
    public boolean veinMineAncientDebris = true;
    public boolean veinMineHayBale = true;
    public boolean veinMineClay = true;
    public boolean veinMineObsidian = true;
    public boolean veinMineCryingObsidian = true;
    public boolean autoSmeltClay = true;
    public boolean xpMultiplierEnabled = true;
    public boolean magnetModeEnabled = true;
    public boolean veinMineModdedOres = true;
    public boolean autoSmeltModdedOres = true;

    public int miningMode = 0;

    public boolean scrollCycleEnabled = true;

    public int tunnelLength = 8;
    public boolean tunnel3x3 = false;

    public int layerRadius = 8;

    // Server-side durability safety: protects tools from being broken
    public boolean protectToolEnabled = true;
    public int toolDurabilityReserve = 5;

    // Block registry ids the player wants treated as vein-mineable
    // (e.g. "minecraft:silver_ore"), even if they lack the "ores" tag.
    public List<String> extraBlocks = new ArrayList<>();

    // Block registry ids that must never be vein-mined or smelted.
    public List<String> blockedBlocks = new ArrayList<>();

    /**
     * The volatile field is read once into c, so the value returned is the one that was checked.
     * The lock is only taken while nothing is loaded yet.
     */
    public static DorleDorConfig get() {
        DorleDorConfig c = INSTANCE;
        if (c == null) {
            synchronized (IO_LOCK) {
                if (INSTANCE == null) load();
                c = INSTANCE;
            }
        }
        return c;
    }

    /**
     * This never leaves INSTANCE null. Every failure falls back to defaults. Only a missing file
     * or a corrupt one gets rewritten; an I/O error leaves the file as it was.
     */
    public static void load() {
        synchronized (IO_LOCK) {
            if (Files.exists(CONFIG_PATH)) {
                try {
                    String json = Files.readString(CONFIG_PATH);
                    DorleDorConfig loaded = GSON.fromJson(json, DorleDorConfig.class);
                    // Gson returns null for an empty or blank file, which is treated as all
                    // defaults.
                    if (loaded == null) {
                        loaded = new DorleDorConfig();
                    }
                    loaded.validate();
                    INSTANCE = loaded;
                } catch (IOException e) {
                    DorleDor.LOGGER.error("Failed to load config file", e);
                    INSTANCE = new DorleDorConfig();
                } catch (JsonSyntaxException e) {
                    DorleDor.LOGGER.error("Config file is corrupted, using defaults", e);
                    INSTANCE = new DorleDorConfig();
                    writeToDisk();
                } catch (RuntimeException e) {
                    DorleDor.LOGGER.error("Config file could not be read, using defaults", e);
                    INSTANCE = new DorleDorConfig();
                }
            } else {
                // A missing file is created with the defaults so there is something to edit.
                INSTANCE = new DorleDorConfig();
                writeToDisk();
            }
        }
    }

    /**
     * Out-of-range numbers are clamped to the nearest bound. For example, maxVeinSize 500 becomes
     * 256 and -3 becomes 1. miningMode outside 0..4 is reset to 0.
     */
    private void validate() {
        if (maxVeinSize < 1) maxVeinSize = 1;
        if (maxVeinSize > 256) maxVeinSize = 256;
        if (miningMode < 0 || miningMode > 4) miningMode = 0;
        if (tunnelLength < 2) tunnelLength = 2;
        if (tunnelLength > 32) tunnelLength = 32;
        if (layerRadius < 1) layerRadius = 1;
        if (layerRadius > 16) layerRadius = 16;
        if (toolDurabilityReserve < 1) toolDurabilityReserve = 1;
        if (toolDurabilityReserve > 1000) toolDurabilityReserve = 1000;
        // An explicit "extraBlocks": null in the JSON makes Gson store null here. Replacing it
        // keeps both lists non-null for callers.
        if (extraBlocks == null) extraBlocks = new ArrayList<>();
        if (blockedBlocks == null) blockedBlocks = new ArrayList<>();
    }

    // Per-thread override of the config returned by active(); falls back to get().
    private static final ThreadLocal<DorleDorConfig> ACTIVE = new ThreadLocal<>();

    /**
     * Outside beginActive/endActive, this returns the global config.
     */
    public static DorleDorConfig active() {
        DorleDorConfig c = ACTIVE.get();
        return c != null ? c : get();
    }

    /**
     * A null argument is ignored, and any override already set on this thread stays in place.
     */
    public static void beginActive(DorleDorConfig c) {
        if (c != null) ACTIVE.set(c);
    }

    /**
     * Pair this with beginActive, in a finally block. Otherwise later active() calls on this
     * thread keep returning the override.
     */
    public static void endActive() {
        ACTIVE.remove();
    }

    // Clamp this per-player copy so it can never enable anything the server config forbids, and force the list gates to the server's. Called on the server against an untrusted client-sent config.
    public void clampTo(DorleDorConfig server) {
        autoSmeltEnabled = autoSmeltEnabled && server.autoSmeltEnabled;
        veinMineEnabled = veinMineEnabled && server.veinMineEnabled;
        xpMultiplierEnabled = xpMultiplierEnabled && server.xpMultiplierEnabled;
        magnetModeEnabled = magnetModeEnabled && server.magnetModeEnabled;
        autoSmeltClay = autoSmeltClay && server.autoSmeltClay;
        veinMineModdedOres = veinMineModdedOres && server.veinMineModdedOres;
        autoSmeltModdedOres = autoSmeltModdedOres && server.autoSmeltModdedOres;
        veinMineCoal = veinMineCoal && server.veinMineCoal;
        veinMineDiamond = veinMineDiamond && server.veinMineDiamond;
        veinMineEmerald = veinMineEmerald && server.veinMineEmerald;
        veinMineIron = veinMineIron && server.veinMineIron;
        veinMineGold = veinMineGold && server.veinMineGold;
        veinMineCopper = veinMineCopper && server.veinMineCopper;
        veinMineLapis = veinMineLapis && server.veinMineLapis;
        veinMineRedstone = veinMineRedstone && server.veinMineRedstone;
        veinMineQuartz = veinMineQuartz && server.veinMineQuartz;
        veinMineAncientDebris = veinMineAncientDebris && server.veinMineAncientDebris;
        veinMineHayBale = veinMineHayBale && server.veinMineHayBale;
        veinMineClay = veinMineClay && server.veinMineClay;
        veinMineObsidian = veinMineObsidian && server.veinMineObsidian;
        veinMineCryingObsidian = veinMineCryingObsidian && server.veinMineCryingObsidian;
        // Both sides have already been through validate, so the minimum stays in range. For
        // example, a client value of 200 against a server value of 64 gives 64.
        maxVeinSize = Math.min(maxVeinSize, server.maxVeinSize);
        tunnelLength = Math.min(tunnelLength, server.tunnelLength);
        layerRadius = Math.min(layerRadius, server.layerRadius);
        // These take the server's own list objects. The client's lists are discarded, and
        // OreSmeltingRegistry's reference-keyed caches aren't rebuilt when switching between
        // players.
        extraBlocks = server.extraBlocks;
        blockedBlocks = server.blockedBlocks;
    }

    public static void save() {
        // Make sure INSTANCE is loaded before it is written.
        DorleDorConfig.get();
        synchronized (IO_LOCK) {
            writeToDisk();
        }
        // The flag is set only after the write has been attempted.
        markDirtyForSync();
    }

    // Sync dirty flag
    private static volatile boolean dirtyForSync = true;

    public static synchronized void markDirtyForSync() {
        dirtyForSync = true;
    }

    /**
     * This reports true once per markDirtyForSync. The flag starts true, so the first check always
     * reports dirty.
     */
    public static synchronized boolean consumeDirtyForSync() {
        boolean dirty = dirtyForSync;
        dirtyForSync = false;
        return dirty;
    }

    // JSON helpers
    public static String toJson() {
        // This serializes the global instance. Gson skips static fields, so only the settings
        // appear in the output.
        return GSON.toJson(get());
    }

    /**
     * Returns null on null, empty or malformed input instead of throwing. The result is validated
     * but not clamped.
     */
    public static DorleDorConfig fromJson(String json) {
        if (json == null || json.isEmpty()) return null;
        try {
            DorleDorConfig d = GSON.fromJson(json, DorleDorConfig.class);
            if (d == null) return null;
            d.validate();
            return d;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The caller must hold IO_LOCK. This writes the current INSTANCE. Failures are only logged, so
     * callers can't tell that a save failed.
     */
    private static void writeToDisk() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            // Write to a sibling .tmp, then move it over the target so a crash mid-write can't leave a truncated file behind.
            Path tmp = CONFIG_PATH.resolveSibling(CONFIG_PATH.getFileName() + ".tmp");
            Files.writeString(tmp, GSON.toJson(INSTANCE));
            try {
                Files.move(tmp, CONFIG_PATH,
                        StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ame) {
                // Some filesystems don't support atomic move; fall back to a plain replace.
                Files.move(tmp, CONFIG_PATH,
                        StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            DorleDor.LOGGER.error("Failed to save config", e);
        }
    }

}
