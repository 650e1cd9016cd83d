package com.dorledor;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Multi-block mining in the player's mode while the vein-mine key is held, and the XP awarded for
 * smelted and mined ores. Runs on the server, inside the BreakBlockEvent of the player's own break.
 */
public final class VeinMiner {
    /**
     * Players whose further blocks are being broken now. Each of those breaks posts its own
     * BreakBlockEvent, which must not start a vein mine of its own.
     */
    private static final Set<UUID> MINING = ConcurrentHashMap.newKeySet();

    private VeinMiner() {}

    public static void handleVeinMine(Level level, Player player, BlockPos pos, BlockState state) {
        if (!(player instanceof ServerPlayer serverPlayer) || !VeinMineKeyTracker.isActive(player)) return;
        DorleDorConfig config = PlayerSettings.forPlayer(player.getUUID());
        if (!config.veinMineEnabled || !MINING.add(player.getUUID())) return;
        try {
            // The blocks are chosen under the player's settings before any is broken, because
            // BlockMixin's own endActive clears the override during each break.
            List<BlockPos> targets;
            DorleDorConfig.beginActive(config);
            try {
                targets = chooseBlocks(level, player, pos, state, config);
            } finally {
                DorleDorConfig.endActive();
            }
            for (BlockPos target : targets) {
                ItemStack tool = serverPlayer.getMainHandItem();
                // Stops before a break that would leave the tool at the reserve or below.
                if (config.protectToolEnabled && tool.isDamageableItem()
                        && tool.getMaxDamage() - tool.getDamageValue() - 1 <= config.toolDurabilityReserve) {
                    break;
                }
                serverPlayer.gameMode.destroyBlock(target);
            }
        } finally {
            MINING.remove(player.getUUID());
        }
    }

    /** The blocks to break besides the broken one, nearest first, at most maxVeinSize - 1. */
    private static List<BlockPos> chooseBlocks(Level level, Player player, BlockPos origin, BlockState state,
                                               DorleDorConfig config) {
        int limit = config.maxVeinSize - 1;
        Block block = state.getBlock();
        MiningMode mode = VeinMineKeyTracker.getMode(player);
        if (mode == MiningMode.VEIN) {
            return OreSmeltingRegistry.isVeinMineable(block) ? spread(level, origin, block, limit, false) : List.of();
        }
        if (mode == MiningMode.EXCAVATE) {
            return spread(level, origin, block, limit, true);
        }

        List<BlockPos> area = new ArrayList<>();
        Direction facing = player.getDirection();
        Direction side = facing.getClockWise();
        if (mode == MiningMode.TUNNEL) {
            for (int i = 0; i < config.tunnelLength; i++) {
                plane(area, origin.relative(facing, i), side, Direction.UP, config.tunnel3x3 ? 1 : 0);
            }
        } else if (mode == MiningMode.HAMMER) {
            // Looking up or down more than level: the 3x3 lies flat.
            if (Math.abs(player.getXRot()) > 45) plane(area, origin, Direction.EAST, Direction.SOUTH, 1);
            else plane(area, origin, side, Direction.UP, 1);
        } else {
            plane(area, origin, Direction.EAST, Direction.SOUTH, config.layerRadius);
        }
        return area.stream()
            .filter(p -> !p.equals(origin) && isBreakable(level, p))
            .sorted(Comparator.comparingDouble(p -> p.distSqr(origin)))
            .limit(Math.max(0, limit))
            .toList();
    }

    /** The same block touching by faces, edges or corners, spreading breadth first. */
    private static List<BlockPos> spread(Level level, BlockPos origin, Block block, int limit, boolean checkBreakable) {
        List<BlockPos> found = new ArrayList<>();
        Set<BlockPos> seen = new HashSet<>(List.of(origin));
        Deque<BlockPos> queue = new ArrayDeque<>(seen);
        while (!queue.isEmpty() && found.size() < limit) {
            BlockPos current = queue.poll();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos next = current.offset(dx, dy, dz);
                        if (found.size() < limit && seen.add(next) && level.getBlockState(next).is(block)
                                && (!checkBreakable || isBreakable(level, next))) {
                            found.add(next);
                            queue.add(next);
                        }
                    }
                }
            }
        }
        return found;
    }

    /** The (2 x radius + 1) square around center, spanned by the directions u and v. */
    private static void plane(List<BlockPos> out, BlockPos center, Direction u, Direction v, int radius) {
        for (int a = -radius; a <= radius; a++) {
            for (int b = -radius; b <= radius; b++) {
                out.add(center.relative(u, a).relative(v, b));
            }
        }
    }

    // Modes other than VEIN pass over air, unbreakable blocks and the deny list.
    private static boolean isBreakable(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return !state.isAir() && state.getDestroySpeed(level, pos) >= 0
            && !OreSmeltingRegistry.isBlockedById(state.getBlock());
    }

    public static void clearPlayer(UUID playerId) {
        MINING.remove(playerId);
    }

    /** Doubled while the active settings have the XP bonus on. */
    public static void awardSmeltXp(ServerLevel level, BlockPos pos, int xp) {
        if (xp <= 0) return;
        if (DorleDorConfig.active().xpMultiplierEnabled) xp *= 2;
        ExperienceOrb.award(level, Vec3.atCenterOf(pos), xp);
    }

    /** Whole XP points for smelting the ore's product. */
    public static int getOreXp(Block block) {
        if (block == Blocks.ANCIENT_DEBRIS) return 2;
        if (block == Blocks.IRON_ORE || block == Blocks.DEEPSLATE_IRON_ORE
                || block == Blocks.GOLD_ORE || block == Blocks.DEEPSLATE_GOLD_ORE || block == Blocks.NETHER_GOLD_ORE
                || block == Blocks.COPPER_ORE || block == Blocks.DEEPSLATE_COPPER_ORE || block == Blocks.CLAY) {
            return 1;
        }
        return 0;
    }

    /** The XP that mining the ore gives in the game, rolled on the level's random. */
    public static void awardMinedOreXp(ServerLevel level, BlockPos pos, Block block) {
        int min, max;
        if (block == Blocks.COAL_ORE || block == Blocks.DEEPSLATE_COAL_ORE) {
            min = 0; max = 2;
        } else if (block == Blocks.DIAMOND_ORE || block == Blocks.DEEPSLATE_DIAMOND_ORE
                || block == Blocks.EMERALD_ORE || block == Blocks.DEEPSLATE_EMERALD_ORE) {
            min = 3; max = 7;
        } else if (block == Blocks.LAPIS_ORE || block == Blocks.DEEPSLATE_LAPIS_ORE || block == Blocks.NETHER_QUARTZ_ORE) {
            min = 2; max = 5;
        } else if (block == Blocks.REDSTONE_ORE || block == Blocks.DEEPSLATE_REDSTONE_ORE) {
            min = 1; max = 5;
        } else if (block == Blocks.NETHER_GOLD_ORE) {
            min = 0; max = 1;
        } else {
            return;
        }
        awardSmeltXp(level, pos, level.getRandom().nextIntBetweenInclusive(min, max));
    }
}
