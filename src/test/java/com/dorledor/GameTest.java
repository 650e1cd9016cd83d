/*
 * Boots the mod once in a static block and builds a fresh world for each test. The static block
 * deletes the settings file first, so DorleDor's constructor writes the defaults that
 * CONFIG_AT_BOOT captures, and only then posts the payload and key registration events. join
 * deletes the file again and reloads the settings. leave releases every key, drains queued
 * presses, unbinds the scroll modifier and closes any screen, so no client state leaks into the
 * next test. The helpers place blocks, hold the vein-mine key, and count blocks, dropped items and
 * experience.
 */
package com.dorledor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.Mixins;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * The game's part for the tests: the mod is loaded once, as NeoForge does, and each test gets a new
 * level and a survival player with an iron pickaxe, connected, on the default settings.
 */
abstract class GameTest {
    // GLFW key codes, as the keyboard gives them: left Alt, Z, V and left Shift.
    static final int VEIN_MINE_KEY = 342, CONFIG_KEY = 90, CYCLE_MODE_KEY = 86, MODIFIER_KEY = 340;
    /**
     * The settings file that load, save and the screen's DONE write. Tests read it back to check
     * what was stored.
     */
    static final Path CONFIG = FMLPaths.CONFIGDIR.get().resolve("dorledor.json");
    static final Minecraft CLIENT = Minecraft.getInstance();
    /**
     * Kept as a field so tests can read the categories and mappings that DorleDor registered into
     * it.
     */
    static final RegisterKeyMappingsEvent KEYS = new RegisterKeyMappingsEvent();
    /**
     * The file's text just after the mod was constructed, before any test touched it.
     */
    static final String CONFIG_AT_BOOT;

    static {
        try {
            // Deleted first so the constructor starts with no file, and the read just after it
            // shows what the mod writes by default.
            Files.deleteIfExists(CONFIG);
            Mixins.apply(Dist.CLIENT);
            IEventBus modBus = BusBuilder.builder().build();
            new DorleDor(modBus, Dist.CLIENT);
            CONFIG_AT_BOOT = Files.readString(CONFIG);
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(KEYS);
        } catch (Exception e) {
            // Makes loading this class fail, so every subclass test errors instead of running on a
            // half-loaded mod.
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Instance fields, and JUnit makes a new test instance for each test method by default, so
     * every test gets its own level, player and pickaxe.
     */
    final ServerLevel level = new ServerLevel(new MinecraftServer());
    final ServerPlayer player = new ServerPlayer(level, false);
    final ItemStack pickaxe = new ItemStack(Items.IRON_PICKAXE);

    @BeforeEach
    void join() throws Exception {
        // Drops whatever the last test saved, so load starts each test from the default settings.
        Files.deleteIfExists(CONFIG);
        DorleDorConfig.load();
        player.getInventory().setItem(0, pickaxe);
        CLIENT.connect(player);
    }

    @AfterEach
    void leave() {
        // Releases every key the tests press, since a key left held would carry into the next
        // test's ticks.
        for (int code : new int[] {VEIN_MINE_KEY, CONFIG_KEY, CYCLE_MODE_KEY, MODIFIER_KEY}) KeyMapping.set(code, false);
        for (KeyMapping key : KEYS.mappings) {
            // consumeClick returns true while a press is still queued, so the loop empties each
            // mapping's pending clicks.
            while (key.consumeClick()) { }
        }
        // Unbinds the scroll modifier, which ModeTest binds, so scrolling in later tests is not
        // taken as cycling.
        scrollModifier().setKey(-1);
        CLIENT.gui.setScreen(null);
        // Some tests disconnect on their own, so this disconnects only while a connection remains.
        if (CLIENT.getConnection() != null) CLIENT.disconnect();
    }

    static KeyMapping scrollModifier() {
        // The fourth registered mapping, key.dorledor.scrollmodifier, in the order LoadingTest
        // checks.
        return KEYS.mappings.get(3);
    }

    void set(Block block, BlockPos... positions) {
        for (BlockPos pos : positions) level.setBlock(pos, block.defaultBlockState(), 3);
    }

    /** The positions of the box between the two corners. */
    static List<BlockPos> box(BlockPos from, BlockPos to) {
        List<BlockPos> positions = new ArrayList<>();
        // Both corners are included, so (0,0,0) to (1,1,1) gives 8 positions, listed with x
        // changing slowest and z fastest.
        for (int x = from.getX(); x <= to.getX(); x++)
            for (int y = from.getY(); y <= to.getY(); y++)
                for (int z = from.getZ(); z <= to.getZ(); z++) positions.add(new BlockPos(x, y, z));
        return positions;
    }

    void fill(Block block, BlockPos from, BlockPos to) {
        box(from, to).forEach(pos -> set(block, pos));
    }

    /** Holds the vein-mine key for a client tick, then breaks the block. */
    void breakWithKey(BlockPos pos) {
        // The key state reaches the server during the client tick, so the tick must come before
        // the break. The key stays held afterwards until leave releases it.
        KeyMapping.set(VEIN_MINE_KEY, true);
        CLIENT.tick();
        player.gameMode.destroyBlock(pos);
    }

    long countBlocks(Block block, BlockPos from, BlockPos to) {
        return box(from, to).stream().filter(pos -> level.getBlockState(pos).is(block)).count();
    }

    /**
     * Sums the stack counts of the matching item entities, so two dropped stacks of 3 give 6.
     */
    int onGround(Item item) {
        return level.entities.stream().filter(e -> e instanceof ItemEntity i && i.getItem().getItem() == item)
            .mapToInt(e -> ((ItemEntity) e).getItem().getCount()).sum();
    }

    /**
     * The total value of all orbs dropped so far in the test, so tests compare values taken before
     * and after a break.
     */
    int experience() {
        return level.entities.stream().filter(e -> e instanceof ExperienceOrb)
            .mapToInt(e -> ((ExperienceOrb) e).getValue()).sum();
    }
}
