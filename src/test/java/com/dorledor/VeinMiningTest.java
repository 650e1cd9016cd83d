/*
 * Checks the mod's multi-block breaking in GameTest's world. Each test lays out blocks, writes the
 * mode and limits into the object DorleDorConfig.get() returns, breaks one block with
 * breakWithKey, and counts blocks in a surrounding box. Together the tests pin down each mode's
 * shape, what a vein break yields (ingots, experience, tool wear, mined statistics) and where
 * breaking stops.
 */
package com.dorledor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class VeinMiningTest extends GameTest {

    private static BlockPos at(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    /**
     * The config keeps the mode as the constant's ordinal, so reordering MiningMode's constants
     * changes which mode a stored number selects.
     */
    private void mode(MiningMode mode) {
        DorleDorConfig.get().miningMode = mode.ordinal();
    }

    @Test
    void veinModeBreaksTheWholeVeinSmeltsItAndWearsTheTool() {
        fill(Blocks.STONE, at(-2, 7, -3), at(4, 14, 3));
        // (1,11,0) to (2,12,1) steps on all three axes, and (0,9,-1) touches (0,10,0) only along
        // an edge, so the vein must join diagonal neighbours.
        BlockPos[] vein = {at(0, 10, 0), at(1, 10, 0), at(1, 11, 0), at(2, 12, 1), at(3, 12, 1), at(0, 9, -1)};
        set(Blocks.IRON_ORE, vein);
        breakWithKey(vein[0]);

        assertEquals(0, countBlocks(Blocks.IRON_ORE, at(-2, 7, -3), at(4, 14, 3)));
        // The box holds 7 x 8 x 7 = 392 stone, less the six ore cells.
        assertEquals(7 * 8 * 7 - 6, countBlocks(Blocks.STONE, at(-2, 7, -3), at(4, 14, 3)));
        assertEquals(6, player.getInventory().countItem(Items.IRON_INGOT));
        assertEquals(12, experience());
        // One point of wear per block, the player's own break included.
        assertEquals(6, pickaxe.getDamageValue());
        assertEquals(6, player.stats.get(Stats.BLOCK_MINED.get(Blocks.IRON_ORE)));
    }

    @Test
    void withTheKeyUpOnlyTheOneBlockBreaks() {
        set(Blocks.IRON_ORE, at(0, 0, 0), at(1, 0, 0));
        CLIENT.tick();
        player.gameMode.destroyBlock(at(0, 0, 0));
        assertTrue(level.getBlockState(at(1, 0, 0)).is(Blocks.IRON_ORE));
        assertEquals(1, player.getInventory().countItem(Items.IRON_INGOT));
    }

    @Test
    void excavateSpreadsThroughAnyBlockNearestFirstUpToTheLimit() {
        mode(MiningMode.EXCAVATE);
        DorleDorConfig.get().maxVeinSize = 10;
        fill(Blocks.STONE, at(0, 0, 0), at(9, 9, 9));
        breakWithKey(at(0, 0, 0));
        // Of the 1000 stone cells ten become air, the clicked block included, and all ten lie
        // within 2 of (0,0,0) on each axis, the cells nearest to it.
        assertEquals(10, countBlocks(Blocks.AIR, at(0, 0, 0), at(9, 9, 9)));
        assertEquals(10, countBlocks(Blocks.AIR, at(0, 0, 0), at(2, 2, 2)));
    }

    @Test
    void tunnelRunsTheWayThePlayerFacesAndWidensToThreeByThree() {
        mode(MiningMode.TUNNEL);
        player.setYRot(270); // east
        fill(Blocks.STONE, at(0, -1, -1), at(12, 1, 1));
        fill(Blocks.STONE, at(0, 4, -1), at(12, 6, 1));
        breakWithKey(at(0, 0, 0));
        // Yaw 270 runs the tunnel toward +x: eight blocks on y = 0, z = 0, from x = 0 to 7.
        assertEquals(8, countBlocks(Blocks.AIR, at(0, -1, -1), at(12, 1, 1)));
        assertEquals(8, countBlocks(Blocks.AIR, at(0, 0, 0), at(7, 0, 0)));

        DorleDorConfig.get().tunnel3x3 = true;
        DorleDorConfig.save();
        breakWithKey(at(0, 5, 0));
        assertEquals(64, countBlocks(Blocks.AIR, at(0, 4, -1), at(12, 6, 1)));
        // 63 is 7 slices of 9 (x = 0 to 6) cleared whole, so the 64th block lies in slice x = 7.
        assertEquals(63, countBlocks(Blocks.AIR, at(0, 4, -1), at(6, 6, 1)));
    }

    @Test
    void hammerTakesTheThreeByThreeAcrossTheLookAndFlatWhenLookingDown() {
        mode(MiningMode.HAMMER);
        player.setYRot(180); // north
        fill(Blocks.STONE, at(-1, -1, -1), at(5, 5, 5));
        breakWithKey(at(2, 2, 2));
        // Facing north, the square stands in the x-y plane at the clicked block's z = 2.
        assertEquals(9, countBlocks(Blocks.AIR, at(1, 1, 2), at(3, 3, 2)));
        assertEquals(9, countBlocks(Blocks.AIR, at(-1, -1, -1), at(5, 5, 5)));

        player.setXRot(90);
        breakWithKey(at(2, 4, 0));
        assertEquals(9, countBlocks(Blocks.AIR, at(1, 4, -1), at(3, 4, 1)));
        assertEquals(18, countBlocks(Blocks.AIR, at(-1, -1, -1), at(5, 5, 5)));
    }

    @Test
    void layerTakesTheSquareOnItsLevelPassingOverUnbreakableAndDeniedBlocks() {
        mode(MiningMode.LAYER);
        DorleDorConfig.get().layerRadius = 1;
        DorleDorConfig.get().blockedBlocks = List.of("minecraft:obsidian");
        fill(Blocks.STONE, at(-2, 0, -2), at(2, 1, 2));
        Block bedrock = new Block("test:bedrock", -1f, null, 1, 1);
        set(bedrock, at(1, 0, 1));
        set(Blocks.OBSIDIAN, at(-1, 0, 1));
        set(Blocks.AIR, at(0, 0, 1));
        breakWithKey(at(0, 0, 0));
        assertEquals(7, countBlocks(Blocks.AIR, at(-1, 0, -1), at(1, 0, 1)));
        assertTrue(level.getBlockState(at(1, 0, 1)).is(bedrock) && level.getBlockState(at(-1, 0, 1)).is(Blocks.OBSIDIAN));
        // The whole upper level (25) and the lower level's outer ring (16) stay stone, so radius 1
        // covers only the 3 x 3.
        assertEquals(25 + 16, countBlocks(Blocks.STONE, at(-2, 0, -2), at(2, 1, 2)));
    }

    @Test
    void toolProtectionStopsBeforeTheReserve() {
        pickaxe.setDamageValue(250 - 8);
        set(Blocks.IRON_ORE, at(0, 0, 0), at(1, 0, 0), at(2, 0, 0), at(3, 0, 0), at(4, 0, 0));
        breakWithKey(at(0, 0, 0));
        // Two more leave 6 points, a third would leave the reserve of 5; the player's own break then takes it to 5.
        assertEquals(2, countBlocks(Blocks.IRON_ORE, at(0, 0, 0), at(4, 0, 0)));
        assertEquals(250 - 5, pickaxe.getDamageValue());
    }
}
